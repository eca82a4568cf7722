/*
 * Runnable whose behaviour is chosen by kind, fixed at construction. The target must have the type
 * that kind expects, or the cast in run throws ClassCastException. The Runnable constructor sets
 * kind 0, which both thread factories use; the nk0 constructor sets kind 2 and holds its target
 * weakly. Every other kind needs the (Object, int) constructor.
 */
package app.concurrent;

import android.os.Process;

import java.lang.ref.WeakReference;

import q4.r_2;

import r5.b50;
import r5.hm1;
import r5.i81;
import r5.j71;
import r5.kk;
import r5.nk0;
import r5.pl0;
import r5.qv1;
import r5.u40;
import r5.u_2;
import r5.uk;
import r5.v40;
import r5.y40;

import s4.k1_2;

/*
 * 依 kind 決定 target 的型別以及要執行的工作
 * */
public final class WrappedRunnable implements Runnable
{
    public final int kind;//決定 target 的型別
    public final Object target;

    public WrappedRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public WrappedRunnable(Runnable target) {
        this.kind = 0;
        this.target = target;
    }

    @Override
    public final void run()
    {
        switch (kind){
            case 0:
                Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
                ((Runnable) target).run();
                return;
            case 1:
                v40 delegate = ((u40) target).v;
                if (delegate != null)
                {
                    b50 impl = (b50) delegate;
                    impl.k.b();
                    k1_2.i.post(new y40(impl));
                }
                break;
            case 2:
                // A cleared reference turns this kind into a no-op, and holding only a
                // WeakReference means the wrapper does not keep the target alive.
                pl0 referent = (nk0) ((WeakReference) target).get();
                if (referent != null) {
                    referent.O0(qv1.g);
                }
                break;
            case 3:
                hm1 instance = (hm1) target;
                kk flag = uk.m4;
                if (((Boolean) r_2.d.c.a(flag)).booleanValue() && u_2.k.g) {
                    instance.b();
                }
                break;
            case 4:
                j71 state = (j71) target;
                // Both collections are cleared and d and e are called while holding the target's
                // monitor, so other code that synchronizes on it sees either the old state or the
                // fully reset one.
                synchronized (state) {
                    state.b.clear();
                    state.a.clear();
                    state.d();
                    state.e();
                }
                return;
            default:
                ((i81) target).k.d.b.k();
                return;
        }
    }

    public WrappedRunnable(nk0 target) {
        this.kind = 2;
        this.target = new WeakReference(target);
    }
}
