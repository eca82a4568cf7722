package app.storage;

import util.typetoken.a_2;

import app.model3.DesktopItem;

import java.util.ArrayList;

/**
 * Captures ArrayList<DesktopItem>, the same type argument as PageTypeToken.
 */
public final class MatrixTypeToken extends a_2<ArrayList<DesktopItem>> {
}
