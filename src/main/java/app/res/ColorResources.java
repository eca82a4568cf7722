package app.res;

/**
 * Shapes of the lock-screen widget types: 1 square, 2 wide (the next-event widget, type 7).
 */
public final class ColorResources {

    public static int getShapeType(int type) {
        return type == 7 ? 2 : 1;
    }
}
