/* Stand-in for the AppLovin ad SDK's mediation names (see AppLovinSdk). */
package com.applovin.sdk;

public class AppLovinMediationProvider {
    public static final String MAX = "max";
}
