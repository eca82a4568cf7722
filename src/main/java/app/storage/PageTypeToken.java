/*
 * Gson type token for ArrayList<DesktopItem>, the element type of saved page lists.
 */
package app.storage;

import com.google.gson.reflect.TypeToken;

import app.model3.DesktopItem;

import java.util.ArrayList;

public final class PageTypeToken extends TypeToken<ArrayList<DesktopItem>> {
}
