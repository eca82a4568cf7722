/*
 * Gson model pairing a package name with a count under the keys pkg and count; the no-arg
 * constructor leaves them null and zero.
 */
package app.model4;

import com.google.gson.annotations.SerializedName;

public final class AppUsage {
    @SerializedName(value = "pkg")
    public String packageName;
    @SerializedName(value = "count")
    public int count;

    public AppUsage(String packageName, int count) {
        this.packageName = packageName;
        this.count = count;
    }

    public AppUsage() {

    }
}
