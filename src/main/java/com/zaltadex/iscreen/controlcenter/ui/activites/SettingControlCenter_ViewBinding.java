/*
 * Binds SettingControlCenter's views with ButterKnife. The constructor finds each required view
 * under source, casts the favorite row and both switches into the target's fields, and gives the
 * favorite, vibrate and tap-open rows debounced click listeners that forward to target.onClick.
 * Only those three rows are kept here, so unbind can detach their listeners and drop the
 * references. The switches get no listener from this class and report changes through the
 * activity's setupListeners.
 */
package com.zaltadex.iscreen.controlcenter.ui.activites;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.zaltadex.iscreen.R;
import com.suke.widget.SwitchButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingControlCenter_ViewBinding implements Unbinder {
    public View tapOpenPanelView;
    public View favoriteView;
    public View vibrateView;

    @Override
    public void unbind() {
        // Clears only the click listeners and the stored row references; the target's bound fields
        // stay set.
        this.favoriteView.setOnClickListener(null);
        this.favoriteView = null;
        this.vibrateView.setOnClickListener(null);
        this.vibrateView = null;
        this.tapOpenPanelView.setOnClickListener(null);
        this.tapOpenPanelView = null;
    }

    /**
     * findRequiredView throws with the given description when an id is missing, so every id used
     * here must exist in the bound layout.
     */
    public SettingControlCenter_ViewBinding(SettingControlCenter target, View source) {
        View view = Utils.findRequiredView(source, R.id.rl_controller_favorite, "field 'rllFavorite' and method 'onClick'");
        target.rllFavorite = Utils.castView(view, R.id.rl_controller_favorite, "field 'rllFavorite'", RelativeLayout.class);
        this.favoriteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.swTapOpenPanel = Utils.castView(Utils.findRequiredView(source, R.id.sw_tap_open_panel, "field 'swTapOpenPanel'"), R.id.sw_tap_open_panel, "field 'swTapOpenPanel'", SwitchButton.class);
        target.swVibrate = Utils.castView(Utils.findRequiredView(source, R.id.sw_vibrate, "field 'swVibrate'"), R.id.sw_vibrate, "field 'swVibrate'", SwitchButton.class);
        View view2 = Utils.findRequiredView(source, R.id.rl_vibrate, "method 'onClick'");
        this.vibrateView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.rl_tap_open_panel, "method 'onClick'");
        this.tapOpenPanelView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }
}
