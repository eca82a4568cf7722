/*
 * Click handler that passes a tap on to onPolicyResult of the ViewPolicy's listener, cast to
 * ActivityPolicy.PolicyHandler; the clicked view itself is never read.
 */
package com.zaltadex.iscreen.ui.custom;

import android.view.View;

import com.zaltadex.iscreen.ui.ActivityPolicy;

public final class PolicyClickListener implements View.OnClickListener {
    public final ViewPolicy policy;

    public PolicyClickListener(ViewPolicy policy) {
        this.policy = policy;
    }

    @Override
    public void onClick(View v) {
        ViewPolicy.PolicyResultListener activePolicyAction = this.policy.listener;
        ((ActivityPolicy.PolicyHandler) activePolicyAction).onPolicyResult();
    }
}
