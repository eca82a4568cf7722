package app.main.core.screen.data;

/**
 * One app of a picker list: its launch activity, package and label.
 */
public class AppInfo {
    public final String app;
    public final String pkg;
    public final String name;

    public AppInfo(String app, String pkg, String name) {
        this.app = app;
        this.pkg = pkg;
        this.name = name;
    }

    @Override
    public String toString() {
        return name + " (" + pkg + ")";
    }
}
