package app.model3;

import app.data.AppItem;

public final class AppShortcut
{
    @b8.b_2("pkg")
    public String pkg;

    @b8.b_2("className")
    public String className;

    @b8.b_2("category")
    public int category;

    public AppShortcut()
    {
    }

    /**
     * Takes app.data.AppItem, not this package's AppItem; packageName is copied into pkg.
     */
    public AppShortcut(AppItem item)
    {
        this.pkg = item.packageName;
        this.className = item.className;
        this.category = item.category;
    }
}
