/*
 * Executor whose execute only passes each command to post on an object created once from the
 * supplied Looper.
 */
package app.concurrent;

import android.os.Looper;

import java.util.concurrent.Executor;

import v5.e_2;

public final class MainThreadExecutor implements Executor
{
    public final e_2 handler;

    public MainThreadExecutor(Looper looper)
    {
        handler = new e_2(looper);
    }

    @Override
    public final void execute(Runnable command)
    {
        handler.post(command);
    }
}
