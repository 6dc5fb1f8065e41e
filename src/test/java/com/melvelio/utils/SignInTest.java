/*
 * Checks sign-in. Launching with no player opens the sign-in screen, and its result either
 * connects or shows a failure dialog. Scores and leaderboards act only while signed in, and
 * activity-result errors map to dialog messages. Outcomes are read from what the activity starts
 * for result and from the latest alert dialog.
 */
package com.melvelio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class SignInTest extends LaunchedActivity {
    /** Launches with no player; billing is set up, as the activity handles results only then. */
    private Intent launchSignedOut() {
        launch();
        QtAndroidIAPActivity.initIAP("key");
        // The connection at launch fails with no player, and resolving that starts the sign-in
        // screen for result; its intent is returned so tests can feed results back.
        ShadowActivity.IntentForResult signInScreen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GoogleApiClient.ACTION_SIGN_IN, signInScreen.intent.getAction());
        // The same request code that showActivityResultError is given below.
        assertEquals(9001, signInScreen.requestCode);
        return signInScreen.intent;
    }

    private static String latestDialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void signInScreenAnsweredOkConnectsThePlayer() {
        Intent signInScreen = launchSignedOut();
        // An empty string, not null, while no player is connected.
        assertEquals("", QtAndroidIAPActivity.playerName());
        // Putting a player on the device does not connect by itself; the RESULT_OK that follows
        // makes the activity connect.
        GoogleApiClient.signInOnDevice(activity, "Ann");
        shadowOf(activity).receiveResult(signInScreen, Activity.RESULT_OK, null);
        assertTrue(QtAndroidIAPActivity.isSigned());
        assertEquals("Ann", QtAndroidIAPActivity.playerName());
    }

    @Test
    public void failedSignInShowsItsDialogAndNoResolutionTheErrorDialog() {
        Intent signInScreen = launchSignedOut();
        shadowOf(activity).receiveResult(signInScreen, GamesActivityResultCodes.RESULT_SIGN_IN_FAILED, null);
        assertEquals("Failed to sign in. Please check your network connection and try again.", latestDialogMessage());
        assertFalse(QtAndroidIAPActivity.isSigned());

        // This activity is only created, never started, so no sign-in screen was opened before the
        // failure below.
        activity = Robolectric.buildActivity(QtAndroidIAPActivity.class).create().get();
        // With no resolution, the activity shows the services error dialog carrying code 4 and
        // starts no screen.
        activity.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, null));
        assertEquals("Google Play services error 4", latestDialogMessage());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void scoresAndLeaderboardsOnlyWhenSignedIn() {
        launchSignedOut();
        // While signed out these calls start nothing, and the 900 is never stored: the board keeps
        // its best score, yet it later reads 120.
        QtAndroidIAPActivity.postCompetitionScore(900);
        QtAndroidIAPActivity.showHighScores();
        activity.onShowLeaderboardsRequested();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        GoogleApiClient.signInOnDevice(activity, "Bob");
        // signin() connects now that a player is on the device.
        QtAndroidIAPActivity.signin();
        QtAndroidIAPActivity.postCompetitionScore(120);
        QtAndroidIAPActivity.postLongestScore(87);
        QtAndroidIAPActivity.showHighScores();
        Intent leaderboards = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Games.ACTION_SHOW_LEADERBOARDS, leaderboards.getAction());
        // Each leaderboard id is an extra holding its best score: 120 for the first, 87 for the
        // second.
        assertEquals(120, leaderboards.getLongExtra("CgkIhr38lZcXEAIQAQ", 0));
        assertEquals(87, leaderboards.getLongExtra("CgkIhr38lZcXEAIQAg", 0));
        activity.onShowLeaderboardsRequested();
        assertEquals(Games.ACTION_SHOW_LEADERBOARDS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        // A reconnect-required result from the leaderboard screen signs the player out.
        shadowOf(activity).receiveResult(leaderboards, GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED, null);
        assertFalse(QtAndroidIAPActivity.isSigned());
    }

    @Test
    public void activityResultErrorsShowTheirMessages() {
        launch();
        QtAndroidIAPActivity.showActivityResultError(activity, 9001, GamesActivityResultCodes.RESULT_LICENSE_FAILED, 0);
        assertEquals("License check failed.", latestDialogMessage());
        // RESULT_CANCELED brings no new dialog, so the latest message is still the license one.
        QtAndroidIAPActivity.showActivityResultError(activity, 9001, Activity.RESULT_CANCELED, 0);
        assertEquals("License check failed.", latestDialogMessage());
        AlertDialog dialog = (AlertDialog) QtAndroidIAPActivity.makeSimpleDialog(activity, "Try again later.");
        assertEquals("Try again later.", shadowOf(dialog).getMessage().toString());
    }
}
