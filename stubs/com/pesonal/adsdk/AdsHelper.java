/*
 * Stand-in for the ad SDK's AdsHelper (com.pesonal.adsdk, not served by any registry); the
 * Application only creates it.
 */
package com.pesonal.adsdk;

public class AdsHelper {
}
