package app.fav;

import app.annotation.FieldKey;

public final class ViewIds {
    @FieldKey("id")
    public int id;

    @FieldKey("text")
    public int textId;

    @FieldKey("image")
    public int imageId;

    public ViewIds() {}

    public ViewIds(int id, int textId, int imageId) {
        this.id = id;
        this.textId = textId;
        this.imageId = imageId;
    }
}
