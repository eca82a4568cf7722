package com.zaltadex.iscreen.ui;

import android.content.Context;

import com.pesonal.adsdk.e_2;

public final class PolicyAcceptListener implements e_2.n_2 {
    public final ActivityPolicy owner;

    /**
     * Stores "apply_policy" as true in the "ioslauncher" prefs, then closes the owner. apply
     * writes asynchronously.
     */
    @Override
    public void a() {
        owner.activity.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit()
                .putBoolean("apply_policy", true).apply();
        owner.finish();
    }

    public PolicyAcceptListener(ActivityPolicy main) {
        owner = main;
    }
}
