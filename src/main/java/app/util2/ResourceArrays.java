package app.util2;

/**
 * Drawable ids of the icons the day-counter icon picker offers.
 */
public final class ResourceArrays {
    public static final int[] ids = {};
}
