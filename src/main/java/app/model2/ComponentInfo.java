/*
 * A Gson-mapped pair of package and class name, where the package field is stored under the JSON
 * key "pkg".
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public final class ComponentInfo {
    public ComponentInfo() {}

    @SerializedName("pkg") public String packageName;
    @SerializedName("className") public String className;

    public ComponentInfo(String s, String c) {
        packageName = s;
        className = c;
    }
}
