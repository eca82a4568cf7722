/*
 * Receives the palette entry tapped in ColorAdapter, as its TripleValue.
 */
package app.picker3;

import app.model4.TripleValue;

public interface ColorSelectionListener {

    void onColorSelected(TripleValue color);
}
