/*
 * One class serves several callback interfaces: the int kind picks the behavior and the untyped
 * target holds its data. The int-only constructor makes target an ArrayList for kind 1, leaves it
 * null for kind 7 and makes a HashSet otherwise. d_4 dispatches on kind, and onComplete forwards a
 * Task outcome to target. b, c and zzc forward to target under the object's lock, and addTransform
 * and applyTransforms use the list. A kind and method pair that does not match the target's type
 * throws ClassCastException.
 */
package app.versions;

import android.graphics.Path;
import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import k2.t_2;

import p4.f_2;

import r5.ai;
import r5.bc0;
import r5.bq1;
import r5.c10;
import r5.cs;
import r5.d22;
import r5.dm0;
import r5.i40;
import r5.ig1;
import r5.kt;
import r5.lh2;
import r5.ml0;
import r5.ol0;
import r5.q00;
import r5.qz1;
import r5.uz;
import r5.w22;
import r5.w81;

import s4.z0_2;

import u2.g_2;

public final class CallbackWrapper implements i40, u4.b_2, d22, ol0, f_2, ig1, OnCompleteListener, w81 {

    public Object target;

    public static volatile CallbackWrapper instance;

    public final int kind;

    public CallbackWrapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void d_4(Object obj) {
        try {
            // Kinds 2, 5, 6 and 8 have their own branches; every other kind falls to the default,
            // which casts target to lh2.
            switch (kind) {
                case 2:
                    z0_2.k("Releasing engine reference.");
                    ((kt) target).j.k();
                    return;
                case 5:
                    ((ml0) obj).e((ai) target);
                    return;
                case 6:
                    ((dm0) obj).M((String) target);
                    return;
                case 8: {
                    q00 recipient = (q00) obj;
                    uz details = (uz) target;
                    recipient.Y0(new c10(details.g, details.h));
                    return;
                }
                default:
                    ((bc0) obj).g(((lh2) target).C);
                    return;
            }
        } catch (Throwable thrown) {
            // rethrow throws the original throwable itself and never returns, so this throw only
            // satisfies the compiler.
            throw rethrow(thrown);
        }
    }

    public CallbackWrapper(cs source) {
        kind = 3;
        target = source;
    }

    @Override /* com.google.android.gms.tasks.OnCompleteListener */
    public final void onComplete(Task task) {
        bq1 future = (bq1) target;
        // Cancellation is checked first because a cancelled Task also reports isSuccessful as
        // false.
        if (task.isCanceled()) {
            future.cancel(false);
        } else if (task.isSuccessful()) {
            future.g(task.getResult());
        } else {
            Exception exception = task.getException();
            if (exception != null) {
                future.h(exception);
                return;
            }
            // A failure without an exception has nothing to pass to h, so it throws instead.
            throw new IllegalStateException();
        }
    }

    public CallbackWrapper(int kind) {
        this.kind = kind;
        // Kind 1 keeps a list of transforms, kind 7 starts without a target, the rest keep a set.
        if (kind == 1) {
            target = new ArrayList<>();
        } else if (kind != 7) {
            target = new HashSet<>();
        }
    }

    @Override
    public final w22 a() {
        return new qz1((byte[]) target);
    }

    @Override
    public final synchronized void b(View view) {
        f_2 delegate = (f_2) target;
        // A null target, which kind 7 starts with, makes this forwarder and the two like it do
        // nothing.
        if (delegate != null) {
            delegate.b(view);
        }
    }

    @Override
    public final synchronized void c() {
        f_2 delegate = (f_2) target;
        if (delegate != null) {
            delegate.c();
        }
    }

    @SuppressWarnings("unchecked")
    public final void addTransform(t_2 transform) {
        ((List) target).add(transform);
    }

    @Override
    public final synchronized void zzc() {
        f_2 delegate = (f_2) target;
        if (delegate != null) {
            delegate.zzc();
        }
    }

    public final void applyTransforms(Path input) {
        // Walks the list from last to first and skips null entries and entries whose a flag is
        // set. d and e are divided by 100 and f by 360, so d = 50, e = 100 and f = 90 pass 0.5,
        // 1.0 and 0.25.
        for (int index = ((List) target).size() - 1; index >= 0; index--) {
            t_2 transform = (t_2) ((List) target).get(index);
            ThreadLocal threadLocal = g_2.a;
            if (transform != null && !transform.a) {
                g_2.a(input, transform.d.l() / 100.0f, transform.e.l() / 100.0f, transform.f.l() / 360.0f);
            }
        }
    }

    // Rethrows any throwable from the delegates unchanged, checked or not.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
