/*
 * Builds a color settings panel: a rounded card previewing the home tile layout in the stored
 * assistive color, above a four-column grid of colors. Picking a color repaints the preview, saves
 * the value as JSON in shared preferences and starts a service with the intent from
 * createServiceIntent(20).
 */
package app.colorpicker2;

import com.google.gson.Gson;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.iscreen.R;

import app.util2.AppSettings;
import app.util2.AppUtils;

import app.zallero.BaseTileLayout;

import app.picker3.ColorAdapter;

import app.model4.TripleValue;

import app.widget2.PermissionSettingsView;

public final class ColorSettingDialog extends PermissionSettingsView {
    public final BaseTileLayout preview;

    public ColorSettingDialog(Context context) {
        super(context);
        setTitle(R.string.color);
        setTitleSize(5.0f);

        // All sizes scale with screen width: margin 1/25, card a 72% square, left inset 10%,
        // corner radius 1/14 and elevation 3%; e.g. 1080 gives margin 43, a 777 px card, inset
        // 108, radius about 77 and elevation 32.4.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int margin = screenWidth / 25;

        ViewGroup row1 = createSection(4);

        CardView backgroundCard = new CardView(getContext(), null);
        backgroundCard.setCardBackgroundColor(Color.TRANSPARENT);
        backgroundCard.setRadius(screenWidth / 14.0f);
        backgroundCard.setCardElevation(screenWidth * 3.0f / 100);
        int cardSize = screenWidth * 72 / 100;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cardSize, cardSize);
        params.setMargins(screenWidth * 10 / 100, margin, 0, margin);
        row1.addView(backgroundCard, params);

        preview = new BaseTileLayout(context);
        preview.layoutTiles(AppSettings.getHomeAssistiveList(getContext()));
        applyColor(AppSettings.getAssistiveColorHome(getContext()));
        backgroundCard.addView(preview, -1, -1);

        ViewGroup row3 = createSection(1);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setAdapter(new ColorAdapter(context, value -> {
            applyColor(value);
            // Stores the Gson JSON of the chosen TripleValue, with mode 0 being MODE_PRIVATE,
            // before the service is started.
            getContext().getSharedPreferences("ioslauncher", 0).edit().putString("assistive_color_home", new Gson().toJson(value)).apply();
            getContext().startService(createServiceIntent(20));
        }));
        // Four columns, with 1 being vertical orientation and false meaning not reversed.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4, 1, false));
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(-1, -1);
        // The grid uses half the margin above and below, e.g. 43 becomes 21.
        margin /= 2;
        params3.setMargins(0, margin, 0, margin);
        row3.addView(recyclerView, params3);
    }

    public final void applyColor(TripleValue value) {
        int[] items = value.toArray();
        // A single color fills the preview flat, while two or more get a diagonal gradient.
        if (items.length == 1) {
            preview.setBackgroundColor(items[0]);
        } else {
            preview.setBackground(AppUtils.createDiagonalGradientDrawable(items));
        }
    }
}
