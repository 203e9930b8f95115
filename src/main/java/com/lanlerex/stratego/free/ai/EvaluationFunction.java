/*
 * Scores a position from the computer's side as its own value minus the human's value, and stores
 * the result on the AIMoveSequence. Each side's value adds material counted from
 * ComputerKnowledge's RankFacts, distance bonuses for each of its pieces on the board, and 35 per
 * unrevealed piece. A finished game instead scores near MAX_SCORE or MIN_SCORE.
 */
package com.lanlerex.stratego.free.ai;

import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.obj.Position;
import com.lanlerex.stratego.free.obj.Rank;

public class EvaluationFunction {
    public static final int MAX_SCORE = 1000000;
    public static final int MIN_SCORE = -1000000;
    private static final int VALUE_FLAG = 10000;
    private static final int VALUE_10 = 3200;
    private static final int VALUE_9 = 1600;
    private static final int VALUE_8 = 800;
    private static final int VALUE_7 = 400;
    private static final int VALUE_6 = 200;
    private static final int VALUE_5 = 100;
    private static final int VALUE_4 = 72;
    private static final int VALUE_3 = 60;
    private static final int VALUE_2 = 30;
    private static final int VALUE_1 = 600;
    private static final int VALUE_BOMB = 300;

    public AIMoveSequence assignScore(AIBoard board, AIMoveSequence moveSequence, ComputerKnowledge computerKnowledge) {
        int score;
        if (moveSequence.getEndGameResult() == AIMoveSequence.EndGameResult.HUMAN_WINS) {
            // Adding the move count makes later losses less bad, and subtracting it makes quicker
            // wins better: a computer win after 3 moves scores 999997, and after 5 moves 999995.
            score = MIN_SCORE + moveSequence.getMoveCount();
        } else if (moveSequence.getEndGameResult() == AIMoveSequence.EndGameResult.COMPUTER_WINS) {
            score = MAX_SCORE - moveSequence.getMoveCount();
        } else {
            int playerScore = getPlayerScore(Color.computer(), board, computerKnowledge);
            int humanScore = getPlayerScore(Color.human(), board, computerKnowledge);
            score = playerScore - humanScore;
        }

        moveSequence.setScore(score);
        return moveSequence;
    }

    public int getPlayerScore(Color color, AIBoard board, ComputerKnowledge computerKnowledge) {
        int score = 0;
        // Material comes from the counts in this color's RankFacts, not from the pieces found on
        // the board.
        for (Rank rank : Rank.values()) {
            score += getRankValue(color, rank, board, computerKnowledge);
        }

        for (int row=0; row<board.getBoardSize(); row++) {
            for (int col=0; col < board.getBoardSize(); col++) {
                AIPiece piece = board.getPiece(row,col);
                if (piece!=null && piece.getColor()==color) {
                    score += getPiecePositionValue(color, board, piece, row, col, computerKnowledge);
                }
            }
        }

        // For example, 20 hidden pieces add 700.
        int unrevealedPieces = computerKnowledge.getRankFacts(color).getTotalUnrevealedCount();
        score += unrevealedPieces * 35;
        return score;
    }

    private int getPiecePositionValue(Color color, AIBoard board, AIPiece piece, int row, int col, ComputerKnowledge computerKnowledge) {
        //closer piece is to flag, higher the score
        Position flagPosition = computerKnowledge.getPredictedFlagPosition(color.opposite());
        int score = 0;
        if (flagPosition!=null) {
            score += getDistancePoints(row, col, flagPosition, board.getBoardSize());
        }

        if (piece.getRank()==Rank.ONE) {
            //if the opponent's 10 is known, give score for getting closer to it
            Position tenPosition = computerKnowledge.getRankFacts(color.opposite()).getKnownPosition(Rank.TEN);
            if (tenPosition!=null) {
                score += getDistancePoints(row, col, tenPosition, board.getBoardSize());
            }
        }
        if (piece.getRank()==Rank.THREE) {
            Position bombPosition = computerKnowledge.getRankFacts(color.opposite()).getKnownPosition(Rank.BOMB);
            if (bombPosition!=null) {
                score += getDistancePoints(row, col, bombPosition, board.getBoardSize());
            }
        }
        return score;
    }



    private int getDistancePoints(int row, int col, Position position, int boardSize) {
        // Twice the board size minus the Manhattan distance, which stays positive since the
        // largest distance is 2*(size-1); on a 10 board, a piece at (3,4) with target (9,5) is 6+1
        // = 7 away and scores 20-7 = 13.
        return boardSize * 2 - getDistance(row, col, position);
    }

    private int getDistance(int row, int col, Position position) {
        return (Math.abs(row - position.row) + Math.abs(col - position.col));
    }

    private int getRankValue(Color color, Rank rank, AIBoard board, ComputerKnowledge computerKnowledge) {
        int count = computerKnowledge.getRankFacts(color).getRankCount(rank);
        switch (rank) {
            case TEN:
                return count * VALUE_10;
            case NINE:
                return count * VALUE_9;
            case EIGHT:
                return count * VALUE_8;
            case SEVEN:
                return count * VALUE_7;
            case SIX:
                return count * VALUE_6;
            case FIVE:
                return count * VALUE_5;
            case FOUR:
                return count * VALUE_4;
            case THREE:
                return getMinerValue(color, count, computerKnowledge);
            case TWO:
                return count * VALUE_2;
            case ONE:
                return getSpyValue(color, computerKnowledge, count);
            case BOMB:
                return getBombsValue(color, count);
            case FLAG:
                // The flag adds VALUE_FLAG whatever its count in RankFacts.
                return VALUE_FLAG;
            default:
                return 0;
        }
    }

    private int getMinerValue(Color color, int count, ComputerKnowledge computerKnowledge) {
        int bombCount = computerKnowledge.getRankFacts(color.opposite()).getRankCount(Rank.BOMB);
        // Two miners against three counted bombs give 800; against one bomb they give 120.
        if (bombCount >= 2) {
            return count * 400; //less powerful if there are fewer bombs
        } else {
            return count * VALUE_3;
        }
    }

    private int getSpyValue(Color color, ComputerKnowledge computerKnowledge, int count) {
        // The spy value is a flat amount not multiplied by count: 600 while the enemy is counted
        // with a TEN, 30 once it has none, and 0 without a spy.
        if (count==0) {
            return 0;
        }

        //if enemy doesn't have a 10, then spy loses some of its power, but not completely
        int enemyTenCount = computerKnowledge.getRankFacts(color.opposite()).getRankCount(Rank.TEN);
        if (enemyTenCount==0) {
            return VALUE_2;
        } else {
            return VALUE_1;
        }
    }

    private int getBombsValue(Color color, int count) {
        return count * VALUE_BOMB;
    }
}
