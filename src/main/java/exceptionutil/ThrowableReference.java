/*
 * Weak reference to a Throwable that compares by identity rather than by Throwable.equals. A
 * throwaway key built without a queue therefore finds the map entry whose stored key was built
 * with one.
 */
package exceptionutil;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Objects;

public final class ThrowableReference extends WeakReference<Throwable> {
    public final int identityHash;

    public ThrowableReference(Throwable referent, ReferenceQueue<Throwable> queue) {
        super(referent, queue);
        // super has already run, but a null referent still fails here before the hash is read.
        Objects.requireNonNull(referent, "The referent cannot be null");
        this.identityHash = System.identityHashCode(referent);
    }

    public boolean equals(Object obj) {
        if (obj == null || obj.getClass() != ThrowableReference.class) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        ThrowableReference that = (ThrowableReference)obj;
        // Both the identity hash and the referent itself must match, so two different throwables
        // that share a hash stay separate keys.
        return this.identityHash == that.identityHash && this.get() == that.get();
    }

    /**
     * The hash is stored at construction, so it stays the same after the referent is cleared. A
     * queued, cleared key can therefore still remove its map entry.
     */
    public int hashCode() {
        return this.identityHash;
    }
}
