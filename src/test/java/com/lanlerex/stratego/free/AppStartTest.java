package com.lanlerex.stratego.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
        assertTrue(device.gl.drawnIndices > 0);
    }
}
