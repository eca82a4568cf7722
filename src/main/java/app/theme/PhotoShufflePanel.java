/*
 * Shows the background's photo paths as a horizontal list under the panel title and passes photo
 * actions to the listener given to the constructor.
 */
package app.theme;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.ui.theme_setting.ActivityEditTheme;

import app.model4.WidgetConfig;
import app.color.PhotoAdapter;
import app.util2.AppUtils;

public final class PhotoShufflePanel extends PanelBase {

    /**
     * The adapter is a public field, so code holding the panel can reach it after construction.
     */
    public final PhotoAdapter adapter;

    public PhotoShufflePanel(ActivityEditTheme theme, WidgetConfig model, final RelativeLayout topLayout, final View bottomLayout, PhotoAdapter.PhotoActionListener listener) {
        super(theme, model, topLayout, bottomLayout, R.string.photo_shuffle);
        int screenMinSize = AppUtils.getScreenMinSize(theme);
        int k = (screenMinSize * 3) / 100;
        RelativeLayout relativeLayout = new RelativeLayout(theme);
        relativeLayout.setId(969694);
        relativeLayout.setPadding(0, 0, 0, (screenMinSize * 16) / 100);
        android.widget.RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -2);
        lp.addRule(3, titleRes);
        content.addView(relativeLayout, lp);

        RecyclerView recyclerView = new RecyclerView(theme);
        // The adapter is built from the model's background path list and the caller's listener.
        adapter = new PhotoAdapter(model.background.pathList, listener);
        recyclerView.setAdapter(adapter);
        // setHasFixedSize tells RecyclerView that adapter changes do not change its own size, and
        // orientation 0 lays the photos out horizontally.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(theme, 0, false));
        lp = new RelativeLayout.LayoutParams(-1, -2);
        // k is 3% of the smaller side and is used as both the top and bottom spacing around the
        // list.
        lp.setMargins(0, k, 0, k);
        relativeLayout.addView(recyclerView, lp);
    }


}
