/*
 * Broadcast receiver with an empty onReceive, so any broadcast delivered to it is accepted and
 * dropped without effect.
 */
package com.zaltadex.iscreen.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallShortcutReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
    }
}
