package ads.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zaltadex.iscreen.R;
import com.pesonal.adsdk.AdManager;
import com.safedk.android.utils.Logger;

public final class AdClickListener implements View.OnClickListener {

    public final AdLinkData adInfo;

    public AdClickListener(AdLinkData adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public void onClick(View view) {
        // The link must not be null. The check is a substring test, so any value containing "http"
        // anywhere takes the web branch.
        String linkvalue = adInfo.link;
        // Web links open in a Chrome custom tab, anything else is treated as a Play Store package id
        if (linkvalue.contains("http")) {
            o.d_2.a_2 builder = new o.d_2.a_2();
            builder.c(c0.a_2.b(AdManager.context, R.color.colorPrimary));
            o.d_2 customTabsIntent = builder.a();
            customTabsIntent.a.setPackage("com.android.chrome");
            customTabsIntent.a(AdManager.context, Uri.parse(linkvalue));
        } else {
            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(AdManager.context, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + linkvalue)));
        }
    }

    /**
     * Logs the call first, then skips the launch when the intent is null instead of passing null
     * to startActivity.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
