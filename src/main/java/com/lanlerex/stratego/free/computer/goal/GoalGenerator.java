package com.lanlerex.stratego.free.computer.goal;

import com.lanlerex.stratego.free.board.Board;
import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.obj.Piece;
import com.lanlerex.stratego.free.obj.PiecePosition;
import com.lanlerex.stratego.free.obj.Position;
import com.lanlerex.stratego.free.obj.Rank;

public class GoalGenerator {

	private Board board;

	public GoalGenerator(Board board) {
		this.board = board;
	}

	/**
	 * Iterates over all known opponent pieces, finds the best goal against
	 * each and returns the most likely one.
	 * 
	 * @param color our color
	 * @return the most likely goal, or null if there is none
	 */
	public Goal generateBestGoal(Color color) {
		Goal bestGoal = null;
		double maxLikelihood = 0;
		// iterate over all pieces of different color, try generate a goal for
		// the piece
		for (PiecePosition piecePosition : board.getPiecePositions()) {
			Piece piece = piecePosition.piece();
			// generate a goal for any known pieces that aren't our color. doesnt
			// generate keep away goals
			if (piece.getColor() != color && piece.isKnown()) {
				Goal goal = generateBestGoalForOpponent(piecePosition.position(), piecePosition.piece(), color);
				// Strict greater-than with a start of 0 means a zero score is never picked, and on
				// a tie the earlier piece wins.
				if (goal != null && goal.getLikelihood() > maxLikelihood) {
					bestGoal = goal;
					maxLikelihood = goal.getLikelihood();
				}
			}
		}
		return bestGoal;
	}

	/**
	 * Generate the best goal position for the given piece.
	 */
	private Goal generateBestGoalForOpponent(Position oppPos, Piece opponentPiece, Color color) {

		Goal bestGoal = null;
		double maxLikelihood = 0;
		for (PiecePosition piecePosition : board.getPiecePositions()) {
			Piece piece = piecePosition.piece();
			Position piecePos = piecePosition.position();
			// Empty entries are skipped before any color or rank is read.
			if (piece == null) {
				continue;
			}
			// if not our piece or not a piece that can move, skip it
			if (piece.getColor() != color || !piece.getRank().canMove()) {
				continue;
			}


			double currentLikelihood = calculateLikelihood(piecePos, piece, oppPos, opponentPiece);

			// Scores of 0.5 or below never become goals, so a weak match yields null instead of a
			// poor target.
			if (currentLikelihood > maxLikelihood && currentLikelihood > 0.5) {
				maxLikelihood = currentLikelihood;
				bestGoal = new Goal(piecePos, oppPos, currentLikelihood);
			}

		}

		return bestGoal;

	}

	/**
	 * Promising enough for one piece to approach another? If so, how much?
	 */
	private double calculateLikelihood(Position srcPos, Piece source, Position destPos, Piece destPiece) {

		// Distance is scaled by a per-board-size value, then times 0.05; for example a distance of
		// 9 over 18 gives 0.025 off the score.
		double travelRating = ((double) board.getUtils().getDistance(srcPos, destPos))
				/ board.getBoardSize().choose(18, 12, 8) * 0.05;

		// stronger pieces are slightly less eager to approach
		double rankRating = (double) source.getRank().getNumberValue() / 100;

		// only a three goes after a bomb
		if (destPiece.getRank() == Rank.BOMB) {

			if (source.getRank() == Rank.THREE) {
				return 0.9 - travelRating;
			}
			return 0;
		}

		// A flag scores above 1 before penalties, so it outranks any other target at a similar
		// distance.
		if (destPiece.getRank() == Rank.FLAG) {

			return 1.2 - travelRating - rankRating;
		} else if (destPiece.getRank() == Rank.TEN) {
			if (source.getRank() == Rank.ONE) {
				return 0.8 - travelRating - rankRating;
			} else {
				return 0;
			}

		} else if (destPiece.getRank() == Rank.NINE) {
			if (source.getRank() == Rank.TEN) {
				return 0.6 - travelRating - rankRating;
			} else {
				return 0;
			}

		} else if (destPiece.getRank() == Rank.EIGHT) {

			// Any higher-valued piece may attack an eight; the same pattern holds down to four.
			if (source.getRank().getNumberValue() > 8) {
				return 0.58 - travelRating - rankRating;
			} else {
				return 0;
			}
		} else if (destPiece.getRank() == Rank.SEVEN) {

			if (source.getRank().getNumberValue() > 7) {
				return 0.56 - travelRating - rankRating;
			} else {
				return 0;
			}
		} else if (destPiece.getRank() == Rank.SIX) {

			if (source.getRank().getNumberValue() > 6) {
				return 0.55 - travelRating  - rankRating;
			} else {
				return 0;
			}
		} else if (destPiece.getRank() == Rank.FIVE) {

			if (source.getRank().getNumberValue() > 5) {
				return 0.5 - travelRating  - rankRating;
			} else {
				return 0;
			}
		} else if (destPiece.getRank() == Rank.FOUR) {

			if (source.getRank().getNumberValue() > 4) {
				return 0.4 - travelRating - rankRating;
			} else {
				return 0;
			}
		} else if (destPiece.getRank() == Rank.THREE) {

			if (source.getRank().getNumberValue() > 3) {
				return 0.65 - travelRating  - rankRating;
			} else {
				return 0;
			}

		} else if (destPiece.getRank() == Rank.TWO) {

			return 0;

		} else if (destPiece.getRank() == Rank.ONE && board.getRankCount(Color.BLUE, Rank.TEN) > 0) {

			if (source.getRank() == Rank.TEN) {
				return 0;
			} else if (source.getRank().getNumberValue() > 1) {
				return 0.9 - travelRating - rankRating;
			} else {
				return 0;
			}
		} else {
			return 0;
		}
	}

}
