/*
 * Shared state for tracking suppressed exceptions without keeping their causes alive. It maps
 * weakly held causes to their suppressed lists. The queue receives keys whose cause has been
 * garbage collected, so those entries can be removed.
 */
package exceptionutil;

import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class SuppressionStore {
    /**
     * Initial capacity 16, load factor 0.75, concurrency level 10.
     */
    public final ConcurrentHashMap<ThrowableReference, List<Throwable>> suppressedByThrowable = new ConcurrentHashMap<>(16, 0.75f,  10);
    public final ReferenceQueue<Throwable> referenceQueue = new ReferenceQueue<>();
}
