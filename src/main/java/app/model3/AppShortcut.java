/*
 * Gson model that identifies an app by package and class, plus a category number.
 */
package app.model3;

import com.google.gson.annotations.SerializedName;

import app.data.AppItem;

public final class AppShortcut
{
    @SerializedName("pkg")
    public String pkg;

    @SerializedName("className")
    public String className;

    @SerializedName("category")
    public int category;

    /**
     * Left empty so Gson can create an instance before it fills the fields.
     */
    public AppShortcut()
    {
    }

    /**
     * Copies the package, class and category from an app.data.AppItem, which is a different type
     * from app.model3.AppItem.
     */
    public AppShortcut(AppItem item)
    {
        this.pkg = item.packageName;
        this.className = item.className;
        this.category = item.category;
    }
}
