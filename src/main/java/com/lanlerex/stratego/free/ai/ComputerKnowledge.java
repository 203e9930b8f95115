/*
 * Builds and holds the AI's view of both sides: RankFacts for each color and a predicted flag
 * square for each color. initFromBoard derives the facts first and then gives every piece rank
 * probabilities from its side's facts. Flag prediction comes last, because one of its fallbacks
 * reads those probabilities. updateRevealed and undoRevealed adjust the RankFacts in matching
 * pairs as pieces are revealed, while the predicted flag squares stay fixed after creation.
 */
package com.lanlerex.stratego.free.ai;

import com.lanlerex.stratego.free.board.BoardSize;
import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.obj.Position;
import com.lanlerex.stratego.free.obj.Rank;

/**
 * Contains what computer knows about ranks and flag positions for both red and blue.
 */
public class ComputerKnowledge {
    private Position predictedBlueFlagPosition;
    private Position predictedRedFlagPosition;
    private RankFacts blueRankFacts;
    private RankFacts redRankFacts;
    /**
     * Column offsets that alternate left and right of the middle column out to five: on a 10-wide
     * board the middle is 4, giving columns 4,3,5,2,6,1,7,0,8,-1,9, where -1 is skipped as off the
     * board.
     */
    private static final int[] FLAG_TRAVERSE_POSITIONS = {0,-1,1,-2,2,-3,3,-4,4,-5,5};


    private ComputerKnowledge(Position predictedBlueFlagPosition, Position predictedRedFlagPosition,
                              RankFacts blueRankFacts, RankFacts redRankFacts) {
        this.predictedBlueFlagPosition = predictedBlueFlagPosition;
        this.predictedRedFlagPosition = predictedRedFlagPosition;
        this.blueRankFacts = blueRankFacts;
        this.redRankFacts = redRankFacts;
    }

    public static ComputerKnowledge initFromBoard(AIBoard board) {
        //get rank facts
        RankFacts blueRankFacts = RankFacts.fromBoard(board, Color.BLUE);
        RankFacts redRankFacts = RankFacts.fromBoard(board, Color.RED);

        //update each piece's rank probabilities
        for (AIPiece piece : board.getPieces(Color.BLUE)) {
            piece.updateRankProbabilities(blueRankFacts);
        }
        for (AIPiece piece : board.getPieces(Color.RED)) {
            piece.updateRankProbabilities(redRankFacts);
        }

        //predict flag positions
        Position predictedRedFlagPosition = predictFlagPosition(board, Color.RED, redRankFacts);
        Position predictedBlueFlagPosition = predictFlagPosition(board, Color.BLUE, blueRankFacts);

        return new ComputerKnowledge(predictedBlueFlagPosition, predictedRedFlagPosition, blueRankFacts, redRankFacts);
    }

    public RankFacts getRankFacts(Color pieceColor) {
        return pieceColor == Color.BLUE ? blueRankFacts : redRankFacts;
    }

    public void updateRevealed(RevealedResult revealed, Color movedPieceColor) {
        // The attacker is the color that moved, so its reveal is always reported as a moved piece;
        // the defender is the opposite color and passes its own moved flag.
        if (revealed.isAttackerNewlyRevealed()) {
            getRankFacts(movedPieceColor).pieceRevealed(true);
        }
        if (revealed.isDefenderNewlyRevealed()) {
            getRankFacts(movedPieceColor.opposite()).pieceRevealed(revealed.hasDefenderMoved());
        }
    }

    public void undoRevealed(RevealedResult revealed, Color movedPieceColor) {
        // Mirrors updateRevealed branch for branch, so it needs the same RevealedResult and color
        // to undo that call.
        if (revealed.isAttackerNewlyRevealed()) {
            getRankFacts(movedPieceColor).undoPieceRevealed(true);
        }
        if (revealed.isDefenderNewlyRevealed()) {
            getRankFacts(movedPieceColor.opposite()).undoPieceRevealed(revealed.hasDefenderMoved());
        }
    }

    public Position getPredictedFlagPosition(Color playerColor) {
        if (playerColor == Color.RED) {
            return predictedRedFlagPosition;
        } else {
            return predictedBlueFlagPosition;
        }
    }


    public static Position predictFlagPosition(AIBoard board, Color playerColor, RankFacts rankFacts) {
        // Tries three sources in order: a flag position RankFacts already knows, then any piece
        // whose flag probability is above 0.5, then a positional guess.
        Position flagPosition = rankFacts.getKnownPosition(Rank.FLAG);
        if (flagPosition!=null) {
            return flagPosition;
        }


        flagPosition = getFlagPositionOverWithProbabilityOver50(board, playerColor);
        if (flagPosition!=null) {
            return flagPosition;
        }

        int startRow, endRow, increment;
        if (playerColor==Color.BLUE) {
            startRow = 0;
            increment = 1;
        } else {
            startRow = board.getBoardSize()-1;
            increment = -1;
        }
        int boardMiddle = (board.getBoardSize()-1) / 2;

        // Blue's home rows are 0 to rowsPerSide-1 and red's are the last rowsPerSide rows; with 4
        // rows per side on a 10 board, red scans 9, 8, 7, 6.
        int rowsPerSide = BoardSize.fromSize(board.getBoardSize()).getInitialRowCount();
        if (playerColor==Color.BLUE) {
            endRow  = rowsPerSide;
        } else {
            endRow = board.getBoardSize()-rowsPerSide;
        }


        //scan the home rows from the back, starting at the middle column and moving outwards
        for (int row=startRow; playerColor == Color.BLUE ? row<endRow : row>=endRow; row += increment) {
            for (int i : FLAG_TRAVERSE_POSITIONS) {
                int col = boardMiddle + i;
                if (board.isValidPosition(row, col)) {
                    AIPiece topPiece = board.getPiece(row, col);
                    // The first unrevealed piece of this color, searching back row first and
                    // centre column outward, is taken as the flag.
                    if (topPiece!=null && topPiece.getColor()==playerColor && !topPiece.isRevealed()) {
                        flagPosition = new Position(row, col);
                        return flagPosition;
                    }

                }
            }
        }

        // Null when no unrevealed piece of this color stands in its home rows; EvaluationFunction
        // then skips flag-distance points.
        return null;
    }

    /**
     * Scans in row-major order and returns the first match, so the lowest row and then the lowest
     * column wins; every piece of that color must already have rank probabilities.
     */
    private static Position getFlagPositionOverWithProbabilityOver50(AIBoard board, Color playerColor) {
        for (int row=0; row<board.getBoardSize(); row++) {
            for (int col=0; col<board.getBoardSize(); col++) {
                AIPiece piece = board.getPiece(row, col);
                if (piece!=null && piece.getColor()==playerColor && piece.getProbabilityOfRank(Rank.FLAG) > 0.5) {
                    return new Position(row, col);
                }
            }
        }
        return null;
    }

}
