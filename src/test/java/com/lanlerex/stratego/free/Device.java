package com.lanlerex.stratego.free;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanlerex.game.framework.gl.GLGame;
import com.lanlerex.standin.StandInGL10;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Plays the device's part for a GLGame under Robolectric: the GL surface with the stand-in
 * renderer, frames with time passing, and taps on the GL view given in world units.
 */
final class Device {
    final StandInGL10 gl = new StandInGL10();
    final GLGame game;

    Device(GLGame game) {
        this.game = game;
        // Every media source reports a duration of 3000 ms and no preparation delay, so Music's
        // prepare succeeds.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        surface();
    }

    /** A new surface, as after the GL context was lost. */
    void surface() {
        // Calls the renderer directly on this thread, standing in for the GL thread.
        game.onSurfaceCreated(gl.gl, null);
        game.onSurfaceChanged(gl.gl, view().getWidth(), view().getHeight());
    }

    View view() {
        return ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
    }

    void frame() {
        frames(1);
    }

    /** Frames 50 ms apart. */
    void frames(int count) {
        for (int i = 0; i < count; i++) {
            // Time advances before each frame, so posted work runs and deltaTime is about 0.05 s.
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            game.onDrawFrame(gl.gl);
        }
    }

    /** Frames for the given seconds. */
    void run(float seconds) {
        // Rounded up, so any positive time runs at least one frame.
        frames((int) Math.ceil(seconds / 0.05f));
    }

    /** A tap at world (x, y), y upward in the 800 by 1280 world, then a frame to handle it. */
    void tap(float worldX, float worldY) {
        View view = view();
        // The inverse of Camera2D.touchToWorld for an 800 by 1280 world. Example: world (400, 640)
        // is the centre of the view.
        float x = worldX / 800f * view.getWidth();
        float y = (1 - worldY / 1280f) * view.getHeight();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point; Input queues both for the next frame.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        frame();
    }
}
