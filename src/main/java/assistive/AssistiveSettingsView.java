/*
 * Settings screen for the floating assistive button. A live preview sits above a size bar and an
 * alpha bar. Moving a bar only updates the fields and the preview. The value is saved to the
 * ioslauncher preferences, and the service is started with code 22, when the drag ends. A
 * four-column colour grid is added only when no custom assistive image string is stored.
 */
package assistive;

import app.passcode.ColorSeekBar;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;

import app.util2.AppSettings;

import app.radialmenu.AssistiveButton;

import app.picker3.ColorAdapter;
import app.widget2.PermissionSettingsView;

public final class AssistiveSettingsView extends PermissionSettingsView implements ColorSeekBar.SeekListener {

    public final AssistiveButton previewView;
    public final int minSize;
    public int assistiveSize;
    public float alpha;
    public final LinearLayout settingsLayout;

    public AssistiveSettingsView(Context context) {
        super(context);

        setTitle(R.string.display_setting);
        setTitleSize(5);

        // Sizes here come from screen width, not the smaller dimension. With 1080 px: text 32.4
        // px, padding 43, minSize 108, bar height 154.
        int min = getResources().getDisplayMetrics().widthPixels;
        float textSize = min * 3.f / 100;
        int padding = min / 25;


        // Smallest preview side. The size bar's progress is an offset above this value.
        minSize = min / 10;
        int height = min / 7;
        assistiveSize = AppSettings.getAssistiveSize(context);

        settingsLayout = createSection(4);
        settingsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        previewView = new AssistiveButton(context);
        // The first updatePreview call adds the preview to settingsLayout. Running it before the
        // labels and bars are added places the preview at the top.
        updatePreview();

        TextM sizeTv = new TextM(context);
        sizeTv.setText(R.string.size);
        sizeTv.setTextColor(Color.BLACK);
        sizeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        sizeTv.setPadding(padding, 0, padding, 0);
        settingsLayout.addView(sizeTv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ColorSeekBar sb = new ColorSeekBar(context);
        sb.setId(123);
        // The bar runs from 0 to 13% of width (140 at 1080 px), so the button side ranges from 108
        // to 248 px.
        sb.setMax((min * 13) / 100);
        // The saved size is turned back into an offset: a stored 150 gives progress 42.
        sb.setProgress(assistiveSize - minSize);
        sb.updateProgressView();
        sb.setOnSeekBarChange(this);

        settingsLayout.addView(sb, ViewGroup.LayoutParams.MATCH_PARENT, height);

        
        alpha = AppSettings.getAssistiveAlpha(context);
        TextM tv = new TextM(context);
        tv.setText(R.string.alpha);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tv.setPadding(padding, 0, padding, 0);
        settingsLayout.addView(tv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ColorSeekBar sb2 = new ColorSeekBar(context);
        sb2.setId(124);
        // Progress 0–60 maps to alpha 0.2–0.8. The stored alpha is turned back into progress here,
        // for example 0.5 gives 30.
        sb2.setMax(60L);
        sb2.setProgress((long) ((alpha - .2f) * 100));
        sb2.updateProgressView();
        sb2.setOnSeekBarChange(this);
        settingsLayout.addView(sb2, ViewGroup.LayoutParams.MATCH_PARENT, height);

        // Outside the launcher theme the labels and bars switch to white, dark-style drawing.
        if (!AppSettings.isThemeLauncher(context)) {
            tv.setTextColor(Color.WHITE);
            sizeTv.setTextColor(Color.WHITE);
            sb2.setDarkStyle();
            sb.setDarkStyle();

            sb2.setColorSeekbar(Color.WHITE);
            sb.setColorSeekbar(Color.WHITE);
        }

        String customString = getContext().getSharedPreferences("ioslauncher", Context.MODE_PRIVATE)
                .getString("custom_assistive", "");

        // An empty or absent custom string is the only case that shows the colour grid.
        if (customString == null || customString.isEmpty()) {
            ViewGroup layoutColor = createSection(1);

            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setAdapter(new ColorAdapter(context, new AssistiveColorListener(this)));
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            padding = min / 50;
            params.setMargins(0, padding, 0, padding);
            layoutColor.addView(recyclerView, params);
        }
    }

    @Override
    public void onSeekStopped(ColorSeekBar view) {
        // Values are saved only when a drag ends, while onProgressChanged just updates the fields and
        // the preview. Any id other than 123 counts as the alpha bar.
        if (view.getId() == 123) {
            getContext().getSharedPreferences("ioslauncher", Context.MODE_PRIVATE)
                    .edit().putInt("assistive_size", assistiveSize).apply();
        } else {
            getContext().getSharedPreferences("ioslauncher", Context.MODE_PRIVATE)
                    .edit().putFloat("assistive_alpha", alpha).apply();
        }
        // Code 22 is sent after either bar is saved.
        getContext().startService(createServiceIntent(22));
    }

    @Override
    public void onProgressChanged(View view, long progress) {
        if (view.getId() == 123) {
            // Example: progress 40 with minSize 108 gives a 148 px preview.
            assistiveSize = (int) (minSize + progress);
            updatePreview();
        } else {
            // Inverse of the mapping used when the bar was set up: progress 30 gives 0.2 + 0.3 =
            // 0.5.
            alpha = .2f + (progress / 100.f);
            previewView.setAlpha(alpha);
        }
    }

    /**
     * Builds fresh square params at assistiveSize with vertical margins of width / 25. The preview
     * is added on the first call and only resized on later calls, so it is never added twice.
     */
    public final void updatePreview() {
        int padding = getResources().getDisplayMetrics().widthPixels / 25;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(assistiveSize, assistiveSize);
        params.setMargins(0, padding, 0, padding);
        
        if (settingsLayout.indexOfChild(previewView) == -1) {
            settingsLayout.addView(previewView, params);
        } else {
            previewView.setLayoutParams(params);
        }
    }


}
