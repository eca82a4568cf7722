/*
 * Shows a titled list from the dialog_video layout, with a cancel action that closes it. onCreate
 * passes the items and the preselected index to VideoConfigAdapter, along with a VideoSetupBinder
 * that holds this dialog, and stacks the rows vertically.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model4.NamedValue;
import app.picker.VideoConfigAdapter;

import com.zaltadex.iscreen.R;

import java.util.ArrayList;

public final class VideoListDialog extends Dialog {

    public final SelectionCallback listener;
    public final ArrayList<NamedValue> items;
    /**
     * Passed to VideoConfigAdapter unchanged, together with items.
     */
    public final int selectedIndex;
    public final String title;

    /**
     * i is the selected index and str is the title; the list is kept by reference, not copied.
     */
    public VideoListDialog(Context context, int i, String str, ArrayList<NamedValue> arrayList, SelectionCallback callback) {
        super(context);
        this.selectedIndex = i;
        this.title = str;
        this.items = arrayList;
        this.listener = callback;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_video);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This action only dismisses the dialog.
                cancel();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv);

        recyclerView.setAdapter(new VideoConfigAdapter(selectedIndex, items, new VideoSetupBinder(this)));
        // Vertical and not reversed, so the rows run from top to bottom in list order.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Lets the list's rows reach this dialog.
     */
    public static final class VideoSetupBinder implements VideoConfigAdapter.VideoConfigCallback {
        /**
         * Gives the adapter's callback a reference back to the dialog that created it.
         */
        public final VideoListDialog owner;

        public VideoSetupBinder(VideoListDialog owner) {
            this.owner = owner;
        }
    }

    /**
     * Type of the listener field; it declares no methods here.
     */
    public interface SelectionCallback {

    }
}
