/*
 * Gson model for a folder: its label and the model3 AppItem entries inside it, stored under
 * "arrApp".
 */
package app.model3;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class FolderItem
{
    @SerializedName("label")
    public String label;

    @SerializedName("arrApp")
    public ArrayList<AppItem> apps;
}
