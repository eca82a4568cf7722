/*
 * Pairs a TripleValue style with a text label in final fields.
 */
package app.model4;

public final class LabeledStyle {
    public final TripleValue style;
    public final String label;

    public LabeledStyle(TripleValue style, String label) {
        this.style = style;
        this.label = label;
    }
}
