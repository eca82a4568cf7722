/*
 * Works out whether ads may be requested. A Builder collects test device ids, a debug switch and a
 * debug geography, and build() combines them into an immutable ConsentStatus.
 */
package app.consent;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.RecentlyNonNull;

import java.util.ArrayList;

import consentinternal.ConsentUtils;

public final class ConsentStatus {

    public final boolean canRequestAds;

    public final int debugGeography;

    public ConsentStatus(
            final boolean canRequestAds,
            @NonNull final Builder builder) {

        this.canRequestAds = canRequestAds;
        // Only debugGeography is copied from the builder; testDeviceIds and debugEnabled are used
        // by build() alone.
        this.debugGeography = builder.debugGeography;
    }

    public final static class Builder {

        @NonNull
        public final ArrayList<String> testDeviceIds = new ArrayList<>();
        public boolean debugEnabled;
        public int debugGeography = 0;
        @NonNull
        public final Context context;

        public Builder(@RecentlyNonNull final Context context) {
            // Keeps the application context rather than the one passed in, so a long-lived builder
            // does not hold on to an Activity.
            this.context = context.getApplicationContext();
        }

        @RecentlyNonNull
        public final ConsentStatus build() {
            // Any one of three tests is enough: a debug device, this device's id listed in
            // testDeviceIds, or debugEnabled. For example, an empty list with debugEnabled false
            // still yields true on a debug device.
            final boolean canRequestAds = ConsentUtils.isDebugDevice()
                    || testDeviceIds.contains(ConsentUtils.getDeviceId(context))
                    || debugEnabled;
            return new ConsentStatus(canRequestAds, this);
        }
    }
}
