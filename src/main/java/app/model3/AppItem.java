package app.model3;

public final class AppItem {
    @b8.b_2("label")
    public String label;

    @b8.b_2("pkg")
    public String pkg;

    @b8.b_2("className")
    public String className;

    @b8.b_2("pathIcon")
    public String pathIcon;

    /**
     * The annotation key appIconChange differs from the field name iconChanged.
     */
    @b8.b_2("appIconChange")
    public int iconChanged;
}
