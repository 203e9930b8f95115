/*
 * Plays two short endgames on a 5 by 5 board against the computer and checks game over: the state,
 * the sound played, the music stopping and the analytics events. The first test then taps the end
 * screen to show the interstitial and presses the main button to finish the activity.
 */
package com.lanlerex.stratego.free;

import static com.lanlerex.stratego.free.Play.blue;
import static com.lanlerex.stratego.free.Play.red;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.StandInFullScreenAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.obj.GameState;
import com.lanlerex.stratego.free.obj.Rank;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The two endings, what the game does at game over, and the taps that leave it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameOverTest {

    /**
     * The messages logged under a tag, in order.
     */
    private static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void takingTheFlagWinsThenTapsShowTheAdAndLeave() {
        Play play = new Play(true, 5);
        play.setUp(3, 0, red(Rank.TWO), 2, 0, blue(Rank.FLAG), 4, 4, red(Rank.FLAG), 0, 4, blue(Rank.THREE));
        assertTrue(Assets.combinedMusic.isPlaying());
        // Cleared so the analytics check below sees only the game-over events.
        ShadowLog.clear();

        play.square(3, 0);
        play.square(2, 0);
        // Three seconds of frames let the capture and the end of the game play out.
        play.run(3);
        assertEquals(GameState.GAME_OVER, play.game.getState());
        assertTrue(play.sounds.contains("cheer"));
        assertFalse(Assets.combinedMusic.isPlaying());
        assertEquals(List.of("gameOver", "gameOver_humanWon"), logged(FirebaseAnalytics.LOG_TAG));

        play.device.tap(400, 600);
        play.run(0.2f);
        assertTrue(logged(StandInFullScreenAd.LOG_TAG).contains("InterstitialAd shown on StrategoActivity"));
        assertFalse(play.activity.isFinishing());
        play.mainButton();
        assertTrue(play.activity.isFinishing());
    }

    @Test
    public void noLegalMoveLeftLosesToTheComputer() {
        Play play = new Play(true, 5);
        // Red's four attacks the blue bomb and is removed, leaving red only its flag, so red has
        // no legal move.
        play.setUp(3, 0, red(Rank.FOUR), 2, 0, blue(Rank.BOMB), 4, 4, red(Rank.FLAG), 0, 4, blue(Rank.FLAG),
                0, 0, blue(Rank.TWO));
        play.square(3, 0);
        play.square(2, 0);
        play.run(3);
        assertEquals(GameState.GAME_OVER, play.game.getState());
        // The four was lost to the bomb.
        assertEquals(0, play.board.getRankCount(Color.RED, Rank.FOUR));
        assertTrue(play.sounds.contains("trombone"));
        assertTrue(logged(FirebaseAnalytics.LOG_TAG).contains("gameOver_computerWon"));
    }
}
