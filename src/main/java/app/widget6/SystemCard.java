/*
 * Edit card for an app widget's background. Below the standard header it shows a rounded bar with
 * a show-background label and a switch icon, plus a color button that opens a color dialog. The
 * switch flips BackgroundTheme.showBackground and redraws its icon at once. The dialog's positive
 * button stores the picked color through ColorPickerListener. commit asks the AppWidgetCardView to
 * update its background, and setViewWidget shows the linked app's icon when the workspace lists
 * that package.
 */
package app.widget6;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.colorpicker.builder.ColorDialogBuilder;
import app.colorpicker.factory.ColorPalette;
import app.colorpicker.renderer.ColorRenderer;
import app.data.AppItem;
import app.dock2.WorkspaceLayout;
import app.dragicon.AnimatedCardView;
import app.dragicon.AppWidgetCardView;
import app.theme3.BackgroundTheme;
import app.util2.AppUtils;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;

import java.util.Iterator;

public final class SystemCard extends DetailItemCard {
    public final ImageView switchIcon;
    public static final int DEFAULT_INDEX = 0;

    public SystemCard(Context paramContext) {
        super(paramContext);
        labelText.setText(R.string.setting);
        valueText.setText(R.string.content_setting_system);

        int wScreen = getResources().getDisplayMetrics().widthPixels;
        // The bar height and the switch's square size are 12.4% of width, 133 px at 1080 px wide.
        int height = (int)(wScreen * 12.4f / 100);
        int padding = (int)(wScreen * 3.7f / 100);
        LinearLayout bottomView = new LinearLayout(paramContext);
        bottomView.setId(1343);
        bottomView.setOrientation(LinearLayout.HORIZONTAL);
        bottomView.setGravity(Gravity.CENTER_VERTICAL);
        bottomView.setBackground(AppUtils.createScaledRoundedDrawable(Color.parseColor("#2c2c2e"),
            wScreen * 12.4f / 100
        ));
        RelativeLayout.LayoutParams bottomLayout = new RelativeLayout.LayoutParams(-1, height);

        int margin = (int)(wScreen * 3.8f / 100);
        // The bottom offset is the same as the city card's, 41.6% of width or 449 px at 1080 px
        // wide, with rule 12 measuring from the card bottom.
        bottomLayout.setMargins(margin,
            0,
            margin,
            (int)(wScreen * 41.6f / 100)
        );
        bottomLayout.addRule(12);
        content.addView(bottomView, bottomLayout);

        TextM switchLabel = new TextM(paramContext);
        switchLabel.setText(R.string.show_bg);
        switchLabel.setTextColor(Color.parseColor("#3478f6"));
        switchLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (wScreen * 4f) / 100);
        switchLabel.setGravity(Gravity.CENTER_VERTICAL);
        switchLabel.setSingleLine();

        int labelPadding = (int)(wScreen * 4.4f / 100);
        switchLabel.setPadding(labelPadding, 0, labelPadding, 0);
        bottomView.addView(switchLabel, new LinearLayout.LayoutParams(0, -2, 1f));

        switchIcon = new ImageView(paramContext);
        // Horizontal switch padding is two thirds of the vertical one: at 1080 px, a padding of 39
        // gives 26.
        int switchPadding = (padding * 2) / 3;

        switchIcon.setPadding(switchPadding, padding, switchPadding, padding);
        switchIcon.setOnClickListener(new OnClickListener() {
            public void onClick(View param1View) {
                BackgroundTheme systemTheme = (BackgroundTheme)viewWidget.getApps();
                boolean isVisible = systemTheme.showBackground;
                // Each tap inverts the flag, then updateSwitch picks the matching on or off
                // drawable.
                systemTheme.showBackground = (isVisible ? false : true);
                updateSwitch(systemTheme);
            }
        });

        bottomView.addView(switchIcon, height, height);
        RelativeLayout.LayoutParams labelLayout = new RelativeLayout.LayoutParams(-2, -2);
        labelLayout.addRule(RelativeLayout.ABOVE, bottomView.getId());
        labelLayout.setMargins((int)(wScreen * 8.2f / 100),
            0,
            0,
            (int)(wScreen * 2.2f / 100)
        );
        content.addView(labelText, labelLayout);
        
        ImageView colorButton = new ImageView(paramContext);
        colorButton.setImageResource(R.drawable.ic_color);
        colorButton.setOnClickListener(new OnClickListener() {
            public void onClick(View param1View) {
                Context context = getContext();
                ColorDialogBuilder dialog = new ColorDialogBuilder(context);
                dialog.setTitle(getContext().getString(R.string.choose_color));
                ColorRenderer render = ColorPalette.createRenderer(1);
                dialog.pickerView.setRenderer(render);
                dialog.pickerView.setDensity(12);
                dialog.setCompletionCallback(new app.callback.EmptyCallback());
                // Only the positive button is wired to ColorPickerListener, which writes the color
                // to the theme.
                dialog.setPositiveButton("ok", new ColorPickerListener(SystemCard.this));
                dialog.setNegativeButton("cancel", new app.callback.EmptyDialogClickListener());
                dialog.build().show();
            }
        });

        RelativeLayout.LayoutParams colorButtonParams = new RelativeLayout.LayoutParams(height, height);
        // The bottom margin is the bar offset minus the button height and a quarter of the
        // padding: at 1080 px, 449 - 133 - 9 = 307 px. Rule 21 aligns the button to the parent's
        // end.
        colorButtonParams.setMargins(0, 0, margin, (int)(wScreen * 41.6f / 100) - height - padding / 4);
        colorButtonParams.addRule(12);
        colorButtonParams.addRule(21);
        content.addView(colorButton, colorButtonParams);
    }

    /**
     * Called from setViewWidget and after each tap, so the icon matches the flag after both.
     */
    public final void updateSwitch(BackgroundTheme systemTheme) {
        if (!systemTheme.showBackground)
            switchIcon.setImageResource(R.drawable.switch_off);
        else
            switchIcon.setImageResource(R.drawable.switch_on);
    }

    /**
     * Assumes the edited widget is an AppWidgetCardView. The toggle and color are already on the
     * theme, and this call hands the background refresh to the widget.
     */
    @Override
    public final void commit() {
        ((AppWidgetCardView)viewWidget).updateBackground();
    }

    @Override
    public void setViewWidget(AnimatedCardView viewWidget) {
        super.setViewWidget(viewWidget);

        BackgroundTheme systemTheme = (BackgroundTheme)viewWidget.getApps();
        // workspace must be set before setViewWidget runs, because the app list is read from it.
        WorkspaceLayout workspace = this.workspace;
        String defaultApp = systemTheme.packageName;
        Bitmap defaultAppIcon = null;

        Iterator<AppItem> iterator = workspace.allApps.iterator();
        while (iterator.hasNext()) {
            AppItem item = iterator.next();
            // A null packageName never matches, because equals returns false for null, so the loop
            // ends with no icon. The first matching package wins.
            if (item.packageName.equals(defaultApp)) {
                defaultAppIcon = item.loadIcon(workspace.getContext());
                break;
            }
        }

        String appName = viewWidget.getApps().label;
        // With a found bitmap the icon is set directly, skipping Glide; otherwise the logo
        // drawable goes through setIconAndText.
        if (defaultAppIcon != null) {
            icon.setImageBitmap(defaultAppIcon);

            subtitleText.setText(appName);
            titleText.setText(R.string.widget);
        } else {
            setIconAndText(R.drawable.ic_logo, appName, R.string.widget);
        }
        updateSwitch(systemTheme);
    }
}
