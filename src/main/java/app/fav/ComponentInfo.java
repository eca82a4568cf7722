/*
 * Gson-mapped record of an id plus the package and class names of an app component, stored under
 * the JSON keys id, pkg and className.
 */
package app.fav;

import com.google.gson.annotations.SerializedName;
import app.data.AppItem;

public final class ComponentInfo {
    @SerializedName("id")
    public int id;

    @SerializedName("pkg")
    public String packageName;

    @SerializedName("className")
    public String className;

    public ComponentInfo() {}

    public ComponentInfo(int id) {
        this.id = id;
    }

    /**
     * With a null app only the id is set, and both names stay null.
     */
    public ComponentInfo(int id, AppItem app) {
        this.id = id;
        if (app != null) {
            packageName = app.packageName;
            className = app.className;
        }
    }
}
