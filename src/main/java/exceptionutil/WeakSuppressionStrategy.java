package exceptionutil;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;

import suppression.SuppressionStrategy;

/**
 * Records suppressed throwables outside the cause itself, without keeping the cause from being
 * collected.
 */
public final class WeakSuppressionStrategy extends SuppressionStrategy {
      public final SuppressionStore store = new SuppressionStore();

    @Override
    public void addSuppressed(Throwable cause, Throwable suppressed) {
        if (suppressed == cause) {
            throw new IllegalArgumentException("Self suppression is not allowed.", suppressed);
        }

        SuppressionStore store = this.store;
        ReferenceQueue<Throwable> queue = store.referenceQueue;

        /**
         * Remove the suppressed exception lists for the referenced exceptions that were GC'ed
         */
        for (Reference<? extends Throwable> reference = queue.poll();
             reference != null;
             reference = queue.poll()) {
            // This works because a cleared key still equals itself.
            store.suppressedByThrowable.remove(reference);
        }

        /**
         * Get the suppressed exceptions list for this particular exception. If none exists then create a new list and
         * append it to the store
         */
        ThrowableReference throwableReference = new ThrowableReference(cause, null);
        // The lookup key has no queue, so only the key that is actually stored can ever be
        // enqueued.
        List<Throwable> suppressedList = store.suppressedByThrowable.get(throwableReference);
        if (suppressedList == null) {
            // Vector synchronizes each add, so several threads can append to one list.
            suppressedList = new Vector<>(2);
            ThrowableReference throwableReference2 = new ThrowableReference(cause, queue);
            // If another thread stored a list first, that list is used so no suppressed throwable
            // is lost.
            List<Throwable> list = store.suppressedByThrowable.putIfAbsent(throwableReference2, suppressedList);
            if (list != null) {
                suppressedList = list;
            }
        }

        /*
         * Add the new suppressed exception to the exception's list of suppressed exceptions
         */
        suppressedList.add(suppressed);
    }


}
