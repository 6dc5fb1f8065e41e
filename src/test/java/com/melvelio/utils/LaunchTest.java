/*
 * Follows the activity from launch to destroy. A device with a signed-in player connects at
 * launch, and the banner is added hidden to the window. Stopping disconnects, destroying disposes
 * billing, and the banner's lifecycle calls are logged in order. A second test checks the device
 * id that getIMEI returns and the debug line it sends.
 */
package com.melvelio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import com.android.vending.billing.util.IabHelper;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

public class LaunchTest extends LaunchedActivity {
    @Test
    public void launchConnectsShowsAdsAndTearsDownWithTheActivity() {
        // The player must be on the device before launch, since launch is where the activity
        // connects.
        GoogleApiClient.signInOnDevice(RuntimeEnvironment.getApplication(), "Ann");
        launch();
        assertTrue(QtAndroidIAPActivity.isSigned());
        AdView banner = ReflectionHelpers.getField(activity, "mAdView");
        assertSame(activity.getWindow().getDecorView(), banner.getParent());
        assertEquals(View.INVISIBLE, banner.getVisibility());

        QtAndroidIAPActivity.initIAP("key");
        IabHelper helper = activity.mHelper;
        // Stopping disconnects the player, as the next check shows.
        android.pause().stop();
        assertFalse(QtAndroidIAPActivity.isSigned());
        // Each resume and pause reaches the banner, so the log holds two resume and pause pairs
        // before destroy, all after the interstitial load made during launch.
        android.start().resume().pause().stop().destroy();
        assertNull(activity.mHelper);
        assertThrows(IllegalStateException.class, helper::subscriptionsSupported);
        assertEquals(List.of("interstitial loaded", "banner resumed", "banner paused", "banner resumed",
                "banner paused", "banner destroyed"),
                ShadowLog.getLogsForTag("Ads").stream().map(log -> log.msg).toList());
    }

    @Test
    public void deviceIdIsTheTelephonyOneElseAndroidIdAndSwitchesDebugLinesOn() {
        launch();
        TelephonyManager telephony = activity.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setDeviceId("356938035643809");
        assertEquals("356938035643809", QtAndroidIAPActivity.getIMEI());
        // Returning the telephony id also sends one debug line that carries it.
        assertEquals(List.of("qt_debug_msg(QT_IAP_DEBUG::JAVA IMEI:356938035643809)"), qtSide());

        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // Both a null and an empty telephony id fall back to ANDROID_ID.
        shadowOf(telephony).setDeviceId(null);
        assertEquals("a1b2c3d4", QtAndroidIAPActivity.getIMEI());
        shadowOf(telephony).setDeviceId("");
        assertEquals("a1b2c3d4", QtAndroidIAPActivity.getIMEI());
    }
}
