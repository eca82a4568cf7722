/*
 * Entry point for consent. It hands out the ConsentInfoCallbacks object held by the TaskExecutor
 * instance for a context, and declares the listeners that report a consent form loading or failing
 * to load.
 */
package app.consent;

import android.content.Context;

import androidx.annotation.RecentlyNonNull;

import consentinternal.TaskExecutor;

public final class ConsentSdk {
    @RecentlyNonNull
    public static ConsentInfoCallbacks getConsentInformation(@RecentlyNonNull final Context context) {
        return TaskExecutor.getInstance(context).getConsentInfo();
    }

    public interface ConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(@RecentlyNonNull ConsentFormDismissCallbacks consentForm);
    }

    public interface ConsentFormLoadFailureListener {
        /**
         * @param error An error object identifying what went wrong.
         */
        void onConsentFormLoadFailure(@RecentlyNonNull ConsentError error);
    }
}
