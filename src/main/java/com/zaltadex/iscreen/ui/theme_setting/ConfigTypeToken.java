package com.zaltadex.iscreen.ui.theme_setting;

import app.model4.WidgetConfig;
import com.google.gson.reflect.TypeToken;

/**
 * Captures WidgetConfig as the target type that onCreate passes to Gson.
 */
public final class ConfigTypeToken extends TypeToken<WidgetConfig> {}
