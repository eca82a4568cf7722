/*
 * Gson TypeToken subclass that carries the String[] type for fromJson array parsing.
 */
package com.zaltadex.iscreen.service;

import com.google.gson.reflect.TypeToken;

public final class StringArrayTypeToken extends TypeToken<String[]> {
}
