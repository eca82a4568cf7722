package com.zaltadex.iscreen;

import java.util.List;

import com.android.billingclient.api.BillingResult;

/**
 * Carries a billing result and details list to the owner's activity. Each run starts a new
 * PurchaseTask with them.
 */
public final class SplashQueryRunnable implements Runnable {

    public final iiiii_SplashActivity.PurchasesHandler owner;
    public final BillingResult billingResult;
    public final List detailsList;

    public SplashQueryRunnable(iiiii_SplashActivity.PurchasesHandler owner, BillingResult billingResult, List detailsList) {
        this.owner = owner;
        this.billingResult = billingResult;
        this.detailsList = detailsList;
    }

    @Override
    public final void run() {
        owner.activity.new PurchaseTask(billingResult, detailsList).execute();
    }
}
