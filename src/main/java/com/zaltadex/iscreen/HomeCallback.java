/*
 * Wraps the owning HomeActivity as the OrgResultListener the workspace receives in onCreate.
 */
package com.zaltadex.iscreen;

import workspace.OrgResultListener;

public final class HomeCallback implements OrgResultListener {
    public final HomeActivity outer;

    public HomeCallback(HomeActivity activity) {
        this.outer = activity;
    }
}
