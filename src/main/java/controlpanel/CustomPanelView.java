/*
 * Builds a settings page from the in-memory list included: one row per shown tile in order, then a
 * row for each built-in type from 1 to 10 it lacks. Each row keeps its index in included, or -1
 * for a tile left out. Its buttons edit included at that index and then call save(), which stores
 * the list, starts the service and rebuilds both lists, so no row acts on a stale index.
 */
package controlpanel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextB;
import com.zaltadex.iscreen.custom.TextM;

import java.util.ArrayList;

import app.items.ControlItem;
import app.tiles.ControlTile;
import app.util2.AppSettings;
import app.widget2.PermissionSettingsView;

/**
 * The control center's tiles: those it shows, in order, and the ones left out. A tile is taken
 * out with "−", put back at the end with "+" and moved one place up with "↑". Each change is
 * stored under "arr_control" and sent to the service (code 14), which lays the tiles out again.
 */
public final class CustomPanelView extends PermissionSettingsView {
    public interface ControlListener {
        void onControlClick();
    }

    public ControlListener controlListener;
    /**
     * Shown tiles in display order. An entry with a null packageName is a built-in type. Any other
     * entry is labelled by its packageName and never hides a built-in type.
     */
    public final ArrayList<ControlItem> included;
    public final LinearLayout includedList;
    public final LinearLayout moreList;

    public CustomPanelView(Activity context) {
        super(context);
        setTitle(R.string.custom_control);
        ArrayList<ControlItem> stored = AppSettings.getControlList(context);
        // A null stored list becomes empty, so every type from 1 to 10 lands under more controls.
        included = stored == null ? new ArrayList<ControlItem>() : stored;
        addSectionTitle(R.string.include);
        includedList = createSection(0);
        addSectionTitle(R.string.more_controls);
        moreList = createSection(0);
        // Runs last because it reads included and both section layouts assigned above.
        showTiles();
    }

    public void addSectionTitle(int text) {
        int width = getResources().getDisplayMetrics().widthPixels;
        TextB title = new TextB(getContext());
        title.setText(text);
        title.setTextColor(AppSettings.isThemeLauncher(getContext()) ? Color.BLACK : Color.WHITE);
        // Sized from screen width: on a 1080 px screen the text is 43.2 px, and the left, top and
        // right padding is 43 px.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 4f / 100);
        title.setPadding(width / 25, width / 25, width / 25, 0);
        addView(title, -1, -2);
    }

    public void showTiles() {
        includedList.removeAllViews();
        moreList.removeAllViews();
        // Each row is width/7 tall (154 px on a 1080 px screen) and is told its own index.
        for (int i = 0; i < included.size(); i++) {
            includedList.addView(createRow(included.get(i), i), -1, getResources().getDisplayMetrics().widthPixels / 7);
        }
        for (int type = 1; type <= 10; type++) {
            // A type is offered only while indexOf finds no built-in entry of it, so the two lists
            // never show the same type.
            if (indexOf(type) == -1) {
                moreList.addView(createRow(new ControlItem(type), -1), -1, getResources().getDisplayMetrics().widthPixels / 7);
            }
        }
    }

    /**
     * Gives the index of the first built-in entry of type and skips app entries. It returns -1
     * when there is none, and with duplicates only the first is reported.
     */
    public int indexOf(int type) {
        for (int i = 0; i < included.size(); i++) {
            if (included.get(i).packageName == null && included.get(i).type == type) return i;
        }
        return -1;
    }

    /**
     * position is the tile's place among the shown ones, or -1 for a tile left out.
     */
    public View createRow(final ControlItem item, final int position) {
        Context context = getContext();
        int width = getResources().getDisplayMetrics().widthPixels;
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        ControlTile tile = new ControlTile(item.type, context);

        ImageView icon = new ImageView(context);
        icon.setImageResource(tile.iconRes);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(width / 14, width / 14);
        iconParams.setMargins(width / 25, 0, width / 25, 0);
        row.addView(icon, iconParams);

        TextM label = new TextM(context);
        label.setText(item.packageName == null ? tile.label : item.packageName);
        label.setTextColor(AppSettings.isThemeLauncher(context) ? Color.BLACK : Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3.8f / 100);
        // Width 0 with weight 1 lets the label take the leftover space, pushing the buttons to the
        // row's right end.
        row.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        // There is no arrow on the top row (0) or on left-out rows (-1). For position 2, the entry
        // is removed from index 2 and put back at 1, swapping it with the one above.
        if (position > 0) {
            row.addView(createAction("↑", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    included.add(position - 1, included.remove(position));
                    save();
                }
            }), -2, -1);
        }
        row.addView(createAction(position == -1 ? "+" : "−", new OnClickListener() {
            @Override
            public void onClick(View v) {
                // "+" appends a left-out tile at the end; "−" removes the shown tile at this row's
                // index.
                if (position == -1) included.add(item);
                else included.remove(position);
                save();
            }
        }), -2, -1);
        return row;
    }

    /**
     * A text button in a fixed blue at 5% of screen width; rows add it at wrap-content width and
     * full row height.
     */
    public TextB createAction(String text, OnClickListener listener) {
        int width = getResources().getDisplayMetrics().widthPixels;
        TextB action = new TextB(getContext());
        action.setText(text);
        action.setGravity(Gravity.CENTER);
        action.setTextColor(Color.parseColor("#3478f6"));
        action.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 5f / 100);
        action.setPadding(width / 25, 0, width / 25, 0);
        action.setOnClickListener(listener);
        return action;
    }

    public void save() {
        // Writes the whole list each time, not a change; apply() queues the disk write without
        // blocking.
        getContext().getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit().putString("arr_control", new Gson().toJson(included)).apply();
        getContext().startService(createServiceIntent(14));
        // Rebuilding here gives every row a fresh index after the edit.
        showTiles();
    }
}
