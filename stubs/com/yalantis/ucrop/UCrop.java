// Stand-in for uCrop's request builder (com.yalantis:ucrop, whose AAR needs support libraries no registry here serves).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Stand-in for uCrop's request builder (com.yalantis:ucrop, whose AAR needs the old support libraries that no
 * registry here serves): it asks the crop screen, {@link UCropActivity}, with the library's extras and request code.
 */
public class UCrop {
    public static final int REQUEST_CROP = 69;
    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(UCropActivity.EXTRA_PREFIX + ".InputUri", source);
        extras.putParcelable(UCropActivity.EXTRA_PREFIX + ".OutputUri", destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        extras.putFloat(UCropActivity.EXTRA_PREFIX + ".AspectRatioX", x);
        extras.putFloat(UCropActivity.EXTRA_PREFIX + ".AspectRatioY", y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        extras.putInt(UCropActivity.EXTRA_PREFIX + ".MaxSizeX", width);
        extras.putInt(UCropActivity.EXTRA_PREFIX + ".MaxSizeY", height);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, UCropActivity.class).putExtras(extras), REQUEST_CROP);
    }
}
