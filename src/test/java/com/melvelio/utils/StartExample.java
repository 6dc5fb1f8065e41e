/*
 * Runs each public static call of the activity once, in order, after Android launches it. Each
 * call's name is printed before the call, so the Qt lines that follow in the output belong to that
 * call. Nothing is asserted. initIAP comes before the billing calls, which are refused without
 * setup, and no player is on the device, so signin() leaves the player signed out for the score
 * calls.
 */
package com.melvelio.utils;

import static com.melvelio.utils.QtAndroidIAPActivity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start, run on demand: Android starts the launcher activity, then each public static method is called
 * once, as the game's C++ side would. Lines starting with "qt_" are what reached the Qt side stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() {
        // setup() runs create, start and resume, so the launch-time connection attempt and the
        // banner exist before the first call.
        ActivityController<QtAndroidIAPActivity> android = Robolectric.buildActivity(QtAndroidIAPActivity.class).setup();
        // getIMEI returns a value, so it is printed directly instead of going through call.
        System.out.println("> getIMEI() returned " + getIMEI());
        call("initIAP(\"public-key\")", () -> initIAP("public-key"));
        call("queryInventory()", () -> queryInventory());
        call("purchaseItem(\"upgrade\")", () -> purchaseItem("upgrade"));
        call("buyAndConsumeItem(\"coins\")", () -> buyAndConsumeItem("coins"));
        call("subscribeItem(\"vip\")", () -> subscribeItem("vip"));
        call("showAd()", () -> showAd());
        call("hideAd()", () -> hideAd());
        call("loadInterstetial()", () -> loadInterstetial());
        call("showInterstetial()", () -> showInterstetial());
        call("signin()", () -> signin());
        System.out.println("> isSigned() returned " + isSigned() + "; playerName() returned \"" + playerName() + "\"");
        call("postCompetitionScore(120)", () -> postCompetitionScore(120));
        call("postLongestScore(87)", () -> postLongestScore(87));
        call("showHighScores()", () -> showHighScores());
        // Teardown runs last, so the billing helper is disposed only after every call has used it.
        android.pause().stop().destroy();
        System.out.println("> activity paused, stopped and destroyed");
    }

    /**
     * The label is printed first, so whatever the call sends to the Qt side follows it in the
     * output.
     */
    private static void call(String name, Runnable method) {
        System.out.println("> " + name);
        method.run();
    }
}
