/*
 * Rebuilds the picker's widgetItems list by grouping widget provider infos by package name. It
 * then asks the adapter to refresh through a Handler on the main looper, so the refresh runs on
 * the main thread wherever run executes. Each provider joins an existing group with the same
 * package. Otherwise it starts a new WidgetGroup built from the matching app in the workspace's
 * full app list.
 */
package widget.picker;

import android.appwidget.AppWidgetProviderInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.dock2.WorkspaceLayout;
import app.data.AppItem;
import app.widget8.WidgetGroup;

import java.util.Iterator;
import java.util.List;

public final class WidgetLoader implements Runnable {
    public final WidgetPickerView picker;
    public final WorkspaceLayout apps;
    public final List providers;

    public WidgetLoader(WidgetPickerView picker, List providers, WorkspaceLayout apps) {
        this.picker = picker;
        this.providers = providers;
        this.apps = apps;
    }

    // from java.lang.Runnable
    @Override
    public void run() {
        WidgetPickerView x = picker;
        List list = providers;
        WorkspaceLayout workspaceLayout = apps;
        // The message's content is ignored; any message sent here just triggers an adapter
        // refresh.
        Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                picker.adapter.refresh();
                return true;
            }
        });
        // Clearing first makes every run a full rebuild rather than an append.
        x.widgetItems.clear();
        Iterator iterator = list.iterator();
        l1: while (iterator.hasNext()) {
            AppWidgetProviderInfo next = (AppWidgetProviderInfo) iterator.next();
            boolean toupgrade = true;
            // For example, providers A1 (package a), B1 (package b) and A2 (package a) yield
            // groups a:[A1, A2] and b:[B1], provided both apps are found.
            for (WidgetGroup item : x.widgetItems) {
                if (item.component.packageName.equals(next.provider.getPackageName())) {
                    toupgrade = false;
                    item.providers.add(next);
                    break;
                }
            }
            if (toupgrade) {
                Iterator iterator1 = workspaceLayout.getArrAllApp().iterator();
                AppItem app;
                // Linear search of the app list; the first app with the provider's package is
                // used.
                do {
                    if (!iterator1.hasNext()) {
                        // A provider whose package matches no listed app is dropped, and the outer
                        // loop moves to the next provider.
                        continue l1;
                    }
                    app = (AppItem) iterator1.next();
                }
                while (!app.packageName.equals(next.provider.getPackageName()));
                x.widgetItems.add(new WidgetGroup(app, next));
            }
        }
        // The list always begins with a null entry, so the example above becomes [null, a, b]. The
        // search filter in WidgetPickerView skips null items.
        x.widgetItems.add(0, null);
        handler.sendEmptyMessage(1);
    }
}
