package com.zaltadex.iscreen.ui.theme_setting;

import android.os.Handler;
import android.os.Looper;

import com.zaltadex.iscreen.R;

import app.weather.DownloadHelper;
import app.util2.AppUtils;
import app.util2.PackageListListener;

/**
 * callback cho viec lay dia chi
 */
public final class WeatherLocationCallback implements PackageListListener {

    // == Dependencies ==
    public final ActivitySettingWallpaper wallpaper;

    // == Constructor ==
    public WeatherLocationCallback(final ActivitySettingWallpaper activity) {

        wallpaper = activity;
    }

    // == Implements ==
    /**
     * @param packages mot mang String chua thong tin ve latitude cung nhu longitude
     */
    @Override
    public final void onPackagesFound(final String[] packages) {

        // loadingDialog is assigned in loadWeatherWallpaper before the location request starts.
        if (wallpaper.loadingDialog.isShowing()) {

            wallpaper.loadingDialog.cancel();
        }

        // The loading dialog is closed before the weather download. The result comes back to
        // WeatherLoadHandlerCallback on the main thread.
        DownloadHelper.download(
                wallpaper,
                packages[0],
                packages[1],
                AppUtils.reverseGeocodeCity(wallpaper, packages[0], packages[1]),
                new Handler(Looper.getMainLooper(), new WeatherLoadHandlerCallback(this))
        );
    }

    /**
     * goi khi khong lay duoc vi tri
     */
    @Override
    public final void onComplete() {

        if (wallpaper.loadingDialog.isShowing()) {

            wallpaper.loadingDialog.cancel();
        }
        // A failure only shows a toast; no retry is offered here.
        AppUtils.showToast(wallpaper, R.string.error);
    }
}
