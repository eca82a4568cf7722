package app.consent;

import androidx.annotation.RecentlyNonNull;

public interface ConsentInfoCallbacks {
    /**
     * Separate listeners for the two outcomes of a consent information update.
     */
    interface ConsentInfoSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface ConsentInfoFailureListener {
        /**
         * @param error        An error object describing the error condition that occurred.
         */
        void onConsentInfoUpdateFailure(@RecentlyNonNull final ConsentError error);
    }
}
