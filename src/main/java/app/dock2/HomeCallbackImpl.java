/*
 * Holds a WorkspaceLayout for a HomeListener implementation that declares no methods of its own.
 */
package app.dock2;

import app.home.HomeListener;

public final class HomeCallbackImpl implements HomeListener {

    public final WorkspaceLayout workspace;

    public HomeCallbackImpl(WorkspaceLayout workspace) {
        this.workspace = workspace;
    }

}
