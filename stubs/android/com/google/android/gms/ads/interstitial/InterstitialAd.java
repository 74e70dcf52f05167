// Stand-in for the Google Mobile Ads SDK's interstitial ad (see ../MobileAds.java): a load always
// fails, on the main thread as the SDK reports it, so the app never holds an ad to show.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onAdFailedToLoad(new LoadAdError("No ad for " + adUnitId)));
    }

    public abstract void show(Activity activity);
}
