/*
 * Declares the single-method listener that receives a ConsentError when a consent form is
 * dismissed.
 */
package app.consent;

public interface ConsentFormDismissCallbacks {
    interface OnDismissedListener {
        void onConsentFormDismissed(final ConsentError error);
    }
}
