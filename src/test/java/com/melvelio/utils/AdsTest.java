/*
 * Checks the ad calls the Qt side makes on a launched activity: the banner's visibility follows
 * showAd and hideAd, and the interstitial shows once per load.
 */
package com.melvelio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

public class AdsTest extends LaunchedActivity {
    @Test
    public void showAndHideTheBanner() {
        launch();
        // The banner is a private field, so it is read by reflection; renaming mAdView in the
        // activity breaks this test.
        View banner = ReflectionHelpers.getField(activity, "mAdView");
        QtAndroidIAPActivity.showAd();
        assertEquals(View.VISIBLE, banner.getVisibility());
        QtAndroidIAPActivity.hideAd();
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }

    @Test
    public void interstitialShowsOnlyWhenLoadedAndReloadsOnlyWhenShown() {
        launch();
        QtAndroidIAPActivity.showInterstetial();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A second show with no reload leaves the dialog count at 1.
        QtAndroidIAPActivity.showInterstetial();
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        QtAndroidIAPActivity.loadInterstetial();
        QtAndroidIAPActivity.loadInterstetial();
        // Two lines in all: one from the load at launch and one from the first call here; the
        // second call finds the ad already loaded and loads nothing.
        assertEquals(2, ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.equals("interstitial loaded")).count());
        QtAndroidIAPActivity.showInterstetial();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }
}
