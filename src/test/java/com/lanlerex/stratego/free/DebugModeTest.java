/*
 * Tests the DEBUG-mode crash path. With GAME_MODE set to DEBUG when the game starts, an uncaught
 * exception shows its stack trace in an AlertDialog, and pressing Ok calls the handler installed
 * before. Both the mode and the default handler are global, so the @After method restores them.
 */
package com.lanlerex.stratego.free;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * In DEBUG mode an uncaught exception is shown in a dialog, and Ok hands it to the handler that
 * was there before.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugModeTest {
    /**
     * Captured at construction, before the test replaces it.
     */
    private final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restore() {
        Game.GAME_MODE = Game.GameMode.NORMAL;
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    @Test
    public void uncaughtExceptionIsShownThenPassedOn() {
        Throwable[] passedOn = new Throwable[1];
        // This earlier handler records the exception and throws, so the Ok click below surfaces it
        // to the test.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> {
            passedOn[0] = ex;
            throw new IllegalStateException("the previous handler ends the process");
        });
        // Set before Play starts the game, so the game starts in DEBUG mode.
        Game.GAME_MODE = Game.GameMode.DEBUG;
        Play play = new Play(true, 5);

        IllegalArgumentException crash = new IllegalArgumentException("boom");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        // Runs pending main-looper work before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message.contains("IllegalArgumentException: boom"));
        // The trace includes this test's frames because the exception was created here.
        assertTrue(message.contains("DebugModeTest"));

        try {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Reached only if Ok did not call the earlier handler.
            fail("Ok should pass the exception on");
        } catch (IllegalStateException expected) {
            assertSame(crash, passedOn[0]);
        }
    }
}
