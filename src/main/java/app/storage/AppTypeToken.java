package app.storage;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Captures ArrayList<String>, the list of colour strings read from the assets.
 */
public final class AppTypeToken extends TypeToken<ArrayList<String>> {
}
