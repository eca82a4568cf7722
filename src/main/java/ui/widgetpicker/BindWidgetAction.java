/*
 * Adds a widget chosen in the picker. onAddWidget closes the app menu and the widget picker and
 * stores the item as the pending widget. It then allocates a widget id and tries to bind that id
 * to direct's provider. If binding is not allowed, it launches the system bind-permission screen
 * with request code 50 and stops. Otherwise it reads back the bound info and passes it to
 * configureWidget. direct must be set before the call; when mAppWidgetHost is null, only the
 * closing and storing steps happen.
 */
package ui.widgetpicker;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;

import androidx.activity.ComponentActivity;

import com.zaltadex.iscreen.HomeActivity;
import com.zaltadex.iscreen.HomeCallback;
import com.safedk.android.utils.Logger;

import app.dock2.WorkspaceLayout.ContentControllerCallback;

import app.data.WidgetItem;

import app.theme3.BackgroundTheme;

import app.preview2.ActionHost;

import app.widget8.WidgetPanel;

//꾸러미설정부분이다. extends WidgetPanel
public final class BindWidgetAction extends WidgetPanel {

    //꾸러미표지에 해당한 direct꾸러미정보값
    public AppWidgetProviderInfo direct;

    @Override
    public final void onAddWidget() {
        ActionHost actionHost = this.listener;
        WidgetItem widgetItem = this.state;
        // The pending widget is stored before any bind attempt, so it is already set on both the
        // permission path and the direct configure path.
        AppWidgetProviderInfo directWidgetInfo = this.direct;

        ((ContentControllerCallback) actionHost).outer.appMenu.dismiss(true);
        // 꾸러미선택창을 숨긴다.
        ((ContentControllerCallback) actionHost).outer.widgetPicker.hidePicker();
        ((ContentControllerCallback) actionHost).outer.pendingWidget = (BackgroundTheme) widgetItem;
        // listener must be a ContentControllerCallback and orgResult a HomeCallback, or these
        // casts throw ClassCastException.
        HomeCallback outerHomeCallback = (HomeCallback) ((ContentControllerCallback) actionHost).outer.orgResult;

        AppWidgetHost appWidgetHost = outerHomeCallback.outer.self.mAppWidgetHost;
        if (appWidgetHost != null) {
            int createdWidgetId = appWidgetHost.allocateAppWidgetId();
            // bindAppWidgetIdIfAllowed returns false when this app may not bind the provider
            // without asking the user.
            if (!outerHomeCallback.outer.self.appWidgetManager.bindAppWidgetIdIfAllowed(createdWidgetId, directWidgetInfo.provider)) {
                //꾸러미련결권한을 요청하는 Intent를 만든다.
                Intent intent = new Intent("android.appwidget.action.APPWIDGET_BIND");

                // These keys are the string values of AppWidgetManager's EXTRA_APPWIDGET_ID,
                // EXTRA_APPWIDGET_PROVIDER and EXTRA_APPWIDGET_PROVIDER_PROFILE, which the bind
                // screen reads.
                intent.putExtra("appWidgetId", createdWidgetId);
                intent.putExtra("appWidgetProvider", directWidgetInfo.provider);
                intent.putExtra("appWidgetProviderProfile", directWidgetInfo.getProfile());
                //꾸러미에 대한 권한요청을 발행한다.
                startActivityForResultLogged(outerHomeCallback.outer.self, intent, 50);
                // Returns without configuring; the allocated id travels only in the intent.
                return;
            }
            // Once the bind succeeds, the provider info is fetched again by id.
            AppWidgetProviderInfo info = outerHomeCallback.outer.self.appWidgetManager.getAppWidgetInfo(createdWidgetId);

            HomeActivity self = outerHomeCallback.outer.self;
            self.configureWidget(self, createdWidgetId, info);
        }
    }

    public BindWidgetAction(Context context) {
        super(context);
    }

    // 호출을 기록한 뒤 intent가 있으면 결과를 기다리는 Activity를 시작한다.
    public static void startActivityForResultLogged(ComponentActivity a, Intent intent, int i) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");

        if (intent == null)
            return;

        // The request code i is passed through unchanged; it is 50 for the bind request.
        a.startActivityForResult(intent, i);
    }
}
