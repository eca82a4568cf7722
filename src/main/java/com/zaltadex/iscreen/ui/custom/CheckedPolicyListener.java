/*
 * Click handler that, once the ViewPolicy checkbox is ticked, shows an interstitial ad and gives
 * AdManager a PolicyAcceptListener built on the policy listener's activity.
 */
package com.zaltadex.iscreen.ui.custom;

import android.view.View;

import com.zaltadex.iscreen.ui.ActivityPolicy;
import com.zaltadex.iscreen.ui.PolicyAcceptListener;
import com.pesonal.adsdk.AdManager;

public final class CheckedPolicyListener implements View.OnClickListener {
    public final ViewPolicy policy;

    public CheckedPolicyListener(ViewPolicy policy) {
        this.policy = policy;
    }

    @Override
    public void onClick(View v) {
        // With the box unticked, a click does nothing. The listener must be an
        // ActivityPolicy.PolicyHandler, or each of the casts below throws a ClassCastException.
        if (this.policy.checkBox.isChecked()) {
            AdManager.getInstance(((ActivityPolicy.PolicyHandler) this.policy.listener).activity.activity).showInterstitialAd(((ActivityPolicy.PolicyHandler) this.policy.listener).activity.activity, new PolicyAcceptListener(((ActivityPolicy.PolicyHandler) this.policy.listener).activity), AdManager.clickAdSetting);
        }
    }
}
