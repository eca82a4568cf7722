/*
 * Holds a single static array of Emoji, built once when the class is first used; array order is
 * the only ordering it keeps.
 */
package emoji;

public final class FoodEmojis {
    /**
     * Every numeric entry is above 0xFFFF, so fromCodePoint takes its toChars branch and each text
     * is a two-char surrogate pair, while the lone fromChar entry is a single char. Every entry
     * leaves charValue at 0, so the text alone tells entries apart after parcelling. Because Emoji
     * equality rests on text, a repeated code point would give equal elements. The array is
     * public, so an element replaced through it is seen by every reader.
     */
    public static final Emoji[] foodIcons = {Emoji.fromCodePoint(127823), Emoji.fromCodePoint(127822), Emoji.fromCodePoint(127824), Emoji.fromCodePoint(127818), Emoji.fromCodePoint(127819), Emoji.fromCodePoint(127820), Emoji.fromCodePoint(127817), Emoji.fromCodePoint(127815), Emoji.fromCodePoint(127827), Emoji.fromCodePoint(127816), Emoji.fromCodePoint(127826), Emoji.fromCodePoint(127825), Emoji.fromCodePoint(127821), Emoji.fromCodePoint(127813), Emoji.fromCodePoint(127814), Emoji.fromCodePoint(127798), Emoji.fromCodePoint(127805), Emoji.fromCodePoint(127840), Emoji.fromCodePoint(127855), Emoji.fromCodePoint(127838), Emoji.fromCodePoint(129472), Emoji.fromCodePoint(127831), Emoji.fromCodePoint(127830), Emoji.fromCodePoint(127844), Emoji.fromCodePoint(127859), Emoji.fromCodePoint(127828), Emoji.fromCodePoint(127839), Emoji.fromCodePoint(127789), Emoji.fromCodePoint(127829), Emoji.fromCodePoint(127837), Emoji.fromCodePoint(127790), Emoji.fromCodePoint(127791), Emoji.fromCodePoint(127836), Emoji.fromCodePoint(127858), Emoji.fromCodePoint(127845), Emoji.fromCodePoint(127843), Emoji.fromCodePoint(127857), Emoji.fromCodePoint(127835), Emoji.fromCodePoint(127833), Emoji.fromCodePoint(127834), Emoji.fromCodePoint(127832), Emoji.fromCodePoint(127842), Emoji.fromCodePoint(127841), Emoji.fromCodePoint(127847), Emoji.fromCodePoint(127848), Emoji.fromCodePoint(127846), Emoji.fromCodePoint(127856), Emoji.fromCodePoint(127874), Emoji.fromCodePoint(127854), Emoji.fromCodePoint(127852), Emoji.fromCodePoint(127853), Emoji.fromCodePoint(127851), Emoji.fromCodePoint(127871), Emoji.fromCodePoint(127849), Emoji.fromCodePoint(127850), Emoji.fromCodePoint(127866), Emoji.fromCodePoint(127867), Emoji.fromCodePoint(127863), Emoji.fromCodePoint(127864), Emoji.fromCodePoint(127865), Emoji.fromCodePoint(127870), Emoji.fromCodePoint(127862), Emoji.fromCodePoint(127861), Emoji.fromChar('\u2615'), Emoji.fromCodePoint(127868), Emoji.fromCodePoint(127860), Emoji.fromCodePoint(127869)};
}
