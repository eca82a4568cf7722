/*
 * Binder interface named by a descriptor string, with a stub base class whose asInterface turns an
 * IBinder into an ObjectWrapper. It returns the same-process object when queryLocalInterface finds
 * one, and otherwise a proxy around the binder.
 */
package app.dynamic;

import android.os.IBinder;
import android.os.IInterface;

public interface ObjectWrapper extends IInterface {

    public static abstract class ObjectWrapperStub extends app.binder.BaseStub
            implements ObjectWrapper {

        /**
         * A null binder gives null rather than a proxy.
         */
        public static ObjectWrapper asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (localInterface instanceof ObjectWrapper) {
                return (ObjectWrapper) localInterface;
            }
            // Remote binder: wrap it in a proxy
            return new ObjectWrapperImpl(binder);
        }

        public ObjectWrapperStub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }
    }
}
