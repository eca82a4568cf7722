/*
 * Gson model holding a name and an int value; the constructor takes name first, unlike the field
 * order.
 */
package app.model4;

import com.google.gson.annotations.SerializedName;

public final class NamedValue {
    @SerializedName(value = "value")
    public int value;
    @SerializedName(value = "name")
    public String name;

    public NamedValue(String name, int value) {
        this.name = name;
        this.value = value;
    }
}
