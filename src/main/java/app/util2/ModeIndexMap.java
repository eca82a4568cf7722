/*
 * Builds a static table sized by EnumValues.values(3), setting slot 0 to 1 and slot 2 to 2. All
 * other slots stay 0.
 */
package app.util2;

import support.EnumValues;

public final class ModeIndexMap {
    public static final int[] modeMap = new int[EnumValues.values(3).length];

    static {
        try {
            modeMap[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            modeMap[2] = 2;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
