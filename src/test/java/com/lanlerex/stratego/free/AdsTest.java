/*
 * Robolectric tests for the ads, checked through the messages logged under StandInFullScreenAd's
 * tag. The app open ad must load at start and show only after the app returns from the background,
 * with a delay. The interstitial must show after a finished game and then load a replacement.
 */
package com.lanlerex.stratego.free;

import static com.lanlerex.stratego.free.Play.blue;
import static com.lanlerex.stratego.free.Play.red;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.StandInFullScreenAd;
import com.lanlerex.stratego.free.obj.Rank;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app open ad, joined from App through the process lifecycle, and the interstitial between
 * games.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void clearLog() {
        // Clearing the log makes the counts below start from zero.
        ShadowLog.clear();
    }

    private static List<String> ads() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(StandInFullScreenAd.LOG_TAG)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Advances the main looper's clock by millis and runs whatever falls due, so delayed ad work
     * happens on demand.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void appOpenAdIsFetchedAtStartAndShownOnReturn() {
        ActivityController<MainMenuActivity> menu = Robolectric.buildActivity(MainMenuActivity.class).setup();
        idle(10);
        assertEquals(List.of("AppOpenAd load"), ads());

        // Going from the menu to a game and back shows no ad. Only the later pause and stop of the
        // menu, followed by restart, counts as a return.
        menu.pause();
        ActivityController<StrategoActivity> game = Robolectric.buildActivity(StrategoActivity.class).setup();
        menu.stop();
        game.pause();
        menu.restart().resume();
        game.stop().destroy();
        menu.pause().stop();
        menu.restart();
        // 50 ms is short of the 100 ms delay, so only the first load is logged. The next 60 ms
        // passes the delay, so the ad shows and a new one loads.
        idle(50);
        assertEquals("shown 100 ms later", 1, ads().size());
        idle(60);
        assertEquals(List.of("AppOpenAd load", "AppOpenAd shown on MainMenuActivity", "AppOpenAd load"), ads());
    }

    @Test
    public void interstitialIsShownAfterGameOverAndReplaced() {
        Play play = new Play(true, 5);
        ((GameScreen) play.activity.getCurrentScreen()).showGoogleAd();
        assertTrue(ShadowLog.getLogsForTag("GameScreen").stream()
                .anyMatch(item -> item.msg.equals("The interstitial ad wasn't ready yet")));

        // A red two sits beside the blue flag, so moving from 3,0 to 2,0 takes the flag and ends
        // the game.
        play.setUp(3, 0, red(Rank.TWO), 2, 0, blue(Rank.FLAG), 4, 4, red(Rank.FLAG), 0, 4, blue(Rank.THREE));
        play.square(3, 0);
        play.square(2, 0);
        play.run(3);
        // A tap on the game-over screen triggers the interstitial.
        play.device.tap(400, 600);
        idle(10);
        List<String> ads = ads();
        assertEquals(List.of("InterstitialAd load", "InterstitialAd shown on StrategoActivity", "InterstitialAd load"),
                ads.subList(ads.size() - 3, ads.size()));
        // Exactly two loads: one at start and the replacement after showing.
        assertEquals(2, Collections.frequency(ads, "InterstitialAd load"));
    }
}
