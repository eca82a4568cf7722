/*
 * Turns a recording quality code into the text shown for it.
 */
package quality;

import android.content.Context;

import com.zaltadex.iscreen.R;

/**
 * Names of the recording qualities, which are CamcorderProfile quality codes.
 */
public final class ResolutionLabels {

    /**
     * Codes 4 to 8 get fixed labels; any other value, including 0 or a negative, falls back to the
     * localized auto string.
     */
    public static String getLabel(Context context, int quality) {
        switch (quality) {
            case 4:
                return "480p";
            case 5:
                return "720p";
            case 6:
                return "1080p";
            case 7:
                return "QVGA";
            case 8:
                return "2160p";
            default:
                return context.getString(R.string.auto);
        }
    }
}
