/*
 * Handles confirmation of an app-removal dialog. When the chosen view holds an AppItem, its
 * package and class are added to the hidden-apps setting, matching icons leave an open folder, and
 * the entry is dropped from the workspace's app list. The view is then taken off the dock, or off
 * the home grid pages, where an emptied page is removed. Pages and dock are saved last.
 */
package app.dock2;

import java.util.ArrayList;

import app.data.AppItem;
import app.dialog.DialogActionListener;
import app.dragicon.DraggableAppView;
import app.dragicon.FolderIcon;
import app.folder2.AppPage;
import app.folder2.FolderOpenView;
import app.folder2.PagedLayout;
import app.homewidget.AppGridLayout;
import app.homewidget.SwipePage;
import app.model2.ComponentInfo;
import app.dock2.WorkspaceLayout.DockHolder;
import app.storage.PageStore;
import app.util2.AppSettings;

public  final  class RemoveAppTask implements DialogActionListener {
        public final DockHolder holder;
        public final DraggableAppView item;

        public RemoveAppTask(DockHolder holder, DraggableAppView item) {
            this.holder = holder;
            this.item = item;
        }

        @Override
        public  void onConfirm() {
            if (item.getApps() instanceof AppItem) {
                AppItem app = (AppItem) item.getApps();

                //  1. Get hidden apps
                ArrayList<ComponentInfo> hidden = AppSettings.getHiddenApps(holder.workspace.getContext());
                // A null result means no app has been hidden yet, so an empty list is started
                // before the new entry is added and the whole list is written back.
                if (hidden == null) {
                    hidden = new ArrayList<>();
                }

                //  2.Add the app into hidden list
                hidden.add(new ComponentInfo(app.packageName, app.className));
                AppSettings.setHideApps(holder.workspace.getContext(), hidden);

                //  3. Remove app from folderView
                if(holder.workspace.indexOfChild(holder.workspace.folderView) != -1) {
                    FolderOpenView folderView = holder.workspace.folderView;
                    String pkg = app.packageName;
                    String label = app.label;

                    PagedLayout content = folderView.folderContent;

                    for (AppPage page : content.pages) {
                        for (FolderIcon icon : page.items) {
                            AppItem iconApp = (AppItem) icon.getApps();

                            // Folder icons are matched by package name and label, while the app
                            // list below matches package name and class name.
                            if (iconApp.packageName.equals(pkg) && icon.getApps().label.equals(label)) {
                                page.items.remove(icon);
                                page.removeView(icon);
                                page.relayout();
                                // Leaves the inner loop once an icon is removed, so that page's
                                // list is not iterated after the change; later pages are still
                                // searched.
                                break;
                            }
                        }
                    }

                    // Removing icons can leave a page with no items, and such pages are dropped
                    // here.
                    content.removeEmptyPages();

                    // With fewer than two apps left, for example a folder that held two and lost
                    // one, the folder is closed.
                    if (folderView.folderContent.getArrApp().size() < 2) {
                        folderView.closeFolder();
                    }
                }

                // 4. Remove app from allApp in workspace
                for (AppItem ap : holder.workspace.allApps) {
                    if (ap.packageName.equals(app.packageName) &&
                            ap.className.equals(app.className)) {

                        // The break right after this removal stops iteration of the list just
                        // changed, so only the first match is removed.
                        holder.workspace.allApps.remove(ap);
                        break;
                    }
                }
            }

            //  5. Remove app from homescreen / dock
            if (holder.workspace.dock.indexOfChild(item) == -1) {

                for (SwipePage page : holder.workspace.pages) {

                    if (page instanceof AppGridLayout) {
                        AppGridLayout appPage = (AppGridLayout) page;
                        appPage.startDrag();
                        appPage.removeItem(((AppItem) item.getApps()).packageName);

                        if (appPage.isEmpty()) {
                            // Stops after the first page that becomes empty and is removed, so
                            // later pages are not visited.
                            holder.workspace.removePage(appPage);
                            break;
                        }
                    }
                }
            } else {
                holder.workspace.dock.removeItem(item);
            }

            // Runs whether or not the view held an AppItem, saving both the pages and the dock.
            PageStore.saveAll(
                    holder.workspace.getContext(),
                    holder.workspace.pages,
                    holder.workspace.dock
            );
        }

        @Override
        public void onCancel() {
            // do nothing
        }

}
