/*
 * Stand-in for the ads SDK's AdListener, which no registry here serves. The stand-in serves no
 * ad, so onAdLoaded is never called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
