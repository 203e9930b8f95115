/*
 * Holds a textured button at a fixed position and scale, optionally with a text label centred on
 * it. The two factories differ only in scale, render draws the background and then the label, and
 * hasTouched tests a point against the scaled background rectangle.
 */
package com.lanlerex.stratego.free.ui;

import com.lanlerex.game.framework.gl.SpriteBatcher;
import com.lanlerex.game.framework.gl.TextureRegion;
import com.lanlerex.game.framework.math.Vector2;

public class UIButton {
    private float buttonX;
    private float buttonY;
    private float textX;
    private float textY;
    private TextureRegion buttonRegion;
    private TextureRegion textRegion;
    private float scale;

    /**
     * The label offset splits the spare scaled space evenly on each side. For example, with a
     * button 200 wide, a label 100 wide, scale 1 and x 10, textX is 10 + (200 - 100) / 2 = 60.
     * With no label, textX and textY stay 0, and render skips them.
     */
    private UIButton(TextureRegion buttonRegion, TextureRegion textRegion, float x, float y, float scale) {
        this.scale = scale;
        this.buttonRegion = buttonRegion;
        this.textRegion = textRegion;
        this.buttonX = x;
        this.buttonY = y;
        if (this.textRegion != null) {
            this.textX = x + (buttonRegion.width * scale - this.textRegion.width * scale) / 2;
            this.textY = y + (buttonRegion.height * scale - this.textRegion.height * scale) / 2;
        }
    }

    public static UIButton createButton(TextureRegion buttonRegion, TextureRegion textRegion, float x, float y) {
        return new UIButton(buttonRegion, textRegion, x, y, 1);
    }

    public static UIButton createButtonScaled(TextureRegion buttonRegion, TextureRegion textRegion, float x, float y, float scale) {
        return new UIButton(buttonRegion, textRegion, x, y, scale);
    }

    /**
     * The background goes first so the label lands on top of it.
     */
    public void render(SpriteBatcher batcher) {
        batcher.drawSprite(buttonX, buttonY, scale * buttonRegion.width, scale * buttonRegion.height, buttonRegion);
        if (textRegion != null) {
            batcher.drawSprite(textX, textY, scale * textRegion.width, scale * textRegion.height, textRegion);
        }
    }

    public boolean hasTouched(Vector2 coordinates) {
        return hasTouched(coordinates.x, coordinates.y);
    }

    /**
     * All four edges are inclusive, so a point exactly on the border counts as a hit. The bounds
     * use the scaled size, to match what render draws.
     */
    public boolean hasTouched(float x, float y) {
        return (x >= buttonX && x <= buttonX + buttonRegion.width * scale && y >= buttonY && y <= buttonY + buttonRegion.height * scale);
    }
}
