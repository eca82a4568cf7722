/*
 * Dialog for one widget group. It shows the group's component icon and label, and lists the
 * group's widget providers horizontally through a WidgetAdapter. The group and listener come in
 * through the constructor, and onCreate builds the views from dialog_choose_widget. The cancel
 * text closes the dialog, and so does the back key.
 */
package ui.widgetpicker;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;

import app.util2.AppUtils;

import app.dialog.BaseDialog;

import app.picker.WidgetAdapter;

import app.widget8.WidgetGroup;

import java.util.ArrayList;

//위젯을 선택하는 대화창
public final class ChooseWidgetDialog extends BaseDialog {

    public final WidgetGroup request;
    public final Listener listener;

    public ChooseWidgetDialog(Context context, WidgetGroup widgetGroup, Listener listener) {
        super(context);
        this.request = widgetGroup;
        this.listener = listener;
        // Cancelable lets the back key dismiss the dialog as well as the cancel text.
        setCancelable(true);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.dialog_choose_widget);

        //대화창의 배경설정
        LinearLayout ll = findViewById(R.id.ll);
        // The card background uses a mostly opaque white.
        ll.setBackground(AppUtils.createCardDrawable(getContext(), Color.parseColor("#eaffffff")));

        //취소
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });

        //구성부품의 표지그림을 설정한다.
        ImageView imageView = findViewById(R.id.im_icon);
        WidgetGroup widgetGroup = this.request;

        float f = 12.5f;
        // The icon edge is 12.5% of screen width; for example, a 1080 px wide screen gives
        // (int)(1080 × 12.5 / 100) = 135 px.
        AppUtils.loadIconInto(imageView, widgetGroup.component, (int) ((((float) getContext().getResources().getDisplayMetrics().widthPixels) * f) / 100.0f));
        //구성부품의 이름을 설정한다.
        ((TextM) findViewById(R.id.tv_name)).setText(widgetGroup.component.label);

        RecyclerView rv = findViewById(R.id.rv_preview);
        ArrayList<AppWidgetProviderInfo> widgets = widgetGroup.providers;
        // The adapter's listener is a WidgetPickerHost, which gives it a reference to this dialog
        // through owner.
        WidgetAdapter.WidgetListener widgetListener = new WidgetPickerHost();

        //위젯 미리보기목록을 가로로 배치한다.
        WidgetAdapter widgetAdapter = new WidgetAdapter(widgets, widgetListener);
        rv.setAdapter(widgetAdapter);
        // The list is horizontal and not reversed, so the providers appear left to right in list
        // order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rv.setLayoutManager(linearLayoutManager);
    }


    public interface Listener {

    }

    /**
     * owner holds the enclosing dialog for the adapter callback.
     */
    public final class WidgetPickerHost implements WidgetAdapter.WidgetListener {
        public final ChooseWidgetDialog owner = ChooseWidgetDialog.this;
    }
}
