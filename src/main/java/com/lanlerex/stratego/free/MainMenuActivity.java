/*
 * Activity whose first screen is the main menu. It loads the menu assets on the first GL surface
 * and starts the opening music if enabled. On any later surface it reloads the textures instead,
 * because a recreated GL context loses them. It does not use a wake lock.
 */
package com.lanlerex.stratego.free;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.lanlerex.game.framework.Screen;
import com.lanlerex.game.framework.gl.GLGame;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MainMenuActivity extends GLGame {

    /**
     * Tells the first surface creation apart from later ones, so load runs once and reload covers
     * the rest.
     */
    boolean firstTimeCreate = true;

    @Override
    public Screen getStartScreen() {
        return new MainMenuScreen(this);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);
        // The memory class is only logged and does not affect loading.
        int memoryClass = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        Log.d("MainMenuActivity", "Memory allocation: " + memoryClass + " bytes");
        if (firstTimeCreate) {
            MainMenuAssets.load(this);
            firstTimeCreate = false;

            if (Settings.enableMusic) {
                MainMenuAssets.openingMusic.play();
            }

        } else {
            MainMenuAssets.reload();
        }
    }

    @Override
    public boolean usesWakeLock() {
        return false;
    }
}
