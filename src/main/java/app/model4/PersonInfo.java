package app.model4;

import app.annotation.FieldKey;

public final class PersonInfo {

    @FieldKey(value = "id")
    public final String id;

    @FieldKey(value = "name")
    public final String name;


    @FieldKey(value = "photo")
    public final String photo;

    /**
     * All fields are final and set once; none is checked for null.
     */
    public PersonInfo(String id, String name, String photo) {
        this.id = id;
        this.name = name;
        this.photo = photo;
    }
}
