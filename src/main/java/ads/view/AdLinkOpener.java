package ads.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zaltadex.iscreen.R;
import com.pesonal.adsdk.AdManager;
import com.safedk.android.utils.Logger;

public final class AdLinkOpener implements View.OnClickListener {

    public final AdLinkData linkData;

    public AdLinkOpener(AdLinkData linkData) {
        this.linkData = linkData;
    }

    @Override
    public void onClick(View view) {
        String link = linkData.link;
        // Matches http anywhere in the string, so https URLs also take the builder path.
        if (link.contains("http")) {
            o.d_2.a_2 builder = new o.d_2.a_2();
            builder.c(c0.a_2.b(AdManager.context, R.color.colorPrimary));
            o.d_2 customTabsIntent = builder.a();
            customTabsIntent.a.setPackage("com.android.chrome");
            customTabsIntent.a(AdManager.context, Uri.parse(link));
        } else {
            startActivitySafely(AdManager.context, new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + link)));
        }
    }

    // Logs the call and starts the activity unless the intent is null.
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");

        // Logging happens before this check, so a null intent is still logged but not started.
        if(intent == null) return;
        context.startActivity(intent);
    }
}
