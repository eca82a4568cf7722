/*
 * A base for the test content providers: onCreate reports success, and every write call does
 * nothing and returns null or 0, so subclasses supply only query.
 */
package app.widgets;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.net.Uri;

/** A content provider for the tests that only answers queries. */
public abstract class ReadOnlyProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String s, String[] a) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues v, String s, String[] a) {
        return 0;
    }
}
