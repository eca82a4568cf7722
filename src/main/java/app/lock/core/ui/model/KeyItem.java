package app.lock.core.ui.model;

/**
 * One key of the passcode keypad: its number and the letters under it. "10" marks a key with
 * no digit.
 */
public class KeyItem {
    public final String number;
    public final String letters;

    public KeyItem(String number, String letters) {
        this.number = number;
        this.letters = letters;
    }
}
