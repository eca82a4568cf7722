/*
 * Scheduled executor with one core thread whose rejected tasks, such as those submitted after
 * shutdown, are silently dropped by DiscardPolicy. Holder creates the shared INSTANCE lazily, on
 * first access to Holder, with thread-safe class initialization.
 */
package app.util;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

public final class CachedExecutor extends ScheduledThreadPoolExecutor {

    public static final int FLAG_NONE = 0;

    public static final class Holder {

        public static final CachedExecutor INSTANCE = new CachedExecutor();
    }

    public CachedExecutor() {
        super(1, new ThreadPoolExecutor.DiscardPolicy());
    }
}
