/*
 * Runs on the main thread when a ContactLoadTask posts its message, and hands that task's sorted
 * contact list to the task's listener.
 */
package app.util2;

import android.os.Handler;
import android.os.Message;

public final class ContactLoadCallback implements Handler.Callback {

    public final ContactLoadTask task;

    public ContactLoadCallback(ContactLoadTask task) {
        this.task = task;
    }

    @Override
    public boolean handleMessage(Message msg) {
        task.listener.onContactsLoaded(task.contacts);
        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }
}
