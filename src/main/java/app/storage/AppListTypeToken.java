/*
 * Gson type token keeping the generic ArrayList<AppShortcut> type for deserialization.
 */
package app.storage;

import com.google.gson.reflect.TypeToken;

import app.model3.AppShortcut;

import java.util.ArrayList;

public final class AppListTypeToken extends TypeToken<ArrayList<AppShortcut>> {
}
