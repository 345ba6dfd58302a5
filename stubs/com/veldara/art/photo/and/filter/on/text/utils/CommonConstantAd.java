/*
 * Stand-in for the app's ad helper over the Google and Facebook ad networks, which are not
 * rebuilt: a small replacement, not those libraries. No ad is ever loaded; banner loaders leave
 * their container empty and interstitials go straight on to the caller's next screen.
 */
package com.veldara.art.photo.and.filter.on.text.utils;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veldara.art.photo.and.filter.on.text.interfaces.AdsCallback;

public class CommonConstantAd {

    public static void googlebeforloadAd(Activity activity) {
    }

    public static void facebookbeforeloadFullAd(Activity activity) {
    }

    public static void loadBannerGoogleAd(Activity activity, RelativeLayout adContainer) {
    }

    public static void loadFacebookBannerAd(Activity activity, LinearLayout adContainer) {
    }

    public static void showInterstitialAdsGoogle(Activity activity, AdsCallback callback) {
        callback.startNextScreen();
    }

    /**
     * The activity is the AdsCallback.
     */
    public static void showInterstitialAdsFacebook(Activity activity) {
        ((AdsCallback) activity).startNextScreen();
    }
}
