/*
 * Builds a PhoneOverlay over one folder of three apps and a contacts provider with two people. It
 * then types "ca" and checks which app rows, contact rows and web link show, and tapping a row
 * must hand that app to resultHandler. The contacts arrive only as the main looper is idled, so
 * the test idles in a loop until the first contact row holds a contact.
 */
package app.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import app.data.AppItem;
import app.folder.FolderView;
import app.model4.NamedCategory;
import app.search.PhoneOverlay;
import app.ui.AppItemView;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchOverlayTest {
    private final Application context = RuntimeEnvironment.getApplication();

    /** The device's contacts: Carla and Bob. */
    public static class People extends ReadOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Selection and projection are ignored, so every query returns both rows. Only the
            // overlay's own matching can therefore hide Bob, and the check that the second contact
            // row is gone relies on that.
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.PHOTO_URI});
            cursor.addRow(new Object[]{"1", "Carla", null});
            cursor.addRow(new Object[]{"2", "Bob", null});
            return cursor;
        }
    }

    @Test
    public void typingListsTheMatchingAppsAndContactsAndTappingAnAppOpensIt() throws Exception {
        FolderView folder = new FolderView(context);
        folder.category = new NamedCategory(1, "Utilities");
        for (String name : new String[]{"Calculator", "Mail", "Camera"}) {
            // The package names come out as "pkg.calculator", "pkg.mail" and "pkg.camera".
            folder.addApp(new AppItem(null, name, "pkg." + name.toLowerCase()));
        }
        ArrayList<FolderView> folders = new ArrayList<>();
        folders.add(folder);
        // Registering under ContactsContract.AUTHORITY routes the overlay's contacts queries to
        // People.
        Robolectric.setupContentProvider(People.class, ContactsContract.AUTHORITY);
        // The permission is granted before show, so the overlay's contacts query is allowed.
        shadowOf(context).grantPermissions(Manifest.permission.READ_CONTACTS);
        PhoneOverlay overlay = new PhoneOverlay(context);
        final AppItem[] opened = new AppItem[1];
        overlay.resultHandler = app -> opened[0] = app;
        overlay.setData(folders);
        overlay.show(1);

        for (int i = 0; i < 50 && overlay.contactsSection.contactViews[0].contact == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            // The query is typed inside the loop, so it is set again after each idle, including
            // after the contacts have arrived.
            overlay.searchBox.searchEdit.setText("ca");
        }
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<String> shown = new ArrayList<>();
        for (AppItemView row : overlay.appsSection.appViews) {
            // Each visible row shows the app name in its subtitle.
            if (row.getVisibility() == View.VISIBLE) shown.add(row.subtitle.getText().toString());
        }
        // "ca" matches Calculator and Camera but not Mail, and the rows keep the folder's order.
        assertEquals("[Calculator, Camera]", shown.toString());
        assertEquals("Carla", overlay.contactsSection.contactViews[0].nameView.getText().toString());
        assertEquals(View.GONE, overlay.contactsSection.contactViews[1].getVisibility());
        assertEquals(View.VISIBLE, overlay.linksSection.getVisibility());
        assertEquals("ca", overlay.linksSection.webButton.text.getText().toString());

        // The second visible row is Camera, the third app added to the folder, hence apps.get(2);
        // assertSame requires that very object, not a copy.
        overlay.appsSection.appViews.get(1).performClick();
        assertSame(folder.apps.get(2), opened[0]);
    }
}
