/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: it never serves an ad. */
package com.google.android.gms.ads;

public abstract class AdLoadCallback<T> {
    /** Every load ends here, since the stand-in has no ad to give. */
    public static final LoadAdError NO_FILL = new LoadAdError("No ad to show.");

    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
