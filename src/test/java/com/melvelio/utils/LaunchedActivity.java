package com.melvelio.utils;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Launches the activity as Android does and reads what reached the Qt side stand-in (its printed lines). */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedActivity {
    private final PrintStream console = System.out;
    private final ByteArrayOutputStream qtSide = new ByteArrayOutputStream();
    ActivityController<QtAndroidIAPActivity> android;
    QtAndroidIAPActivity activity;

    @Before
    public void listenToQtSide() {
        System.setOut(new PrintStream(qtSide, true));
    }

    @After
    public void restoreConsole() {
        System.setOut(console);
    }

    void launch() {
        android = Robolectric.buildActivity(QtAndroidIAPActivity.class).setup();
        activity = android.get();
    }

    /** The lines that reached the Qt side since the last call. */
    List<String> qtSide() {
        List<String> lines = Arrays.asList(qtSide.toString().split("\n"));
        qtSide.reset();
        return lines;
    }

    /** Asserts that the calls since the last read gave the Qt side this one line alone, debug lines aside. */
    void assertQtGot(String line) {
        assertEquals(List.of(line), qtSide().stream().filter(l -> !l.startsWith("qt_debug_msg")).toList());
    }
}
