/*
 * Callback that receives a selected position as an int.
 */
package app.color;

public interface OnPositionSelectListener {
    void onPositionSelected(int i);
}
