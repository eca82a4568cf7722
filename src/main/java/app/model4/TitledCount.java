package app.model4;

public final class TitledCount {
    public String label;
    public int value;

    /**
     * Plain mutable pair; unlike its neighbours it carries no @SerializedName keys.
     */
    public TitledCount(String s, int i) {
        this.label = s;
        this.value = i;
    }
}
