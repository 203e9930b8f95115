/*
 * Maps a rank and color to the matching piece image, one texture region for each pairing of blue
 * or red with bomb, flag and ranks one through ten. The lookup is a nested switch, color first,
 * then rank.
 */
package com.lanlerex.stratego.free.render;

import com.lanlerex.game.framework.gl.TextureRegion;
import com.lanlerex.stratego.free.Assets;
import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.obj.Rank;

public class RankRenderer {

    /**
     * Every listed case returns, so reaching the end means no match: a color other than BLUE or
     * RED, null included, or a rank absent from the switch throws IllegalArgumentException. A null
     * rank with a valid color throws NullPointerException from the switch itself.
     */
    public static TextureRegion getPieceTextureRegion(Rank rank, Color color) {

        if (color == Color.BLUE) {
            switch (rank) {
                case BOMB: {
                    return Assets.blueBomb;
                }
                case FLAG: {
                    return Assets.blueFlag;
                }
                case ONE: {
                    return Assets.blueOne;
                }
                case TWO: {
                    return Assets.blueTwo;
                }
                case THREE: {
                    return Assets.blueThree;
                }
                case FOUR: {
                    return Assets.blueFour;
                }
                case FIVE: {
                    return Assets.blueFive;
                }
                case SIX: {
                    return Assets.blueSix;
                }
                case SEVEN: {
                    return Assets.blueSeven;
                }
                case EIGHT: {
                    return Assets.blueEight;
                }
                case NINE: {
                    return Assets.blueNine;
                }
                case TEN: {
                    return Assets.blueTen;
                }
            }
        } else if (color == Color.RED) {
            // The red table mirrors the blue one case for case, so a new rank needs an entry in
            // both switches.
            switch (rank) {
                case BOMB: {
                    return Assets.redBomb;
                }
                case FLAG: {
                    return Assets.redFlag;
                }
                case ONE: {
                    return Assets.redOne;
                }
                case TWO: {
                    return Assets.redTwo;
                }
                case THREE: {
                    return Assets.redThree;
                }
                case FOUR: {
                    return Assets.redFour;
                }
                case FIVE: {
                    return Assets.redFive;
                }
                case SIX: {
                    return Assets.redSix;
                }
                case SEVEN: {
                    return Assets.redSeven;
                }
                case EIGHT: {
                    return Assets.redEight;
                }
                case NINE: {
                    return Assets.redNine;
                }
                case TEN: {
                    return Assets.redTen;
                }
            }
        }

        // The message names only the rank, even when it was the color that matched neither branch.
        throw new IllegalArgumentException("Can't find a Texture Region for " + rank);
    }
}
