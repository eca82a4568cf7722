/*
 * Builds a settings page with an app list that takes the remaining height and a Done button below
 * it. Categories are read once from AppSettings in the constructor and handed to ItemAdapter with
 * the apps and this handler. The constructor leaves the RecyclerView without an adapter or layout
 * manager, so setAllApp must be called before any rows show.
 */
package app.itemaction;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.ItemAdapter;
import app.chooser.AppNameComparator;
import app.chooser.DoneClickListener;
import app.data.AppItem;
import app.model4.NamedCategory;
import app.util2.AppSettings;
import app.widget2.PermissionSettingsView;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Page that lists the apps with their App Library category; a tap opens the category choice.
 */
public final class ItemActionHandler extends PermissionSettingsView implements ItemAdapter.ActionHandler {
    public final Activity activity;
    public final ArrayList<NamedCategory> options;
    public final RecyclerView recyclerView;
    public ItemAdapter adapter;

    public ItemActionHandler(Activity activity) {
        super(activity);
        this.activity = activity;
        this.options = AppSettings.getSuggestCategories(activity);

        setTitle(R.string.app_library);

        LinearLayout container = createSection(4);
        recyclerView = new RecyclerView(activity);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        recyclerView.setHasFixedSize(true);
        // Weight 1 lets the list section take the height left over after the button section.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        params.weight = 1;
        container.setLayoutParams(params);
        container.addView(recyclerView, -1, -1);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Padding is 1/25 of screen width and the text 4%; on a 1080 px screen that is 43 px (43.2
        // truncated) and 43.2 px.
        int buttonPadding = screenWidth / 25;
        ViewGroup buttonContainer = createDefaultSection();
        TextM doneButton = new TextM(activity);
        doneButton.setText(R.string.done);
        doneButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 4f / 100f);
        doneButton.setTextColor(Color.parseColor("#3478f6"));
        doneButton.setGravity(Gravity.CENTER_HORIZONTAL);
        doneButton.setPadding(0, buttonPadding, 0, buttonPadding);
        buttonContainer.addView(doneButton, -1, -2);
        doneButton.setOnClickListener(new DoneClickListener(activity));
    }

    /**
     * Only the first call sorts the apps and builds the adapter; later calls refresh the rows.
     */
    public void setAllApp(ArrayList<AppItem> apps) {
        // Collections.sort reorders the caller's list in place. On later calls the apps argument
        // is not used; only notifyDataSetChanged runs.
        if (adapter == null) {
            Collections.sort(apps, new AppNameComparator());
            adapter = new ItemAdapter(apps, options, this);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        } else adapter.notifyDataSetChanged();
    }
}
