package app.storage;

import util.typetoken.a_2;

/**
 * Extends a_2 raw, so no type argument is captured.
 */
public final class RawTypeToken extends a_2 {
}
