/*
 * Robolectric tests that launching the menu and a game activity loads their static assets and that
 * a frame rendered through StandInGL10 draws. The game test also checks that each board size binds
 * the matching board texture.
 */
package com.lanlerex.stratego.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: App is created, MainMenuActivity launches and its first surface loads the menu and
 * draws.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void menuLoadsItsAssetsStartsTheMusicAndDraws() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // setup runs the activity through create, start and resume. Device then creates the
        // surface, which loads the menu screen.
        MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        Device device = new Device(activity);

        assertNotNull(MainMenuAssets.mainMenuRegion);
        assertNotNull(MainMenuAssets.checkbox);
        assertNotNull(MainMenuAssets.radioButton);
        assertNotNull(MainMenuAssets.disabledResumeGame);
        assertNotNull(MainMenuAssets.helpRegion);
        assertNotNull(MainMenuAssets.clickSound);
        assertTrue(MainMenuAssets.openingMusic.isPlaying());

        device.frame();
        // A positive index count proves the frame reached glDrawElements.
        assertTrue(device.gl.drawnIndices > 0);
    }

    @Test
    public void gameStartedFromTheMenuDrawsItsBoard() {
        int[] sizes = { 5, 7, 10 };
        for (int size : sizes) {
            // The extras the game activity reads: playing against the computer on a board of this
            // size.
            Intent intent = new Intent().putExtra("hasComputer", true).putExtra("boardSize", size);
            StrategoActivity activity = Robolectric.buildActivity(StrategoActivity.class, intent).setup().get();
            Device device = new Device(activity);
            assertNotNull(Assets.pieces);
            assertNotNull(Assets.dialogWindow);
            assertNotNull(Assets.combinedMusic);

            // The test relies on the board being the first texture bound in a frame.
            device.gl.boundTextures.clear();
            device.frame();
            int boardTexture = device.gl.boundTextures.get(0);
            device.gl.boundTextures.clear();
            (size == 5 ? Assets.board5x5 : size == 7 ? Assets.board7x7 : Assets.board10x10).bind();
            assertEquals((int) device.gl.boundTextures.get(0), boardTexture);
            assertEquals(size, ((GameScreen) activity.getCurrentScreen()).getGame().getBoard().getSize());
        }
    }
}
