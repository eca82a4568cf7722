/*
 * Holds one shared instance, created lazily, that forwards its work to a b_2 delegate. The static
 * executor sends each runnable through that shared instance's current delegate.
 */
package m;

import java.util.concurrent.Executor;

import w5.n0_2;

public final class a_2 extends n0_2 {
    /**
     * Volatile, so the double-checked locking in h() never publishes a half-built instance.
     */
    public static volatile a_2 d;
    public b_2 c;
    public static final Executor e = new Executor() {
        @Override
        public final void execute(Runnable runnable) {
            h().b.i(runnable);
        }
    };

    /**
     * Starts as the same object as c. Because it is public and non-final, calls go to whatever it
     * currently holds, while c keeps the first delegate.
     */
    public b_2 b;

    public a_2() {
        c = new b_2();
        b = c;
    }

    /**
     * The first call creates the instance under the class lock; later calls return it without
     * locking.
     */
    public static a_2 h() {
        if (d != null)
            return d;
        synchronized (a_2.class) {
            if (d == null)
                d = new a_2();
            return d;
        }
    }

    public final boolean i() {
        return b.j();
    }

    public final void j(Runnable runnable) {
        b.k(runnable);
    }
}
