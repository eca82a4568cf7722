package app.widget6;

/**
 * Called when a widget's detail card asks to edit one of its entries (a city card opens the
 * city picker).
 */
public interface EditWidgetCallback {
    void onEdit(DetailItemCard card);
}
