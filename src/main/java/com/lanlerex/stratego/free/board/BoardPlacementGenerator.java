/*
 * Builds a starting setup for one color: createPlacementUsingPresetBoard copies the filled cells
 * of a random preset into a scratch Board and collects the empty cells of that color's starting
 * rows, then chooseRemainingPlacements fills those cells. The flag is placed first and bombs next,
 * scored against the flag's cell. TEN, THREE, TWO and ONE follow, each through a
 * BoardPlacementRule whose per-cell score getBestPosition jitters, and the remaining ranks take
 * random free cells. Counts still to place come from the scratch board, and each chosen cell is
 * removed from the shared list of free positions so no two pieces share a cell.
 */
package com.lanlerex.stratego.free.board;

import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.obj.Piece;
import com.lanlerex.stratego.free.obj.PiecePosition;
import com.lanlerex.stratego.free.obj.Position;
import com.lanlerex.stratego.free.obj.Rank;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BoardPlacementGenerator {

    /**
     * Shared by the jitter in the inner class and by the random pick for the unscored ranks, so
     * repeated calls give different setups.
     */
    private final Random random = new Random();
    /**
     * Read only by getOffBoardCount for initial rank counts; the placement methods take the size
     * from their argument or from the board.
     */
    private final BoardSize boardSize;
    private final BoardUtils boardUtils;

    public BoardPlacementGenerator(BoardSize boardSize) {
        this.boardSize = boardSize;
        this.boardUtils = new BoardUtils(boardSize);
    }

    /**
     * The boardSize argument, not the field, picks the preset and the starting rows; the result
     * holds the preset's pieces followed by those chooseRemainingPlacements adds.
     */
    public List<PiecePosition> createPlacementUsingPresetBoard(BoardSize boardSize, Color pieceColor) {
        List<PiecePosition> placements = new ArrayList<>();
        Piece[][] startingBoard = BoardStartingSetups.getRandomStartingBoard(boardSize);
        List<Position> availablePositions = new ArrayList<>();
        Board placementsBoard = new Board(boardSize);
        for (int row : boardSize.getInitialRows(pieceColor)) {
            for (int col = 0; col < boardSize.getSize(); col++) {
                // Empty preset cells become candidates; filled ones also go on the scratch board,
                // so chooseRemainingPlacements counts them and can find a preset flag there.
                if (startingBoard[row][col] == null) {
                    availablePositions.add(new Position(row, col));
                } else {
                    placementsBoard.putPiece(row, col, startingBoard[row][col]);
                    placements.add(new PiecePosition(startingBoard[row][col], row, col));
                }
            }
        }
        placements.addAll(chooseRemainingPlacements(pieceColor, placementsBoard, availablePositions));
        return placements;
    }

    /**
     * Lists empty cells in the color's starting rows: BLUE rows 0 up to 3/2/1 for
     * large/medium/small, any other color rows 6/4/3 up to the last row, always across the full
     * width. Example: an empty MEDIUM board gives BLUE 3 rows x 7 columns = 21 positions.
     */
    public List<Position> getAvailablePositions(Board board, Color pieceColor) {
        List<Position> positions = new ArrayList<>();
        BoardSize boardSize = board.getBoardSize();
        if (pieceColor == Color.BLUE) {
            for (int row = 0; row <= boardSize.choose(3, 2, 1); row++) {
                for (int col = 0; col <= boardSize.choose(9, 6, 4); col++) {
                    Piece pieceAtPosition = board.getPiece(row, col);
                    if (pieceAtPosition == null) {
                        positions.add(new Position(row, col));
                    }
                }
            }
        } else {
            for (int row = boardSize.choose(6, 4, 3); row <= boardSize.choose(9, 6, 4); row++) {
                for (int col = 0; col <= boardSize.choose(9, 6, 4); col++) {
                    Piece pieceAtPosition = board.getPiece(row, col);
                    if (pieceAtPosition == null) {
                        positions.add(new Position(row, col));
                    }
                }
            }
        }
        return positions;
    }

    /**
     * How many of this rank the color still lacks, which is the initial count minus those already
     * on the board. Example: an initial count of 6 with 2 on the board gives 4.
     */
    private int getOffBoardCount(Rank rank, Board board, Color pieceColor) {
        return rank.getInitialCount(boardSize) - board.getRankCount(pieceColor, rank);
    }

    /**
     * Mutates availablePositions, so the caller's list ends up holding only the leftover cells.
     * The board is never written here, so pieces added in this call never change a later
     * getOffBoardCount result.
     */
    public List<PiecePosition> chooseRemainingPlacements(Color pieceColor, Board board, List<Position> availablePositions) {
        List<PiecePosition> remainingPlacements = new ArrayList<>();
        Position flagPosition = boardUtils.findFlag(board, pieceColor);
        BoardSize boardSize = board.getBoardSize();
        // A flag already on the board is kept and its cell anchors the bomb rule; otherwise one is
        // chosen first so the bomb rule has a cell to score against.
        if (flagPosition == null) {
            flagPosition = getBestPosition(pieceColor, availablePositions, new BoardPlacementRule.FlagProbabilityRule(boardSize));
            availablePositions.remove(flagPosition);
            remainingPlacements.add(new PiecePosition(new Piece(pieceColor, Rank.FLAG), flagPosition));
        }
        // Order matters: bombs need the flag's cell, and each scored rank picks before the ones
        // after it, so earlier ranks get first claim on the cells their rule rates highest.
        for (int i = 0; i < getOffBoardCount(Rank.BOMB, board, pieceColor); i++) {
            Position bombPosition = getBestPosition(pieceColor, availablePositions, new BoardPlacementRule.BombProbabilityRule(boardSize, flagPosition));
            availablePositions.remove(bombPosition);
            remainingPlacements.add(new PiecePosition(new Piece(pieceColor, Rank.BOMB), bombPosition));
        }
        for (int i = 0; i < getOffBoardCount(Rank.TEN, board, pieceColor); i++) {
            Position tenPosition = getBestPosition(pieceColor, availablePositions, new BoardPlacementRule.TenProbabilityRule(boardSize));
            availablePositions.remove(tenPosition);
            remainingPlacements.add(new PiecePosition(new Piece(pieceColor, Rank.TEN), tenPosition));
        }
        for (int i = 0; i < getOffBoardCount(Rank.THREE, board, pieceColor); i++) {
            Position piecePosition = getBestPosition(pieceColor, availablePositions, new BoardPlacementRule.ThreeProbabilityRule(boardSize));
            availablePositions.remove(piecePosition);
            remainingPlacements.add(new PiecePosition(new Piece(pieceColor, Rank.THREE), piecePosition));
        }
        for (int i = 0; i < getOffBoardCount(Rank.TWO, board, pieceColor); i++) {
            Position piecePosition = getBestPosition(pieceColor, availablePositions, new BoardPlacementRule.TwoProbabilityRule(boardSize));
            availablePositions.remove(piecePosition);
            remainingPlacements.add(new PiecePosition(new Piece(pieceColor, Rank.TWO), piecePosition));
        }
        for (int i = 0; i < getOffBoardCount(Rank.ONE, board, pieceColor); i++) {
            Position piecePosition = getBestPosition(pieceColor, availablePositions, new BoardPlacementRule.OneProbabilityRule(boardSize));
            availablePositions.remove(piecePosition);
            remainingPlacements.add(new PiecePosition(new Piece(pieceColor, Rank.ONE), piecePosition));
        }
        // These ranks have no scoring rule and fill whatever cells the scored ranks left.
        Rank[] remainingRanks = new Rank[] {
                Rank.FOUR,
                Rank.FIVE,
                Rank.SIX,
                Rank.SEVEN,
                Rank.EIGHT,
                Rank.NINE
        };
        for (Rank rank : remainingRanks) {
            for (int i = 0; i < getOffBoardCount(rank, board, pieceColor); i++) {
                // Removes a uniformly random remaining cell; if the list is already empty,
                // nextInt(0) throws IllegalArgumentException.
                Position piecePosition = availablePositions.remove(random.nextInt(availablePositions.size()));
                remainingPlacements.add(new PiecePosition(new Piece(pieceColor, rank), piecePosition));
            }
        }

        return remainingPlacements;
    }

    /**
     * Scores every candidate with the rule, adds jitter, and returns the highest; ties keep the
     * earlier cell, and an empty list gives null. Example: under the common +/-0.07 jitter, scores
     * of 1.0 and 0.9 can land at 0.93 and 0.97, so the lower-rated cell sometimes wins.
     */
    private Position getBestPosition(Color pieceColor, List<Position> availablePositions, BoardPlacementRule boardPlacementRule) {
        List<PositionProbability> positionProbabilities = new ArrayList<>();
        for (Position position : availablePositions) {
            double probability = boardPlacementRule.getProbability(pieceColor, position);
            positionProbabilities.add(new PositionProbability(position, probability).jitter());
        }
        Position bestPosition = null;
        PositionProbability bestPositionProbability = null;
        for (PositionProbability positionProbability : positionProbabilities) {
            if (bestPositionProbability == null || positionProbability.getProbability() > bestPositionProbability.getProbability()) {
                bestPositionProbability = positionProbability;
            }
        }
        if (bestPositionProbability != null) {
            bestPosition = bestPositionProbability.getPosition();
        }
        return bestPosition;
    }

    /**
     * Non-static so that jitter can draw from the generator's Random.
     */
    private class PositionProbability {

        private Position position;
        private double probability;

        public PositionProbability(Position position, double probability) {
            this.position = position;
            this.probability = probability;
        }

        public Position getPosition() {
            return position;
        }

        public double getProbability() {
            return probability;
        }

        /**
         * Changes this object's score in place and returns it for chaining. The first draw picks a
         * band and a second draw picks the offset within it, so scores can move below 0 or above
         * 1.
         */
        public PositionProbability jitter() {
            double v = random.nextDouble();
            // With 85% probability, jitter between +/-0.07
            if (v < 0.85) {
                probability += random.nextDouble() * 0.14 - 0.07;
            }
            // With 7% probability, jitter between +/-0.15
            else if (v < 0.92) {
                probability += random.nextDouble() * 0.30 - 0.15;
            }
            // With 5% probability, jitter between +/-0.30
            else if (v < 0.97) {
                probability += random.nextDouble() * 0.60 - 0.30;
            }
            // With 3% probability, jitter between +/-0.50
            else {
                probability += random.nextDouble() * 1.00 - 0.50;
            }
            return this;
        }

    }

}
