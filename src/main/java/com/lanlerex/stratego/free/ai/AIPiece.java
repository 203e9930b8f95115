/*
 * Represents one piece in the AI's board model: its actual rank and color, whether it has been
 * revealed or has moved, and rank probabilities derived from RankFacts. updateRankProbabilities
 * must run before getProbabilityOfRank, because rankProbabilities is null until then. copy
 * produces a separate piece for board copies, and toString gives a two-character code for printing
 * a board.
 */
package com.lanlerex.stratego.free.ai;

import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.obj.Rank;

public class AIPiece {
    private RankProbabilities rankProbabilities;
    private Rank actualRank;
    private Color pieceColor;
    private boolean revealed = false;
    private boolean moved = false;

    /**
     * The shorter constructors delegate to the four-argument one, so a new piece is unrevealed and
     * unmoved unless stated.
     */
    public AIPiece(Rank actualRank, Color pieceColor) {
        this(actualRank, pieceColor, false);
    }

    public AIPiece(Rank actualRank, Color pieceColor, boolean revealed) {
        this(actualRank, pieceColor, revealed, false);
    }

    public AIPiece(Rank actualRank, Color pieceColor, boolean revealed, boolean moved) {
        this.actualRank = actualRank;
        this.pieceColor = pieceColor;
        this.revealed = revealed;
        this.moved = moved;
    }

    public AIPiece copy() {
        AIPiece copy = new AIPiece(this.actualRank, this.pieceColor, this.revealed, this.moved);
        // Revealed and moved are copied, so setMoved on the copy leaves the original alone, but
        // the RankProbabilities object is shared by reference between both pieces.
        copy.rankProbabilities = this.rankProbabilities;
        return copy;
    }

    public void updateRankProbabilities(RankFacts rankFacts) {
        // Assigns a new object rather than changing the old one, so pieces copied earlier keep
        // their previous probabilities.
        this.rankProbabilities = new RankProbabilities(this, rankFacts);
    }

    public double getProbabilityOfRank(Rank rank) {
        return rankProbabilities.getProbability(rank);
    }

    public Rank getRank() {
        return actualRank;
    }

    public Color getColor() {
        return pieceColor;
    }

    public boolean isRevealed() {
        return revealed;
    }

    public boolean moved() {
        return moved;
    }

    public void setMoved(boolean moved) {
        this.moved = moved;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Blue's letter case shows whether it is revealed (B or b), while red always prints R; the
        // rank character follows, so a revealed blue nine prints B9 and a red bomb prints RB.
        if (pieceColor == Color.BLUE) {
            if (revealed) {
                builder.append("B");
            } else {
                builder.append("b");
            }

        } else {
            builder.append("R");
        }
        switch (actualRank) {
            case FLAG:
                builder.append("F");
                break;
            case BOMB:
                builder.append("B");
                break;
            case TEN:
                builder.append("T");
                break;
            case NINE:
                builder.append("9");
                break;
            case EIGHT:
                builder.append("8");
                break;
            case SEVEN:
                builder.append("7");
                break;
            case SIX:
                builder.append("6");
                break;
            case FIVE:
                builder.append("5");
                break;
            case FOUR:
                builder.append("4");
                break;
            case THREE:
                builder.append("3");
                break;
            case TWO:
                builder.append("2");
                break;
            case ONE:
                builder.append("1");
                break;
        }
        return builder.toString();
    }


}
