package app.model4;

import app.annotation.FieldKey;

public final class NamedCategory {
    @FieldKey(value = "category")
    public int category;
    @FieldKey(value = "name")
    public String name;

    /**
     * Arguments run category then name; name is not checked for null.
     */
    public NamedCategory(int cate, String name) {
        this.category = cate;
        this.name = name;
    }
}
