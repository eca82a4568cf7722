/*
 * onCreate puts a four-column grid, backed by the shared apps list, into a card sized 85% × 70% of
 * the screen. When the list is empty, it adds a progress bar above the grid and starts a
 * ViewRemoveTask on a new thread. The task gets the context, the same list, and a PanelHolder
 * wrapping this dialog. refresh redraws the grid from the list. A tap casts the callback to
 * IconPickerListener and puts the chosen app into its owner's current slot.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewManager;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.data.AppItem;
import app.panel.PanelHolder;
import app.picker3.AppAdapter;
import app.picker3.TypeChooserListener;
import app.screen.IconPickerListener;
import app.util2.AppUtils;
import app.util2.ViewRemoveTask;

/**
 * The installed apps in a grid; the tapped one goes into the favourite slot the panel is editing.
 * The list is loaded on the first opening and kept in the given list for the next.
 */
public final class MenuPickerDialog extends Dialog implements TypeChooserListener {
    public final ArrayList<AppItem> apps;
    public final PickerCallback callback;
    public RecyclerView grid;
    /**
     * The content layout and the progress bar are kept in fields, so they stay reachable after
     * onCreate returns.
     */
    public ViewManager viewManager;
    public View contentView;

    public MenuPickerDialog(Context context, ArrayList<AppItem> apps, PickerCallback callback) {
        super(context);
        this.apps = apps;
        this.callback = callback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        LinearLayout content = new LinearLayout(getContext());
        content.setBackground(AppUtils.createCardDrawable(getContext(), Color.parseColor("#eaffffff")));
        grid = new RecyclerView(getContext());
        grid.setLayoutManager(new GridLayoutManager(getContext(), 4));
        grid.setAdapter(new AppAdapter(apps, this));
        content.addView(grid, -1, -1);
        viewManager = content;
        setContentView(content, new LinearLayout.LayoutParams(width * 85 / 100, getContext().getResources().getDisplayMetrics().heightPixels * 70 / 100));
        // A non-empty list skips loading and shows what an earlier opening filled in.
        if (apps.isEmpty()) {
            contentView = new ProgressBar(getContext());
            content.addView(contentView, 0);
            // Loading runs off the main thread, and it works on the same list instance the adapter
            // displays.
            new Thread(new ViewRemoveTask(getContext(), apps, new PanelHolder(this))).start();
        }
    }

    public void refresh() {
        // The adapter reads the apps list directly, so this redraws whatever the list holds now.
        // It calls into the RecyclerView, so it belongs on the UI thread.
        grid.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onTypeSelected(int position) {
        ((IconPickerListener) callback).owner.currentSlot.setApp(apps.get(position));
        cancel();
    }
}
