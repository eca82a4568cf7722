/*
 * Gson model of one to three ints, in which -1 in centerValue or endValue marks an unused slot.
 * toArray returns only the slots in use, in start, center, end order.
 */
package app.model4;

import com.google.gson.annotations.SerializedName;

public final class TripleValue {

    @SerializedName(value = "cC")
    public int centerValue;
    @SerializedName(value = "cS")
    public int startValue;
    @SerializedName(value = "cE")
    public int endValue;

    /**
     * Parameters come in start, center, end order, while the fields list center first.
     */
    public TripleValue(int start, int center, int end) {
        this.startValue = start;
        this.centerValue = center;
        this.endValue = end;
    }

    // -1 marks an unused slot
    public final int[] toArray() {
        if (this.centerValue == -1 && this.endValue == -1) {
            return new int[]{this.startValue};
        } else {
            // For example, start 5, center -1, end 9 gives [5, 9]. A set center with end -1 still
            // gives three values, such as [5, 7, -1].
            return this.centerValue == -1 ? new int[]{this.startValue, this.endValue} : new int[]{this.startValue, this.centerValue, this.endValue};
        }
    }

    public TripleValue(int start) {
        this.startValue = start;
        this.centerValue = -1;
        this.endValue = -1;
    }

    /**
     * Only lengths 2 and 3 write the -1 marker. Any other length leaves center and end at 0, so
     * toArray returns three entries, and values past the third are ignored.
     */
    public TripleValue(int... values) {
        int length = values.length;
        if (length > 0) {
            this.startValue = values[0];
        }

        if (length == 2) {
            this.endValue = values[1];
            this.centerValue = -1;
        } else if (length == 3) {
            this.centerValue = values[1];
            this.endValue = values[2];
        }
    }
}
