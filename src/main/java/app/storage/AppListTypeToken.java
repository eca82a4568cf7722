package app.storage;

import util.typetoken.a_2;

import app.model3.AppShortcut;

import java.util.ArrayList;

/**
 * Captures ArrayList<AppShortcut> as its type argument, the list AppListSaver writes.
 */
public final class AppListTypeToken extends a_2<ArrayList<AppShortcut>> {
}
