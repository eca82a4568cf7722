/*
 * Adapts an ActivityEditTheme.ThemeLayout to PhotoAdapter's photo-action listener type by keeping
 * it in a final field set at construction.
 */
package com.zaltadex.iscreen.ui.theme_setting;

import app.color.PhotoAdapter;

public final class ThemeSettingCallback implements PhotoAdapter.PhotoActionListener {
    public final ActivityEditTheme.ThemeLayout listener;

    public ThemeSettingCallback(ActivityEditTheme.ThemeLayout themeLayout) {
        this.listener = themeLayout;
    }
}
