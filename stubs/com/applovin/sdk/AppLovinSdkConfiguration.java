/* Stand-in for the AppLovin ad SDK's configuration (see AppLovinSdk). */
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
