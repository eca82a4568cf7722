/*
 * Gson model with final id, name and photo strings under keys of the same names, all set by the
 * single constructor.
 */
package app.model4;

import com.google.gson.annotations.SerializedName;

public final class PersonInfo {

    @SerializedName(value = "id")
    public final String id;

    @SerializedName(value = "name")
    public final String name;


    @SerializedName(value = "photo")
    public final String photo;

    public PersonInfo(String id, String name, String photo) {
        this.id = id;
        this.name = name;
        this.photo = photo;
    }
}
