/*
 * Holds layout math for centering a texture region horizontally.
 */
package com.lanlerex.stratego.free.render;

import com.lanlerex.game.framework.gl.TextureRegion;

public class RenderUtils {

    /**
     * Example: container 800, region width 200 and scale 1.5 give (800 - 300) / 2 = 250; a region
     * wider than the container gives a negative x.
     */
    public static float getCenteredX(TextureRegion region, float containerWidth, float scale) {
        return (containerWidth - region.width * scale) / 2;
    }

}
