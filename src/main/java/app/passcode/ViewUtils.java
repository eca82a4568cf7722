/*
 * Static helpers for error logging, view inflation, a layout shortcut for PasscodeView, string and
 * hash building, and a two-way mapping between position codes 1 to 4 and their names.
 */
package app.passcode;

import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Objects;

import android.util.Log;

public final class ViewUtils {
    /**
     * Logs at error level and returns the exception without throwing it, leaving the caller to
     * decide whether to throw.
     */
    public static RemoteException logAndCreateRemoteException(String str, Throwable th) {
        Log.e("ViewUtils", str, th);
        return new RemoteException();
    }

    /**
     * viewGroup only supplies the context; the result is attached to rootview only when b2 is
     * true.
     */
    public static View inflate2(ViewGroup viewGroup, int layout,  ViewGroup rootview, boolean b2) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(layout, rootview, b2);
    }

    /**
     * Adds view with the given params and returns fresh params for the next child.
     */
    public static RelativeLayout.LayoutParams addViewAndNewParams(PasscodeView passcodeView, ImageView view, RelativeLayout.LayoutParams layoutParamsBtn, int width, int height) {
        passcodeView.addView(view, layoutParamsBtn);
        return new RelativeLayout.LayoutParams(width, height);
    }

    public static StringBuilder buildString(String str, long j, String str1) {
        return new StringBuilder().append(str).append(j).append(str1);
    }

    /**
     * For example, "ab" hashes to 3105, so seed 1 and mult 31 give 96286; larger values wrap
     * around in int.
     */
    public static int hashCombine(String text, int seed, int mult) {
        return (text.hashCode() + seed) * mult;
    }

    public static String positionName(int position) {
        switch (position) {
            case 1:
                return "TOP_BANNER";
            case 2:
                return "BOTTOM_BANNER";
            case 3:
                return "CENTER_MODAL";
            case 4:
                return "FULL_SCREEN";
            default:
                // Any other code yields the text "null", which positionFromName rejects.
                return "null";
        }
    }

    /**
     * The inverse of positionName for its four names; null or any other text throws.
     */
    public static int positionFromName(String name) {
        Objects.requireNonNull(name, "Name is null");
        if (name.equals("TOP_BANNER")) {
            return 1;
        }
        if (name.equals("BOTTOM_BANNER")) {
            return 2;
        }
        if (name.equals("CENTER_MODAL")) {
            return 3;
        }
        if (name.equals("FULL_SCREEN")) {
            return 4;
        }
        throw new IllegalArgumentException("No enum constant com.onesignal.WebViewManager.Position." + name);
    }
}
