package com.zaltadex.iscreen;

import callbacks.Callback;

/**
 * Holds one HomeCallback so it can be passed where a Callback is expected.
 */
public final class HomeActivityListenerHolder implements Callback {

    public final HomeCallback homeListener;

    public HomeActivityListenerHolder(final HomeCallback homeListener) {
        this.homeListener = homeListener;
    }

}
