package app.search;

import app.data.AppItem;

/**
 * Told when the user picks an app in the search overlay.
 */
public interface SearchResultHandler {
    void onAppClicked(AppItem app);
}
