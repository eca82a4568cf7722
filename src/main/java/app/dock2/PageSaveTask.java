/*
 * Runnable that saves the workspace's current pages and dock through PageStore whenever it is run.
 */
package app.dock2;

import app.storage.PageStore;

public final class PageSaveTask implements Runnable {
    public final WorkspaceLayout homeView;

    @Override
    public final void run() {
        PageStore.saveAll(homeView.getContext(), homeView.pages, homeView.dock);
    }

    public PageSaveTask(WorkspaceLayout homeView) {
        this.homeView = homeView;
    }
}
