/*
 * Runs the menu entry the user picked in a RadialMenuLayout, then collapses the menu. An entry
 * with shortcutInfo launches that app shortcut for the owner's AppItem and user. Otherwise
 * item.left holds the entry's string resource id, which selects an action on the workspace reached
 * through the owner's DockHolder listener: edit mode, uninstall, app details, hiding, removing
 * folders or widgets, widget editing, sharing or renaming. Every path except rename ends with the
 * holder's onCollapsed. startActivitySafely launches the intents built here.
 */
package radialmenu;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;


import com.zaltadex.iscreen.R;
import com.safedk.android.utils.Logger;

import app.data.AppItem;
import app.data.WidgetItem;
import app.dialog.OptionDialog;
import app.dialog.RenameDialog;
import app.dock2.IndicatorStyle;
import app.dock2.RemoveAppTask;
import app.dock2.RenameAppTask;
import app.dock2.WorkspaceLayout;
import app.dock2.WorkspaceLayout.DockHolder;
import app.dragicon.AnimatedCardView;
import app.dragicon.DraggableAppView;
import app.dragicon.FolderIcon;
import app.folder2.FolderOpenView;
import app.model4.ShortcutIcon;
import app.util2.IntentLauncher;

public final class ActionRunnable implements Runnable {
    public final RadialMenuLayout owner;
    public final ShortcutIcon item;

    public ActionRunnable(RadialMenuLayout owner, ShortcutIcon item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void run() {
        final RadialMenuLayout owner = this.owner;
        final ShortcutIcon item = this.item;
        if (item.shortcutInfo != null) {
            // The cast assumes owner.item holds an AppItem whenever shortcutInfo is set.
            AppItem apps = (AppItem) owner.item.getApps();
            IntentLauncher.startShortcut2(owner.getContext(), apps.packageName, item.shortcutInfo, apps.user);
        } else {
            DraggableAppView view = owner.item;
            // owner.listener must be a DockHolder; this cast and the one before onCollapsed both
            // fail otherwise.
            DockHolder holder = (DockHolder) owner.listener;
            final int action = item.left;
            if (action == R.string.edit_home_screen) {
                WorkspaceLayout workspace = holder.workspace;
                // Clears the dragged item before switching to edit mode.
                workspace.draggedItem = null;
                // On page 0 the first page has its own edit mode. Other pages switch the workspace
                // to RING status and, if a folder view is attached, copy that status into the
                // folder view, its search bar and its content.
                if (workspace.pageIndex == 0) {
                    workspace.firstPage.enterEditMode();
                } else {
                    workspace.status = IndicatorStyle.RING;
                    workspace.applyStatus();
                    if (holder.workspace.indexOfChild(holder.workspace.folderView) != -1) {
                        FolderOpenView folderView = holder.workspace.folderView;
                        IndicatorStyle style = holder.workspace.status;
                        folderView.viewMode = style;
                        folderView.searchBar.setStatus(style == IndicatorStyle.RING);
                        folderView.folderContent.switchMode(style);
                    }
                }
            } else if (action == R.string.remove_app) {
                // Items that are not apps are skipped with no action, but the menu still
                // collapses.
                if (view.getApps() instanceof AppItem) {
                    WorkspaceLayout.uninstallApp(holder.workspace, (AppItem) view.getApps());
                }
            } else if (action == R.string.app_info) {
                if (view.getApps() instanceof AppItem) {
                    Context context = holder.workspace.getContext();
                    String packageName = ((AppItem) view.getApps()).packageName;
                    // Opens the system settings page for the package, addressed by a
                    // package-scheme URI.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", packageName, null));
                    startActivitySafely(context, intent);
                }
            } else if (action == R.string.hidden_app) {
                Context context = holder.workspace.getContext();
                // Asks for confirmation, handing RemoveAppTask to the dialog as its remove action.
                new OptionDialog(context,
                        holder.workspace.getContext().getString(R.string.remove) + " \"" + view.getApps().label + "\"?",
                        holder.workspace.getContext().getString(R.string.content_remove_app),
                        holder.workspace.getContext().getString(R.string.remove_from_home),
                        new RemoveAppTask(holder, view)).show();
            } else if (action == R.string.remove_folder) {
                WorkspaceLayout.confirmRemoveItem(holder.workspace, view);
            } else if (action == R.string.remove_widget) {
                WorkspaceLayout.removeLauncherW(holder.workspace, view.getApps());
            } else if (action == R.string.edit_widget) {
                // Only card views can be edited; the cast to WidgetItem assumes that a card holds
                // a widget.
                if (view instanceof AnimatedCardView) {
                    holder.workspace.showWidgetDetail((AnimatedCardView) view, (WidgetItem) view.getApps());
                }
            } else if (action == R.string.share_app) {
                if (view.getApps() instanceof AppItem) {
                    Context context = holder.workspace.getContext();
                    String packageName = ((AppItem) view.getApps()).packageName;
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.SUBJECT", context.getString(R.string.app_name));
                    // Shares a store listing link built from the package name, wrapped in a
                    // chooser titled with the app name.
                    intent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + packageName);
                    startActivitySafely(context,
                            Intent.createChooser(intent, context.getString(R.string.app_name)));
                }
            } else if (action == R.string.rename) {
                // A folder is renamed in place. The workspace enters RING status, the folder is
                // set as draggedItem and onClick is called, then the folder view's title field is
                // focused with all its text selected and the keyboard is shown.
                if (view instanceof FolderIcon) {
                    WorkspaceLayout workspace = holder.workspace;
                    workspace.status = IndicatorStyle.RING;
                    workspace.applyStatus();
                    holder.workspace.draggedItem = view;
                    holder.workspace.onClick();
                    FolderOpenView folderView = holder.workspace.folderView;
                    folderView.searchBar.getEdtTitle().setSelectAllOnFocus(true);
                    folderView.searchBar.getEdtTitle().requestFocus();
                    folderView.searchBar.setSelected(true);
                    IntentLauncher.showKeyboard(folderView.getContext(), folderView.searchBar.getEdtTitle());
                } else if (view instanceof AnimatedCardView) {
                    // Cards get a rename dialog prefilled with their current label.
                    new RenameDialog(holder.workspace.getContext(), view.getApps().label, new RenameAppTask(holder, view)).show();
                }
                // In either case the folder overlay is removed if it is still attached.
                WorkspaceLayout workspace = holder.workspace;
                if (workspace.rlAll.indexOfChild(workspace.folderOverlay) != -1) {
                    holder.workspace.rlAll.removeView(holder.workspace.folderOverlay);
                }
            }
            // Renaming keeps the menu host open for editing
            if (item.left == R.string.rename) {
                return;
            }
        }
        ((DockHolder) owner.listener).onCollapsed();
    }

    /**
     * Logs a marker line, returns on a null intent, and otherwise starts the activity from
     * context.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

}
