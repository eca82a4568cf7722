/*
 * Fixed table of 41 symbol emoji, each built by Emoji.fromCodePoint from a decimal code point,
 * kept in the order listed.
 */
package emoji;

/**
 * Symbols category table.
 */
public final class SymbolEmojis {
    /**
     * The values mix code points below 65536 with ones above it, and the higher ones take a
     * surrogate pair as Java text. 9800 to 9811 form one run of twelve consecutive entries.
     */
    public static final Emoji[] symbolIcons = {Emoji.fromCodePoint(10084), Emoji.fromCodePoint(128155), Emoji.fromCodePoint(128154), Emoji.fromCodePoint(128153), Emoji.fromCodePoint(128156), Emoji.fromCodePoint(128148), Emoji.fromCodePoint(10083), Emoji.fromCodePoint(128149), Emoji.fromCodePoint(128158), Emoji.fromCodePoint(128147), Emoji.fromCodePoint(128151), Emoji.fromCodePoint(128150), Emoji.fromCodePoint(128152), Emoji.fromCodePoint(128157), Emoji.fromCodePoint(128159), Emoji.fromCodePoint(9774), Emoji.fromCodePoint(10013), Emoji.fromCodePoint(9770), Emoji.fromCodePoint(128329), Emoji.fromCodePoint(9784), Emoji.fromCodePoint(10017), Emoji.fromCodePoint(128303), Emoji.fromCodePoint(9775), Emoji.fromCodePoint(9766), Emoji.fromCodePoint(128720), Emoji.fromCodePoint(9934), Emoji.fromCodePoint(9800), Emoji.fromCodePoint(9801), Emoji.fromCodePoint(9802), Emoji.fromCodePoint(9803), Emoji.fromCodePoint(9804), Emoji.fromCodePoint(9805), Emoji.fromCodePoint(9806), Emoji.fromCodePoint(9807), Emoji.fromCodePoint(9808), Emoji.fromCodePoint(9809), Emoji.fromCodePoint(9810), Emoji.fromCodePoint(9811), Emoji.fromCodePoint(127380), Emoji.fromCodePoint(9883), Emoji.fromCodePoint(127569)};
}
