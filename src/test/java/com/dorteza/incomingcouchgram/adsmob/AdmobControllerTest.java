/*
 * Calls AdmobController.adFullScreen per key through Robolectric and infers whether an
 * interstitial was shown from whether the static mInterstitialAd changed. The tests check the show
 * pattern for different appear and repeat values.
 */
package com.dorteza.incomingcouchgram.adsmob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdmobControllerTest {

    /** True when this call showed a new interstitial. */
    private static boolean shows(String key, int appear, int appearRepeat) {
        // A new InterstitialAd object after the call counts as a show. An unchanged reference
        // means the call was skipped.
        InterstitialAd before = AdmobController.mInterstitialAd;
        AdmobController.adFullScreen("app", "unit", RuntimeEnvironment.getApplication(), key, appear, appearRepeat);
        return AdmobController.mInterstitialAd != before;
    }

    @Test
    public void asTheScreensCallItTheSecondCallShowsThenEveryCallPerKey() {
        // With appear 2, the first call for a key is skipped and the second shows. With
        // appearRepeat 1, every call after that shows. A new key starts its own count.
        assertFalse(shows("KEY_OK_LINE_LOCK", 2, 1));
        assertTrue(shows("KEY_OK_LINE_LOCK", 2, 1));
        assertTrue(shows("KEY_OK_LINE_LOCK", 2, 1));
        assertFalse(shows("KEY_THULAI", 2, 1));
        assertTrue(shows("KEY_THULAI", 2, 1));
    }

    @Test
    public void afterTheFirstShowTheRepeatCounterShowsOneCallInAppearRepeat() {
        // With appear 1 and appearRepeat 3, the first call shows, then every third call: calls 1,
        // 4 and 7.
        for (boolean show : new boolean[]{true, false, false, true, false, false, true}) {
            assertEquals(show, shows("KEY_REPEAT", 1, 3));
        }
    }
}
