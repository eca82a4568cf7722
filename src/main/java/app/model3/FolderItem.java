package app.model3;

import java.util.ArrayList;

public final class FolderItem
{
    @b8.b_2("label")
    public String label;

    /**
     * The annotation key arrApp differs from the field name apps.
     */
    @b8.b_2("arrApp")
    public ArrayList<AppItem> apps;
}
