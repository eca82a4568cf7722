package app.res;

import android.content.Context;
import android.graphics.Color;

import emoji.Emoji;
import emoji.SmileyEmojis;

import java.util.ArrayList;
import java.util.Random;

/**
 * Shapes of the lock-screen widget types: 1 square, 2 wide (the next-event widget, type 7).
 */
public final class ColorResources {

    public static int getShapeType(int type) {
        return type == 7 ? 2 : 1;
    }

    /**
     * Background colours of the colour and emoji templates: 48 hues, as "#rrggbb".
     */
    public static String[] getColors() {
        String[] colors = new String[48];
        for (int i = 0; i < colors.length; i++) {
            int color = Color.HSVToColor(new float[]{i * 7.5f, 0.55f, 0.95f});
            colors[i] = String.format("#%06x", color & 0xffffff);
        }
        return colors;
    }

    /**
     * The emoji of a new emoji template: one smiley picked at random.
     */
    public static ArrayList<String> getEmoji(Context context) {
        ArrayList<String> emojis = new ArrayList<>();
        Emoji[] smileys = SmileyEmojis.smileyIcons;
        emojis.add(smileys[new Random().nextInt(smileys.length)].text);
        return emojis;
    }
}
