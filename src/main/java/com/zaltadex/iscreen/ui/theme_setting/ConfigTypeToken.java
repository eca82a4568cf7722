package com.zaltadex.iscreen.ui.theme_setting;

import app.model4.WidgetConfig;
import reflect.GenericType;

/**
 * Captures WidgetConfig as the target type that onCreate passes to GsonParser.
 */
public final class ConfigTypeToken extends GenericType<WidgetConfig> {}
