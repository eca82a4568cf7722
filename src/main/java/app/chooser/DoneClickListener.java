/*
 * Click handler for the chooser's Done label. Each click asks AdManager for an interstitial with
 * the click ad setting, and the completion callback shows a short toast on the same activity.
 */
package app.chooser;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.pesonal.adsdk.AdManager;

/**
 * Hiển thị quảng cáo, sau đó báo hoàn tất bằng Toast.
 */
public final class DoneClickListener implements View.OnClickListener
{
    public final Activity activity;

    public DoneClickListener(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        AdManager.getInstance(activity).showInterstitialAd(activity, new AdManager.AdCallback()
        {
            @Override
            public void onComplete()
            {
                Toast.makeText(activity, "SuccessFully Done", Toast.LENGTH_SHORT).show();
            }
        }, AdManager.clickAdSetting);
    }
}
