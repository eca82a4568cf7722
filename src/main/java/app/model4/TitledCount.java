package app.model4;

public final class TitledCount {
    public String label;
    public int value;

    /**
     * Plain mutable pair; unlike its neighbours it carries no @SerializedName keys.
     */
    public TitledCount(String label, int value) {
        this.label = label;
        this.value = value;
    }
}
