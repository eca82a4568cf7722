package com.zaltadex.iscreen.service;

import typeinfo.TypeCapture;

/**
 * Exists only so that .type describes String[] when the JSON in command 30 is parsed.
 */
public final class StringArrayTypeToken extends TypeCapture<String[]> {
}
