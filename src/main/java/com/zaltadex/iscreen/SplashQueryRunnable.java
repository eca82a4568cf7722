package com.zaltadex.iscreen;

import java.util.List;

import w2.f_2;

/**
 * Carries a billing result and details list to the owner's activity. Each run starts a new
 * QueryResultTask with them.
 */
public final class SplashQueryRunnable implements Runnable {

    public final iiiii_SplashActivity.QueryResultListener owner;
    public final f_2 billingResult;
    public final List detailsList;

    public SplashQueryRunnable(iiiii_SplashActivity.QueryResultListener owner, f_2 billingResult, List detailsList) {
        this.owner = owner;
        this.billingResult = billingResult;
        this.detailsList = detailsList;
    }

    @Override
    public final void run() {
        owner.activity.new QueryResultTask(billingResult, detailsList).execute();
    }
}
