package app.fav;

import app.annotation.FieldKey;
import app.data.AppItem;

public final class ComponentInfo {
    @FieldKey("id")
    public int id;

    @FieldKey("pkg")
    public String packageName;

    @FieldKey("className")
    public String className;

    public ComponentInfo() {}

    public ComponentInfo(int id) {
        this.id = 0;
    }

    public ComponentInfo(int id, AppItem app) {
        this.id = id;
        if (app != null) {
            packageName = app.packageName;
            className = app.className;
        }
    }
}
