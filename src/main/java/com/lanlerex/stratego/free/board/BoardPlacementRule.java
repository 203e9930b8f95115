package com.lanlerex.stratego.free.board;

import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.obj.Position;

/**
 * Gives each free starting square a weight for one rank. Only the relative order after jitter
 * matters, so the values do not have to sum to 1.
 */
public abstract class BoardPlacementRule {

    protected final BoardSize boardSize;
    protected final BoardUtils boardUtils;

    public BoardPlacementRule(BoardSize boardSize) {
        this.boardSize = boardSize;
        this.boardUtils = new BoardUtils(boardSize);
    }

    public abstract double getProbability(Color pieceColor, Position position);

    /**
     * The flag position must not be null, because every call reads its row and column.
     */
    public static class BombProbabilityRule extends BoardPlacementRule {

        private Position flagPosition;

        public BombProbabilityRule(BoardSize boardSize, Position flagPosition) {
            super(boardSize);
            this.flagPosition = flagPosition;
        }

        @Override
        public double getProbability(Color pieceColor, Position position) {
            // If the position is directly in front of the flag (towards the opponent), always return 1.0
            if (flagPosition.col == position.col && position.row == flagPosition.row + pieceColor.getForwardDirection()) {
                return 1.0;
            }
            // If the position is directly behind the flag (away from the opponent), return 0.5
            else if (flagPosition.col == position.col && position.row + pieceColor.getForwardDirection() == flagPosition.row) {
                return 0.5;
            }
            // If the position is in the same row and in an adjacent column to the flag, return 0.8 or 0.6
            else if (flagPosition.row == position.row && Math.abs(flagPosition.col - position.col) == 1) {
                // Maps the flag's column to the range -0.5..0.5. On a 10x10 board, column 2 gives
                // 2/9 - 0.5 ≈ -0.28, which leans left.
                double flagCloseness = ((double) flagPosition.col / (boardSize.getSize() - 1)) - 0.5;
                double flagClosenessSign = Math.signum(flagCloseness);
                // If the flag is in the middle column, we don't prefer a left nor a right side
                if (flagClosenessSign == 0) {
                    return 0.8;
                }
                double positionColumnSign = Math.signum(position.col - flagPosition.col);
                // When the signs match, this neighbor lies between the flag and the nearer side
                // edge.
                if (flagClosenessSign * positionColumnSign > 0) {
                    // This position lies towards the side the flag is closer to, slightly penalize this position
                    return  0.6;
                }
                return 0.8;
            }
            // If the position is in the back row, there is a very low (if any) chance we place the bomb there
            if (boardUtils.isBackRow(position, pieceColor)) {
                return 0;
            }
            // Low chance overall to place a bomb outside of one of the positions dictated by previous rules
            return 0.2;
        }

    }

    public static class ThreeProbabilityRule extends BoardPlacementRule {

        public ThreeProbabilityRule(BoardSize boardSize) {
            super(boardSize);
        }

        @Override
        public double getProbability(Color pieceColor, Position position) {
            // Probabilities favor the back two rows
            int distance = boardUtils.getDistanceFromBackRow(position, pieceColor);
            if (distance == 0) return 0.9;
            if (distance == 1) return boardSize.isLarge() ? 0.85 : 0.82;
            // Slightly lower probability when further from the back row
            return 0.78;
        }

    }

    public static class TenProbabilityRule extends BoardPlacementRule {

        public TenProbabilityRule(BoardSize boardSize) {
            super(boardSize);
        }

        @Override
        public double getProbability(Color pieceColor, Position position) {
            // Probabilities favor the front two rows
            int distance = boardUtils.getDistanceFromFrontRow(position, pieceColor);
            if (distance == 0) return 0.9;
            if (distance == 1) return boardSize.isLarge() ? 0.85 : 0.82;
            // Slightly lower probability when further from the front row
            return 0.78;
        }

    }

    public static class OneProbabilityRule extends BoardPlacementRule {

        public OneProbabilityRule(BoardSize boardSize) {
            super(boardSize);
        }

        @Override
        public double getProbability(Color pieceColor, Position position) {
            // Probabilities depend on the distance from the back row; on large boards the
            // fourth row from the back is avoided unless the position is directly behind a lake
            int distance = boardUtils.getDistanceFromBackRow(position, pieceColor);
            if (boardSize.isLarge()) {
                // Distance 3 is the front row of the 10x10 starting zone, where only the squares
                // behind the lakes keep a high weight.
                if (!boardUtils.isBehindLake(position, pieceColor) && distance == 3) return 0.4;
                if (distance == 2) return 1.0;
                if (distance == 1) return 0.95;
                return 0.92;
            } else if (boardSize.isMedium()) {
                if (distance == 0) return 0.8;
                if (distance == 1) return 0.97;
                return 0.9;
            } else {
                if (distance == 0) return 1.0;
                return 0.98;
            }
        }

    }

    public static class TwoProbabilityRule extends BoardPlacementRule {

        public TwoProbabilityRule(BoardSize boardSize) {
            super(boardSize);
        }

        @Override
        public double getProbability(Color pieceColor, Position position) {
            // Probabilities favor the front rows, and don't favor positions directly behind lake(s)
            int distance = boardUtils.getDistanceFromFrontRow(position, pieceColor);
            // The lake check comes before the distance checks, so the 0.6 overrides even a
            // front-row weight.
            if (boardUtils.isBehindLake(position, pieceColor)) return 0.6;
            if (distance == 0) return 0.8;
            if (distance == 1) return 0.78;
            return 0.7;
        }

    }

    public static class FlagProbabilityRule extends BoardPlacementRule {
        public FlagProbabilityRule(BoardSize boardSize) {
            super(boardSize);
        }

        @Override
        public double getProbability(Color pieceColor, Position position) {
            // Favor the back row and positions directly behind lake(s) for the flag,
            // with decreasing chances for rows further from the back row

            // Back row
            int distance = boardUtils.getDistanceFromBackRow(position, pieceColor);
            int choice = 0;
            // The back row always scores 1.0, even where that square is also behind a lake.
            if (distance == choice) return 1.0;
            // Always prefer positions immediately behind the lake
            if (boardUtils.isBehindLake(position, pieceColor)) return boardSize.choose(1.01, 1.01, 1.01);
            // Second row from the back, never on small boards
            choice++;
            // Scores of 0 still compete after jitter, so they only make these rows unlikely, not
            // impossible.
            if (distance == choice) return boardSize.choose(0.95, 0.92, 0.00);
            // Third row from the back, only on large boards
            choice++;
            if (distance == choice) return boardSize.choose(0.80, 0.00, 0.00);
            // Rarely place flag in the fourth row from the back
            choice++;
            if (distance == choice) return boardSize.choose(0.30, 0.20, 0.00);
            // Keep all other row probabilities at 0
            return 0;
        }

    }

}
