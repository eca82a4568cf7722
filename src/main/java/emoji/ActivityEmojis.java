/*
 * Fixed table of 31 activity emoji, each built by Emoji.fromCodePoint from a decimal code point,
 * in the listed order.
 */
package emoji;

/**
 * Activities and sports category table.
 */
public final class ActivityEmojis {
    /**
     * The first two values are below 65536; the rest lie above it, so as Java text each of those
     * takes a surrogate pair of chars.
     */
    public static final Emoji[] activityIcons = {Emoji.fromCodePoint(9917), Emoji.fromCodePoint(9918), Emoji.fromCodePoint(127936), Emoji.fromCodePoint(127944), Emoji.fromCodePoint(127945), Emoji.fromCodePoint(127934), Emoji.fromCodePoint(127952), Emoji.fromCodePoint(127953), Emoji.fromCodePoint(127955), Emoji.fromCodePoint(127992), Emoji.fromCodePoint(127993), Emoji.fromCodePoint(127954), Emoji.fromCodePoint(127939), Emoji.fromCodePoint(127940), Emoji.fromCodePoint(127946), Emoji.fromCodePoint(127947), Emoji.fromCodePoint(127948), Emoji.fromCodePoint(127919), Emoji.fromCodePoint(127918), Emoji.fromCodePoint(127922), Emoji.fromCodePoint(127917), Emoji.fromCodePoint(127912), Emoji.fromCodePoint(127932), Emoji.fromCodePoint(127928), Emoji.fromCodePoint(127929), Emoji.fromCodePoint(127930), Emoji.fromCodePoint(127931), Emoji.fromCodePoint(127927), Emoji.fromCodePoint(127942), Emoji.fromCodePoint(127941), Emoji.fromCodePoint(127989)};
}
