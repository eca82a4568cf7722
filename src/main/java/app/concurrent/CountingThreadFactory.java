/*
 * Thread factory that delegates creation to the platform default factory. It wraps each task in
 * WrappedRunnable so the task runs at default priority, and gives each thread a numbered name.
 */
package app.concurrent;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class CountingThreadFactory implements ThreadFactory
{
    public final AtomicInteger threadCount = new AtomicInteger();
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    public final String namePrefix;

    public CountingThreadFactory(String namePrefix)
    {
        this.namePrefix = namePrefix;
    }

    @Override
    public final Thread newThread(Runnable r)
    {
        Thread thread = defaultFactory.newThread(new WrappedRunnable(r));
        // getAndIncrement gives each thread a distinct number even under concurrent calls; the
        // prefix "io" yields io[0], io[1], and so on.
        thread.setName(this.namePrefix + "[" + this.threadCount.getAndIncrement() + "]");
        return thread;
    }
}
