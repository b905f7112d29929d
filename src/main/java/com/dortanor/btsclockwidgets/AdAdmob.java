/*
 * Puts Google Mobile Ads on a screen. BannerAd adds a banner view to a holder layout and starts
 * loading it. FullscreenAd loads an interstitial and shows it over the given activity as soon as
 * it arrives. Both read their ad unit ids from string resources, and no state is kept between
 * calls.
 */
package com.dortanor.btsclockwidgets;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * The screens' banner and interstitial ads.
 */
public class AdAdmob {
    public AdAdmob(Activity activity) {
    }

    public void BannerAd(RelativeLayout adHolder, Activity activity) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(activity.getString(R.string.BANNER_AD_PUB_ID));
        adHolder.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void FullscreenAd(final Activity activity) {
        InterstitialAd.load(activity, activity.getString(R.string.INTERSTITIAL_AD_PUB_ID),
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The ad is shown straight from the load callback, so it appears whenever
                        // loading finishes. A failed load is dropped without a message, and
                        // nothing retries.
                        interstitialAd.show(activity);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                });
    }
}
