// Stand-in for Google Play Services Tasks (com.google.android.gms.tasks.CancellationToken).
package com.google.android.gms.tasks;

public abstract class CancellationToken {
    public abstract boolean isCancellationRequested();

    public abstract CancellationToken onCanceledRequested(OnTokenCanceledListener listener);
}
