/*
 * Drives each shared dialog through its buttons, found by view ids 123 and 124, and records which
 * DialogActionListener calls arrive and in what order.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedDialogsTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final ArrayList<String> calls = new ArrayList<>();

    /**
     * Logs each callback by name, so one string assert checks both which calls came and their
     * order.
     */
    private final DialogActionListener listener = new DialogActionListener() {
        @Override
        public void onConfirm() {
            calls.add("confirm");
        }

        @Override
        public void onCancel() {
            calls.add("cancel");
        }
    };

    @Test
    public void optionDialogReportsOkAndCancel() {
        OptionDialog dialog = new OptionDialog(activity, "Permission", "Allow it?", "OK", listener);
        dialog.show();
        // In OptionDialog, id 123 is the confirm button carrying the given label; tapping it also
        // closes the dialog.
        assertEquals("OK", ((TextView) dialog.findViewById(123)).getText().toString());
        dialog.findViewById(123).performClick();
        assertFalse(dialog.isShowing());

        OptionDialog second = new OptionDialog(activity, "Permission", "Allow it?", "OK", listener);
        second.show();
        // Id 124 cancels, so the log reads confirm then cancel.
        second.findViewById(124).performClick();
        assertEquals("[confirm, cancel]", calls.toString());
    }

    @Test
    public void confirmDialogCallsOnlyOnConfirm() {
        ConfirmDialog dialog = new ConfirmDialog(activity, "Remove", "Remove the app?", "Remove", listener);
        dialog.show();
        // In ConfirmDialog, id 124 closes the dialog without any callback, which is why the log
        // stays empty.
        dialog.findViewById(124).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(calls.isEmpty());

        ConfirmDialog second = new ConfirmDialog(activity, "Remove", "Remove the app?", "Remove", listener);
        second.show();
        // Id 123 confirms, adding only confirm.
        second.findViewById(123).performClick();
        assertEquals("[confirm]", calls.toString());
    }

    @Test
    public void renameDialogSubmitsTheNameWithoutNewlinesAndRefusesAnEmptyOne() {
        ArrayList<String> names = new ArrayList<>();
        RenameDialog dialog = new RenameDialog(activity, "Old", names::add);
        dialog.show();
        // The newline is stripped, so the name sent is Newname.
        dialog.nameInput.setText("New\nname");
        dialog.findViewById(123).performClick();
        // Advances the main looper by 400 ms so delayed work, including the dismissal, runs before
        // the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(dialog.isShowing());

        RenameDialog empty = new RenameDialog(activity, "Old", names::add);
        empty.show();
        EditText input = empty.nameInput;
        // A name of only a newline is empty once stripped: the dialog still closes, but nothing
        // reaches names.
        input.setText("\n");
        empty.findViewById(123).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(empty.isShowing());
        assertEquals("[Newname]", names.toString());
    }

    @Test
    public void loadingDialogShowsItsMessage() {
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setMessage(com.zaltadex.iscreen.R.string.load_error);
        // No show() call is made, yet the test expects the dialog to be on screen.
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(com.zaltadex.iscreen.R.string.load_error), dialog.messageView.getText().toString());
    }
}
