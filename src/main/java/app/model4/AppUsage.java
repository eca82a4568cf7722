package app.model4;

import app.annotation.FieldKey;

public final class AppUsage {
    @FieldKey(value = "pkg")
    public String packageName;
    @FieldKey(value = "count")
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
