/*
 * Stand-in for the ad SDK's Other_NoAd_Activity (com.pesonal.adsdk, not served by any registry):
 * the SDK's base for screens that never show an ad, a plain AppCompatActivity.
 */
package com.pesonal.adsdk;

import androidx.appcompat.app.AppCompatActivity;

public class Other_NoAd_Activity extends AppCompatActivity {
}
