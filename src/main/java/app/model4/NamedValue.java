package app.model4;

import app.annotation.FieldKey;

public final class NamedValue {
    @FieldKey(value = "value")
    public int value;
    @FieldKey(value = "name")
    public String name;

    /**
     * Arguments run name then value, opposite to the field order.
     */
    public NamedValue(String string, int i) {
        this.name = string;
        this.value = i;
    }
}
