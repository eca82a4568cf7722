/*
 * Applies a submitted name as an app's custom label. It updates the item, refreshes that row in
 * the owning dialog's adapter, and broadcasts the package, class and new name under the
 * setting_change action.
 */
package app.chooser;

import android.content.Intent;

import app.data.AppItem;
import app.dialog.RenameCallback;

public final class AppVisibilityToggle implements RenameCallback
{
    public final AppChooserDialog owner;
    public final AppItem item;

    public AppVisibilityToggle(AppChooserDialog owner, AppItem item)
    {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onNameSubmitted(final String name)
    {
        AppChooserDialog dialog = owner;
        AppItem appItem = item;

        String cl = appItem.customLabel;
        // The update runs when no custom label exists yet, or when the name is new and non-empty.
        // A null label with an empty name still goes through, while "Mail" replaced by "" or by
        // "Mail" does not.
        if (cl == null || (!cl.equals(name) && !name.isEmpty()))
        {
            appItem.customLabel = name;
            int index = dialog.adapter.apps.indexOf(appItem);
            dialog.adapter.notifyItemChanged(index);

            String pkg = appItem.packageName;
            String className = appItem.className;

            Intent intent = new Intent("com.zaltadex.iscreen.setting_change");
            intent.putExtra("data_id_notification", 1);
            intent.putExtra("data_pkg", pkg);
            intent.putExtra("data_class_name", className);
            intent.putExtra("data_show_app", name);
            dialog.getContext().sendBroadcast(intent);
        }
    }
}
