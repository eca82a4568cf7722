/*
 * Gson model for an app entry. Each field maps to the JSON key in its annotation, so iconChanged
 * is stored as "appIconChange".
 */
package app.model3;

import com.google.gson.annotations.SerializedName;

public final class AppItem {
    @SerializedName("label")
    public String label;

    @SerializedName("pkg")
    public String pkg;

    @SerializedName("className")
    public String className;

    @SerializedName("pathIcon")
    public String pathIcon;

    @SerializedName("appIconChange")
    public int iconChanged;
}
