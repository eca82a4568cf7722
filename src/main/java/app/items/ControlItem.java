package app.items;

/**
 * One tile of the control center: a built-in control by type, or an app by package name.
 */
public final class ControlItem {
    public int id;
    public int type;
    public String packageName;

    public ControlItem(int type) {
        this.type = type;
    }
}
