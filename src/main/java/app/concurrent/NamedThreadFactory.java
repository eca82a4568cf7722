/*
 * Thread factory like CountingThreadFactory but without numbering: every thread it creates gets
 * the same name. Each task is wrapped in WrappedRunnable so it runs at default priority.
 */
package app.concurrent;

import i5.o_2;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory
{
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    public final String name;

    public NamedThreadFactory(String name)
    {
        o_2.k(name, "Name must not be null");
        this.name = name;
    }

    @Override
    public final Thread newThread(Runnable r)
    {
        Thread thread = defaultFactory.newThread(new WrappedRunnable(r));
        thread.setName(this.name);
        return thread;
    }
}
