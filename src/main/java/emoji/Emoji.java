/*
 * Wraps one emoji as its string text, built from a code point or a single char, and passes it
 * through a Parcel. Equality and hashing use only the text, so two Emoji with equal text match in
 * sets and maps.
 */
package emoji;

import android.os.Parcel;
import android.os.Parcelable;

public final class Emoji implements Parcelable {
    public static final Parcelable.Creator<Emoji> CREATOR = new Parcelable.Creator<Emoji>() {
        @Override
        public final Emoji createFromParcel(Parcel source) {
            return new Emoji(source);
        }

        @Override
        public final Emoji[] newArray(int size) {
            return new Emoji[size];
        }
    };
    /**
     * Written and read with the parcel but set by neither factory, so it stays 0 for emoji they
     * build.
     */
    public char charValue;
    public String text;

    public static Emoji fromCodePoint(int codePoint) {
        Emoji emoji = new Emoji();
        // A BMP code point fits in one char; a supplementary one above 0xFFFF needs the two-char
        // surrogate pair from toChars.
        emoji.text = Character.charCount(codePoint) == 1 ? String.valueOf((char)codePoint) : new String(Character.toChars(codePoint));
        return emoji;
    }

    public static Emoji fromChar(char c) {
        Emoji emoji = new Emoji();
        emoji.text = Character.toString(c);
        return emoji;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.charValue);
        dest.writeString(this.text);
    }

    public Emoji() {
    }

    public Emoji(Parcel source) {
        this.charValue = (char)source.readInt();
        this.text = source.readString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof Emoji && this.text.equals(((Emoji)obj).text);
    }

    @Override
    public final int hashCode() {
        return this.text.hashCode();
    }
}
