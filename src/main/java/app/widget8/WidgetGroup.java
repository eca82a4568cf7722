/*
 * Groups widget provider descriptions under one AppItem; the list starts with the given provider,
 * and more can be appended to it.
 */
package app.widget8;

import android.appwidget.AppWidgetProviderInfo;

import java.util.ArrayList;

import app.data.AppItem;

public final class WidgetGroup {
    public final AppItem component;
    public final ArrayList<AppWidgetProviderInfo> providers;

    public WidgetGroup(AppItem component, AppWidgetProviderInfo providerInfo) {
        this.component = component;
        this.providers = new ArrayList<>();
        this.providers.add(providerInfo);
    }
}
