package app.model4;

import com.google.gson.annotations.SerializedName;

public final class AppUsage {
    @SerializedName(value = "pkg")
    public String packageName;
    @SerializedName(value = "count")
    public int count;

    public AppUsage(String s, int i) {
        this.packageName = s;
        this.count = i;
    }

    /**
     * Leaves packageName null and count zero until they are assigned.
     */
    public AppUsage() {

    }
}
