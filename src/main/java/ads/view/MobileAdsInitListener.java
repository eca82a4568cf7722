package ads.view;

/**
 * Completion listener for the MobileAds start in AdApplication. It ignores the status.
 */
public final class MobileAdsInitListener implements o4.c_2 {
    @Override
    public void onInitializationComplete(o4.b_2 initializationStatus) {
    }
}
