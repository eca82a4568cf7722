package app.storage;

import util.typetoken.a_2;

import app.model3.DesktopItem;

import java.util.ArrayList;

/**
 * Captures ArrayList<DesktopItem>, the element type of the page_ lists saveAll writes.
 */
public final class PageTypeToken extends a_2<ArrayList<DesktopItem>> {
}
