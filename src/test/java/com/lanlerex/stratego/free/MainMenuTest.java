/*
 * Drives MainMenuActivity through Robolectric: each test starts the activity, wraps it in a Device
 * that taps its GL view, and then checks the static Settings fields, the values written through
 * the activity's FileIO, the click and music sounds, and any activity the menu starts. The click
 * sound is swapped for a counting one after setup, so clicks counts only the taps a test makes.
 * Stored settings are read back with defaults that differ from the expected value, so a write that
 * never happened makes the assert fail.
 */
package com.lanlerex.stratego.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanlerex.game.framework.Sound;
import com.lanlerex.stratego.free.obj.GameState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Every button of the main menu, tapped on the GL view of MainMenuActivity as the app starts it.
 * Taps are in world units (800 by 1280, y upward), inside the rectangles MainMenuScreen tests.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /**
     * Kept so tests can pause or tear down the menu activity.
     */
    private ActivityController<MainMenuActivity> controller;
    private MainMenuActivity activity;
    private Device device;
    private int clicks;

    @Before
    public void startMenu() {
        // setup() takes the activity through create and resume, so the menu screen is live and its
        // opening music is already playing when a test begins.
        controller = Robolectric.buildActivity(MainMenuActivity.class).setup();
        activity = controller.get();
        device = new Device(activity);
        // Set after setup, so only the test's own taps are counted; each play call adds one to
        // clicks whatever the volume.
        MainMenuAssets.clickSound = new Sound(null, 0) {
            @Override
            public void play(float volume) {
                clicks++;
            }
        };
    }

    @Test
    public void boardSizeRowsSelectSaveAndClick() {
        // The rows rise in index going down the screen: y 928 picks size 0, 850 picks size 1 and
        // 770 picks size 2. Each choice is stored at once under selectedBoardSize, read with a
        // default of -1 that no size has, and each of the three taps plays one click.
        device.tap(400, 850);
        assertEquals(1, Settings.selectedBoardSize);
        assertEquals(1, activity.getFileIO().getInt("selectedBoardSize", -1));
        device.tap(400, 770);
        assertEquals(2, Settings.selectedBoardSize);
        device.tap(400, 928);
        assertEquals(0, Settings.selectedBoardSize);
        assertEquals(0, activity.getFileIO().getInt("selectedBoardSize", -1));
        assertEquals(3, clicks);
    }

    @Test
    public void hideRevealedPiecesToggles() {
        // One tap at y 606 turns hiding on and stores it, and the same tap again turns it off.
        device.tap(400, 606);
        assertTrue(Settings.hideRevealedPieces);
        assertTrue(activity.getFileIO().getBoolean("hideRevealedPieces", false));
        device.tap(400, 606);
        assertFalse(Settings.hideRevealedPieces);
    }

    @Test
    public void musicAndSoundToggleButNotBetweenThem() {
        // x 150 is the music button: switching music off stops the opening music, and switching it
        // on starts it again.
        device.tap(150, 1045);
        assertFalse(Settings.enableMusic);
        assertFalse(activity.getFileIO().getBoolean("enableMusic", true));
        assertFalse(MainMenuAssets.openingMusic.isPlaying());
        device.tap(150, 1045);
        assertTrue(MainMenuAssets.openingMusic.isPlaying());

        // x 305 lies between the music and sound buttons, so this tap changes neither setting.
        device.tap(305, 1045);
        assertTrue(Settings.enableMusic);
        assertTrue(Settings.enableSoundEffects);

        // Whether the click plays follows the new setting: switching effects off plays nothing,
        // and switching them back on plays one click.
        clicks = 0;
        device.tap(500, 1045);
        assertFalse(Settings.enableSoundEffects);
        assertFalse(activity.getFileIO().getBoolean("enableSoundEffects", true));
        assertEquals(0, clicks);
        device.tap(500, 1045);
        assertTrue(Settings.enableSoundEffects);
        assertEquals(1, clicks);
    }

    @Test
    public void helpOverlayTakesTheNextTap() {
        // The tap at (700, 50) opens help; clearing the texture list before one frame leaves only
        // the binds of that frame.
        device.tap(700, 50);
        device.gl.boundTextures.clear();
        device.frame();
        List<Integer> drawn = new ArrayList<>(device.gl.boundTextures);
        device.gl.boundTextures.clear();
        // Binding the help texture after another clear makes its id the first entry, and the drawn
        // frame must have bound that id.
        MainMenuAssets.help.bind();
        assertTrue(drawn.contains(device.gl.boundTextures.get(0)));

        // While help shows, the first tap only dismisses it and the size stays at 0; the second
        // tap reaches the row.
        device.tap(400, 850);
        assertEquals(0, Settings.selectedBoardSize);
        device.tap(400, 850);
        assertEquals(1, Settings.selectedBoardSize);
    }

    @Test
    public void playButtonsStartTheSelectedGameAndLogIt() {
        // Clearing the log keeps only events from these taps. Size row 1 gives a board of 7, and
        // the play button at x 250 starts a game with the computer; three events are logged in
        // order, for the start, the board size and the opponent.
        ShadowLog.clear();
        device.tap(400, 850);
        device.tap(250, 220);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(StrategoActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("hasComputer", false));
        assertEquals(7, intent.getIntExtra("boardSize", 0));
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(FirebaseAnalytics.LOG_TAG)) {
            events.add(item.msg);
        }
        assertEquals(List.of("gameStarted", "gameStarted_mediumBoard", "gameStarted_withComputer"), events);

        // Starting StrategoActivity from the very intent the menu built shows the extras are read:
        // the new game has a board of 7 and a computer.
        StrategoActivity game = Robolectric.buildActivity(StrategoActivity.class, intent).setup().get();
        new Device(game);
        Game started = ((GameScreen) game.getCurrentScreen()).getGame();
        assertEquals(7, started.getBoard().getSize());
        assertTrue(started.hasComputer());

        // Size row 2 gives a board of 10, and the play button at x 530 starts a game without the
        // computer.
        device.tap(400, 770);
        device.tap(530, 220);
        intent = shadowOf(activity).getNextStartedActivity();
        assertFalse(intent.getBooleanExtra("hasComputer", true));
        assertEquals(10, intent.getIntExtra("boardSize", 0));
    }

    @Test
    public void resumeWorksOnlyOnceAGameWasSaved() {
        // With nothing saved yet, the resume button at y 380 starts no activity.
        device.tap(400, 380);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Pausing a game in PLAYING state saves it; the menu is surfaced again before the next
        // tap, which then starts StrategoActivity with resumeGame set.
        Intent intent = new Intent().putExtra("hasComputer", true).putExtra("boardSize", 5);
        ActivityController<StrategoActivity> game = Robolectric.buildActivity(StrategoActivity.class, intent).setup();
        new Device(game.get());
        ((GameScreen) game.get().getCurrentScreen()).getGame().setState(GameState.PLAYING);
        game.pause();

        device.surface();
        device.tap(400, 380);
        Intent resume = shadowOf(activity).getNextStartedActivity();
        assertEquals(StrategoActivity.class.getName(), resume.getComponent().getClassName());
        assertTrue(resume.getBooleanExtra("resumeGame", false));
    }

    @Test
    public void settingsComeBackOnTheNextStart() {
        // Sound effects off and size 2 are stored, then the activity is torn down.
        device.tap(500, 1045);
        device.tap(400, 770);
        controller.pause().stop().destroy();
        // The statics get other values, so the asserts pass only if the new menu start reads the
        // stored ones back.
        Settings.enableSoundEffects = true;
        Settings.selectedBoardSize = 0;

        new Device(Robolectric.buildActivity(MainMenuActivity.class).setup().get());
        assertFalse(Settings.enableSoundEffects);
        assertEquals(2, Settings.selectedBoardSize);
    }

    @Test
    public void leavingTheMenuPausesTheMusic() {
        // Music plays once setup is done and stops when the activity pauses.
        assertTrue(MainMenuAssets.openingMusic.isPlaying());
        controller.pause();
        assertFalse(MainMenuAssets.openingMusic.isPlaying());
    }
}
