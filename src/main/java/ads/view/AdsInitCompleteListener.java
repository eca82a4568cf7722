/*
 * Completion handler that ignores the initialization status it receives.
 */
package ads.view;

public final class AdsInitCompleteListener implements o4.c_2 {
    @Override
    public void onInitializationComplete(o4.b_2 initializationStatus) {
    }
}
