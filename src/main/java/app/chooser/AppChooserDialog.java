/*
 * Dialog view that lists apps in a vertical RecyclerView with a Done label under it. The
 * constructor sets the title and adds a weighted section holding the recycler. It then adds a
 * separate section with a blue, centered Done label whose clicks go to DoneClickListener.
 * setAllApp supplies the data and makes the dialog the adapter's action listener.
 * AppVisibilityToggle uses the adapter field to refresh a renamed row.
 */
package app.chooser;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.AppItem;
import app.list.AppAdapter;
import app.widget2.PermissionSettingsView;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;

import java.util.ArrayList;
import java.util.Collections;

public final class AppChooserDialog extends PermissionSettingsView implements AppAdapter.AppActionListener {
    public final RecyclerView recyclerView;
    public AppAdapter adapter;

    public AppChooserDialog(Activity activity)
    {
        super(activity);

        setTitle(R.string.change_label);

        LinearLayout container = createSection(4);

        recyclerView = new RecyclerView(activity);
        // Mode 2 is View.OVER_SCROLL_NEVER, so no overscroll effect is drawn.
        recyclerView.setOverScrollMode(2);
        recyclerView.setHasFixedSize(true);

        // -1 is MATCH_PARENT; weight 1 lets the recycler section take the height left over after
        // the Done section.
        LinearLayout.LayoutParams recycleParams = new LinearLayout.LayoutParams(-1, -1);
        recycleParams.weight = 1;
        container.setLayoutParams(recycleParams);
        container.addView(recyclerView, -1, -1);

        // Nút Done không nằm trong container của recycler
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Sizes scale with screen width. On a 1080px screen the padding is 1080/25 = 43px (integer
        // division) and the text size is 43.2px.
        int buttonPadding = screenWidth / 25;

        ViewGroup buttonContainer = createDefaultSection();
        TextM doneButton = new TextM(activity);
        doneButton.setText(com.zaltadex.iscreen.R.string.done);
        doneButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 4f / 100f);
        doneButton.setTextColor(Color.parseColor("#3478f6"));
        doneButton.setGravity(Gravity.CENTER_HORIZONTAL);
        doneButton.setPadding(0, buttonPadding, 0, buttonPadding);
        buttonContainer.addView(doneButton, -1, -2);

        doneButton.setOnClickListener(new DoneClickListener(activity));
    }

    /**
     * On the first call, sorts the given list in place by label, builds the adapter with this
     * dialog as listener and attaches a vertical layout manager. Later calls only notify the
     * existing adapter, so changes must be made to the list it already holds.
     */
    public void setAllApp(ArrayList<AppItem> apps)
    {
        if (adapter == null)
        {
            Collections.sort(apps, new AppNameComparator());
            adapter = new AppAdapter(apps, this);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        }
        else adapter.notifyDataSetChanged();
    }
}
