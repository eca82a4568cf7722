package com.zaltadex.iscreen;

import callbacks.Callback;

/**
 * Holds one HomeActivity.HomeCallback so it can be passed where a Callback is expected.
 */
public final class HomeActivityListenerHolder implements Callback {

    public final HomeActivity.HomeCallback homeListener;

    public HomeActivityListenerHolder(final HomeActivity.HomeCallback homeListener) {
        this.homeListener = homeListener;
    }

}
