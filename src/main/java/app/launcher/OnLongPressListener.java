/*
 * Callback that receives the panel and the tile whose long press fired.
 */
package app.launcher;

import app.zallero.BaseTileLayout;

public interface OnLongPressListener {
    void onLongPress(BaseTileLayout view, app.launcher.AppItemView appInfo);
}
