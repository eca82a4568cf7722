/*
 * Wraps one RecyclerView, created in the constructor and sized to fill the layout. It also carries
 * the adapter, app list, index and page listener for one page of results; callers assign these
 * directly, or through setPageLibraryResult for the listener.
 */
package app.folder;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.data.AppItem;
import app.picker.SearchAdapter;

import java.util.ArrayList;

public final class AppListLayout extends RelativeLayout implements SearchAdapter.ItemSelectListener {
    public AppListLayout(Context context) {
        super(context);
        this.rvApp = new RecyclerView(getContext());
        addView(this.rvApp, -1, -1);
    }

    public final RecyclerView getRvApp() {
        return this.rvApp;
    }

    public final RecyclerView rvApp;
    public SearchAdapter adapter;
    public LibraryPageResult pageListener;
    public ArrayList<AppItem> apps;

    public int index;

    public final void setPageLibraryResult(LibraryPageResult page) {
        this.pageListener = page;
    }
}
