/*
 * Ad callback that saves "apply_policy" as true in the "ioslauncher" preferences through the
 * owner's activity field, then finishes the owner.
 */
package com.zaltadex.iscreen.ui;

import android.content.Context;

import com.pesonal.adsdk.AdManager;

public final class PolicyAcceptListener implements AdManager.AdCallback {
    public final ActivityPolicy owner;

    @Override
    public void onComplete() {
        owner.activity.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit()
                .putBoolean("apply_policy", true).apply();
        owner.finish();
    }

    public PolicyAcceptListener(ActivityPolicy main) {
        owner = main;
    }
}
