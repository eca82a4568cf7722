/*
 * Settings card for the weather widget with two rounded rows. One row switches the animated
 * weather effect, or offers to download its files; the other flips the temperature unit between C°
 * and F°. Each click stores the new setting, sets needsRefresh and redraws the labels through
 * updateLabels. When commit is called later, a pending refresh makes the affected workspace pages
 * run onPageShown so they pick up the change. The listener inherited from ItemCard must be a
 * WorkspaceLayout.PositionListener.
 */
package app.widget6;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltadex.iscreen.HomeActivityListenerHolder;
import com.zaltadex.iscreen.HomeCallback;
import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextB;
import com.zaltadex.iscreen.custom.TextM;

import app.dock2.WorkspaceLayout;
import app.dock2.WorkspaceLayout.PositionListener;
import app.dragicon.AnimatedCardView;
import app.homewidget.SwipePage;
import app.util2.AppSettings;
import app.util2.AppUtils;
import app.util2.RemoteAnimLoader;

import java.util.ArrayList;

public final class WeatherCard extends ItemCard
{
    /**
     * Set by either toggle; commit refreshes pages only when this is true.
     */
    public boolean needsRefresh;

    public final ImageView toggleIcon;
    public final TextB unitToggle; // C° / F°

    public WeatherCard(Context context)
    {
        super(context);
        setCardBackgroundColor(Color.WHITE);
        titleText.setTextColor(Color.BLACK);

        // Sizes scale with screen width. At 1080 pixels, dim is 133.92 (row height 133), margin is
        // 39.96 (39) and the effect row sits 266 pixels above the bottom.
        float width = getResources().getDisplayMetrics().widthPixels;
        float dim = 12.4f * width / 100f;
        int iDim = (int) dim;
        float margin = 3.7f * width / 100f;
        int iMargin = (int) margin;

        LinearLayout layoutEffect = new LinearLayout(context);
        // Fixed ids let the RelativeLayout rules below place layoutTemp above this row and the
        // photo label above layoutTemp.
        layoutEffect.setId(300);
        layoutEffect.setBackground(AppUtils.createScaledRoundedDrawable(Color.parseColor("#e5e5e5"), dim));
        layoutEffect.setOrientation(LinearLayout.HORIZONTAL);
        layoutEffect.setGravity(Gravity.CENTER_VERTICAL);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, iDim);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.setMargins(iMargin, iMargin, iMargin, (int) (24.7f * width / 100f));
        content.addView(layoutEffect, lp);

        LinearLayout layoutTemp = new LinearLayout(context);
        layoutTemp.setId(301);
        layoutTemp.setBackground(AppUtils.createScaledRoundedDrawable(Color.parseColor("#e5e5e5"), dim));
        layoutTemp.setOrientation(LinearLayout.HORIZONTAL);
        layoutTemp.setGravity(Gravity.CENTER_VERTICAL);

        lp = new RelativeLayout.LayoutParams(-1, iDim);
        lp.addRule(RelativeLayout.ABOVE, layoutEffect.getId());
        lp.setMargins(iMargin, 0, iMargin, 0);
        content.addView(layoutTemp, lp);

        TextView weatherEffect = new TextM(context);
        weatherEffect.setText(R.string.weather_effect);
        weatherEffect.setTextColor(Color.BLACK);
        weatherEffect.setTextSize(TypedValue.COMPLEX_UNIT_PX, margin);
        LinearLayout.LayoutParams lLp = new LinearLayout.LayoutParams(0, -2, 1f);
        lLp.setMargins(iMargin, 0, 0, 0);
        layoutEffect.addView(weatherEffect, lLp);

        toggleIcon = new ImageView(context);
        // Two thirds of the margin, 26 pixels at 1080 width, pads the icon horizontally, and the
        // full margin pads it vertically.
        int temp = iMargin * 2 / 3;
        toggleIcon.setPadding(temp, iMargin, temp, iMargin);
        toggleIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // With animation files present, a click only flips the stored "anim_weather" flag;
                // without them, it starts the download path instead.
                if (AppUtils.hasAnimFiles(getContext()))
                {
                    needsRefresh = true;
                    getContext().getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit().putBoolean("anim_weather", !AppSettings.isAnimWeather(getContext())).apply();
                    updateLabels();
                } else
                {
                    // Animation files are missing: close the card and download them.
                    WorkspaceLayout workspace = ((PositionListener) listener).workspace;
                    // The preview panel is closed and this card is stored on the workspace whether
                    // or not a network is available.
                    workspace.previewPanel.dismiss();
                    workspace.card = WeatherCard.this;
                    HomeCallback callback = (HomeCallback) workspace.orgResult;
                    ConnectivityManager connectivity = (ConnectivityManager) callback.outer.getSystemService(Context.CONNECTIVITY_SERVICE);
                    // The device counts as offline when there is no active network or that network
                    // is not connected. In that case the user only gets a toast and nothing is
                    // downloaded.
                    if (connectivity.getActiveNetworkInfo() == null || !connectivity.getActiveNetworkInfo().isConnected())
                    {
                        Toast.makeText(callback.outer, R.string.no_internet, Toast.LENGTH_SHORT).show();
                    } else
                    {
                        callback.outer.loadingDialog.setMessage(R.string.downloading);
                        callback.outer.loadingDialog.show();
                        callback.outer.selectedIndex = 0;
                        HomeActivityListenerHolder downloadCallback = new HomeActivityListenerHolder(callback);
                        ArrayList files = new ArrayList<>();
                        // The loader runs on a new thread, so the UI thread stays free while the
                        // loading dialog is shown.
                        new Thread(new RemoteAnimLoader(files, downloadCallback)).start();
                    }
                }
            }
        });
        layoutEffect.addView(toggleIcon, iDim, LinearLayout.LayoutParams.MATCH_PARENT);

        TextView tempLabel = new TextM(context);
        tempLabel.setText(R.string.weather_temp);
        tempLabel.setTextColor(Color.BLACK);
        tempLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, margin);
        lLp = new LinearLayout.LayoutParams(0, -2, 1f);
        lLp.setMargins(iMargin, 0, iMargin, 0);
        layoutTemp.addView(tempLabel, lLp);

        unitToggle = new TextB(context);
        unitToggle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                needsRefresh = true;
                // Inverts the stored unit; updateLabels then shows C° when the value is true and
                // F° otherwise.
                AppSettings.setTempValue(getContext(), !AppSettings.isTempValue(getContext()));
                updateLabels();
            }
        });

        unitToggle.setTextSize(TypedValue.COMPLEX_UNIT_PX, margin);
        unitToggle.setGravity(Gravity.CENTER_VERTICAL);
        unitToggle.setTextColor(Color.parseColor("#4b9cf0"));
        unitToggle.setText("C°");
        unitToggle.setPadding(iMargin, 0, iMargin, 0);
        layoutTemp.addView(unitToggle, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TextM photoLabel = new TextM(context);
        photoLabel.setGravity(Gravity.CENTER_VERTICAL);
        photoLabel.setText(R.string.content_setting_photo);
        photoLabel.setId(122);
        photoLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 2.8f / 100f);
        photoLabel.setTextColor(Color.parseColor("#8e8e8f"));
        lp = new RelativeLayout.LayoutParams(-2, -1);
        // Placed vertically between the view with id 121 and layoutTemp, filling that gap in
        // height.
        lp.addRule(RelativeLayout.BELOW, 121);
        lp.addRule(RelativeLayout.ABOVE, layoutTemp.getId());
        lp.setMargins(iMargin, 0, 0, 0);
        content.addView(photoLabel, lp);

        // Makes the unit text and icon match the stored settings from the start.
        updateLabels();
    }

    @Override
    public final void commit()
    {
        if (needsRefresh)
        {
            WorkspaceLayout home = ((PositionListener) listener).workspace;
            // Off the first page every page is refreshed; on the first page only that page is.
            if (home.pageIndex != 0)
            {
                for (SwipePage page : home.pages)
                    page.onPageShown();
            } else
                home.firstPage.onPageShown();
        }
    }

    public final void updateLabels()
    {
        if (AppSettings.isTempValue(getContext()))
            unitToggle.setText("C°");
        else
            unitToggle.setText("F°");

        // Missing animation files take priority: the download icon is shown and the on/off image
        // is skipped.
        if (!AppUtils.hasAnimFiles(getContext()))
        {
            toggleIcon.setImageResource(R.drawable.ic_download);
            return;
        }

        if (AppSettings.isAnimWeather(getContext()))
            toggleIcon.setImageResource(R.drawable.switch_on);
        else
            toggleIcon.setImageResource(R.drawable.switch_off);
    }

    @Override
    public void setViewWidget(AnimatedCardView cardView)
    {
        super.setViewWidget(cardView);
        // The title comes from the label of the widget's apps, shown with the weather icon and
        // string.
        setIconAndText(R.drawable.ic_weather, cardView.getApps().label, R.string.weather);
    }
}
