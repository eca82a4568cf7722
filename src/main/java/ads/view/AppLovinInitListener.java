/*
 * AppLovin initialization listener passed to AppLovinSdk.initializeSdk; it ignores the SDK
 * configuration it receives.
 */
package ads.view;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public final class AppLovinInitListener implements AppLovinSdk.SdkInitializationListener {
    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
    }
}
