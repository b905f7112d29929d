/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: it never serves an ad. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;

public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // Fails before returning, where the SDK reports later.
        callback.onAdFailedToLoad(AdLoadCallback.NO_FILL);
    }

    public abstract void show(Activity activity);
}
