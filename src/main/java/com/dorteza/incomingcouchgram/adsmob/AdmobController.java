/*
 * Loads banner and interstitial ads through the Google Mobile Ads SDK, and paces the interstitials
 * with counters that SharePreAdmobManager keeps for each key. adFullScreen reads and updates those
 * counters, and calls showAdMob only when a count reaches its threshold. showAdMob builds a new
 * interstitial into the static field and shows it once it has loaded.
 */
package com.dorteza.incomingcouchgram.adsmob;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AdmobController {
    /**
     * Holds the interstitial most recently built by showAdMob; each call to showAdMob replaces it.
     */
    public static InterstitialAd mInterstitialAd;

    public static void adBanner(AdView adView, String appID, Context context) {
        MobileAds.initialize(context, appID);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    public static void adFullScreen(String appID, String unitID, Context context, String noti, int appear, int appearRepeat) {
        // Works in two phases for each key noti. Until checkFirst is stored as true, each call
        // raises the first counter and shows the ad when the counter equals appear. After that,
        // the repeat counter rises instead; when it equals appearRepeat, the ad is shown and the
        // counter is reset to 1. For example, with appearRepeat 3 and a stored repeat count of 1,
        // two calls store 2 and then 3, and the next call shows the ad.
        int numberAdmob = SharePreAdmobManager.getInstance().getAdmobFirst(context, noti);
        boolean checkFirst = SharePreAdmobManager.getInstance().getCheckFirst(context, noti);
        if (numberAdmob == appear && !checkFirst) {
            showAdMob(context, appID, unitID);
            SharePreAdmobManager.getInstance().putCheckFirst(context, noti, true);
        } else {
            if (!checkFirst) {
                SharePreAdmobManager.getInstance().putAdmobFirst(context, noti, numberAdmob + 1);
            } else {
                int numberAgain = SharePreAdmobManager.getInstance().getAdmobAgain(context, noti);
                if (numberAgain == appearRepeat) {
                    showAdMob(context, appID, unitID);
                    SharePreAdmobManager.getInstance().putAdmobAgain(context, noti, 1);
                } else {
                    SharePreAdmobManager.getInstance().putAdmobAgain(context, noti, numberAgain + 1);
                }
            }
        }
    }

    private static void showAdMob(Context context, String appId, String unitID) {
        MobileAds.initialize(context, appId);
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(unitID);
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shows the ad once its request has finished loading.
                mInterstitialAd.show();
            }
        });
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.show();
    }
}
