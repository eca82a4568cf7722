/*
 * Gson model for a category number and name under the keys category and name; both fields are
 * mutable.
 */
package app.model4;

import com.google.gson.annotations.SerializedName;

public final class NamedCategory {
    @SerializedName(value = "category")
    public int category;
    @SerializedName(value = "name")
    public String name;

    public NamedCategory(int cate, String name) {
        this.category = cate;
        this.name = name;
    }
}
