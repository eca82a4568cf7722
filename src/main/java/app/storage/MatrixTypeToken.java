/*
 * Gson type token keeping the generic ArrayList<DesktopItem> type for deserialization.
 */
package app.storage;

import com.google.gson.reflect.TypeToken;

import app.model3.DesktopItem;

import java.util.ArrayList;

public final class MatrixTypeToken extends TypeToken<ArrayList<DesktopItem>> {
}
