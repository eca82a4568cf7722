/*
 * Shows a category's apps in a four-column grid whose cell, icon and text sizes all come from the
 * screen width. The adapter reads the apps list, and setArrApp replaces its contents and tells the
 * adapter to rebind every cell.
 */
package app.group;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.data.AppItem;
import app.util2.AppUtils;
import app.util2.IntentLauncher;

/**
 * All apps of one App Library category, four to a row; a tap starts the app.
 */
public final class AppGroupList extends RecyclerView {
    public final ArrayList<AppItem> apps = new ArrayList<>();

    public AppGroupList(Context context) {
        super(context);
        setLayoutManager(new GridLayoutManager(context, 4));
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Cell height is 24.4% of screen width and the icon 15% square; on a 1080 px
                // screen that is 263 px (263.52 truncated) and 162 px.
                int w = parent.getResources().getDisplayMetrics().widthPixels;
                LinearLayout cell = new LinearLayout(parent.getContext());
                cell.setOrientation(LinearLayout.VERTICAL);
                cell.setGravity(Gravity.CENTER_HORIZONTAL);
                cell.setLayoutParams(new RecyclerView.LayoutParams(-1, (int) (w * 24.4f / 100)));
                ImageView icon = new ImageView(parent.getContext());
                cell.addView(icon, w * 15 / 100, w * 15 / 100);
                TextView label = new TextView(parent.getContext());
                label.setTextColor(Color.WHITE);
                label.setSingleLine();
                label.setGravity(Gravity.CENTER);
                // Label size is given in pixels at 3.2% of width, 34.56 px on a 1080 px screen.
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 3.2f / 100);
                cell.addView(label, -1, -2);
                return new ViewHolder(cell) {
                };
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                // Final, so the click listener captures this position's app. The listener is
                // replaced on every bind, so a recycled cell never launches the app it showed
                // before.
                final AppItem app = apps.get(position);
                // Child 0 is the icon and child 1 the label, the order in which onCreateViewHolder
                // added them.
                LinearLayout cell = (LinearLayout) holder.itemView;
                int w = cell.getResources().getDisplayMetrics().widthPixels;
                AppUtils.loadIconInto((ImageView) cell.getChildAt(0), app, w * 15 / 100);
                ((TextView) cell.getChildAt(1)).setText(app.label);
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentLauncher.launchApp(v.getContext(), app);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return apps.size();
            }
        });
    }

    /**
     * Copies the entries of arrApps, so later changes to that list leave the grid alone until the
     * next call.
     */
    public void setArrApp(ArrayList<AppItem> arrApps) {
        apps.clear();
        apps.addAll(arrApps);
        getAdapter().notifyDataSetChanged();
    }
}
