package app.emoji;

/**
 * Handed to EmojiAdapter by the dialog that shows it; told of the tapped look.
 */
public interface EmojiChoiceListener {
}
