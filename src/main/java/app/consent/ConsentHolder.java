/*
 * Immutable holder for a ConsentStatus, copied once from a mutable Builder when the holder is
 * constructed.
 */
package app.consent;

import androidx.annotation.NonNull;

public final class ConsentHolder {

    public final ConsentStatus status;

    public ConsentHolder(@NonNull final Builder builder) {
        status = builder.status;
    }

    public final static class Builder {

        public ConsentStatus status;
    }
}
