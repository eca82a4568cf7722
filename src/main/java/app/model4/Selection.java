/*
 * Mutable selection state that starts at index -1 with a count of zero.
 */
package app.model4;

public final class Selection {
    public int selectedIndex;
    public int selectedCount;

    public Selection() {
        this.selectedIndex = -1;
        this.selectedCount = 0;
    }
}
