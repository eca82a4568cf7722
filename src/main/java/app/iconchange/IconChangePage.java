/*
 * Settings page that shows apps in a vertical list for icon changes, with a Done button below.
 * showIcons must run first: it keeps the host and container, sorts the apps by label and installs
 * the adapter. Icon tasks edit selectedIcon and then message handler, which runs on the main
 * thread to refresh that row and broadcast the app's new icon setting.
 */
package app.iconchange;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PageAdapter;
import app.data.AppItem;
import app.widget2.PermissionSettingsView;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;

import java.util.ArrayList;
import java.util.Collections;

public final class IconChangePage extends PermissionSettingsView implements PageAdapter.PageClickListener, IconSourcePicker.PickIconCallback {
    @NonNull
    public final RecyclerView iconList;
    @Nullable
    public ChangeHost host;
    @Nullable
    public RelativeLayout container;
    @Nullable
    public IconSourcePicker pickerView;
    @Nullable
    public AppItem selectedIcon;
    @Nullable
    public PageAdapter iconAdapter;
    public boolean refreshPending;
    @NonNull
    public final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        // Every message is handled the same way; msg.what is not checked.
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            refreshPending = false;
            AppItem app = (AppItem) selectedIcon;
            // The row is found with indexOf on the adapter's list, so selectedIcon must be an item
            // held in that list.
            iconAdapter.notifyItemChanged(iconAdapter.pages.indexOf(app));

            AppItem app2 = (AppItem) selectedIcon;
            String string = app2.iconPath;
            int i = app2.iconStyle;
            // The extras carry notification id 2, the app's package and class, and the style; the
            // path extra is added only when non-empty, so a built-in style sends no path.
            Intent intent = new Intent("com.zaltadex.iscreen.setting_change");
            intent.putExtra("data_id_notification", 2);
            intent.putExtra("data_pkg", app2.packageName);
            intent.putExtra("data_class_name", app2.className);
            if (string != null && !string.isEmpty()) {
                intent.putExtra("data_show_app", string);
            }
            intent.putExtra("data_icon_change", i);
            getContext().sendBroadcast(intent);
            return true;
        }
    });

    public interface ChangeHost {
    }

    public IconChangePage(@NonNull final Activity activity) {
        super(activity);
        setTitle(R.string.change_icon);
        LinearLayout section = createSection(4);
        RecyclerView recyclerView = new RecyclerView(activity);
        this.iconList = recyclerView;
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        recyclerView.setHasFixedSize(true);
        // Weight 1 lets the list section take the space left in its LinearLayout parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        params.weight = 1.0f;
        section.setLayoutParams(params);
        section.addView(recyclerView, -1, -1);
        int width = getResources().getDisplayMetrics().widthPixels;
        int padding = width / 25;
        ViewGroup sectionContent = createDefaultSection();
        TextM action = new TextM(activity);
        action.setText(R.string.done);
        // Text size is 4% of screen width, e.g. 43.2 px on a 1080-pixel screen; padding above and
        // below is width/25 = 43 px.
        action.setTextSize(TypedValue.COMPLEX_UNIT_PX, (((float) width) * 4.0f) / 100.0f);
        action.setTextColor(Color.parseColor("#3478f6"));
        action.setGravity(1);
        action.setPadding(0, padding, 0, padding);
        sectionContent.addView(action, -1, -2);
        action.setOnClickListener(new DoneClickListener(activity));
    }

    public final void hidePicker() {
        // Needs pickerView and container set; the view is removed only after the 300 ms fade ends.
        pickerView.animate().alpha(0).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                container.removeView(pickerView);
            }
        }).start();
    }

    public final void showIcons(@NonNull ArrayList<AppItem> apps, @NonNull RelativeLayout container, @NonNull ChangeHost host) {
        if (this.iconAdapter == null) {
            this.host = host;
            this.container = container;
            // Sorts the caller's list in place by label before the adapter wraps it.
            Collections.sort(apps, new IconNameComparator());
            PageAdapter iconAdapter = new PageAdapter(apps, this);
            this.iconAdapter = iconAdapter;
            this.iconList.setAdapter(iconAdapter);
            RecyclerView recyclerView = this.iconList;
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
            return;
        }
        // Later calls only refresh the existing adapter; the new list, container and host are
        // ignored, and nothing is re-sorted.
        this.iconAdapter.notifyDataSetChanged();
    }
}
