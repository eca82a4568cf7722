package app.storage;

import com.google.gson.reflect.TypeToken;

/**
 * Extends a_2 raw, so no type argument is captured.
 */
public final class RawTypeToken extends TypeToken {
}
