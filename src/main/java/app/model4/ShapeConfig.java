/*
 * Gson model of a widget background holding emoji strings, colors or image paths. Each list stays
 * null until a constructor or method creates it. Each constructor fills one kind, and addPath
 * appends a path.
 */
package app.model4;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ShapeConfig {
    @SerializedName(value = "arrEmoji")
    public ArrayList<String> emojiList;
    @SerializedName(value = "typeEmoji")
    public int emojiType;
    @SerializedName(value = "angle")
    public int angle;
    @SerializedName(value = "path")
    public ArrayList<String> pathList;
    @SerializedName(value = "arrColor")
    public ArrayList<Integer> colorList;

    public final void setColors(int... colors) {
        // Replaces rather than appends: setColors(1, 2) on colors [5] leaves [1, 2], and a call
        // with no arguments leaves an empty list.
        if (this.colorList == null) {
            this.colorList = new ArrayList();
        } else {
            this.colorList.clear();
        }
        for (int color : colors) {
            this.colorList.add(color);
        }

    }

    public final void addPath(String string) {
        if (this.pathList == null) {
            this.pathList = new ArrayList();
        }
        this.pathList.add(string);

    }

    public final String getEmojiString() {
        // A null list is created empty first, so the emojis join with no separator and none give
        // an empty string.
        if (this.emojiList == null) {
            this.emojiList = new ArrayList();
        }
        StringBuilder sb = new StringBuilder();
        for (String emoji : this.emojiList) {
            sb.append(emoji);
        }
        return sb.toString();
    }

    public ShapeConfig(String path) {
        if (this.pathList == null) {
            this.pathList = new ArrayList();
        }
        this.pathList.add(path);
    }

    public ShapeConfig(int[] arr) {
        if (this.colorList == null) {
            this.colorList = new ArrayList();
        } else {
            this.colorList.clear();
        }
        for (int color : arr) {
            this.colorList.add(color);
        }
    }

    public ShapeConfig(int type, ArrayList<String> emojis) {
        // The caller's list is stored as given, so later changes to it show here.
        this.emojiList = emojis;
        this.emojiType = type;
    }
}
