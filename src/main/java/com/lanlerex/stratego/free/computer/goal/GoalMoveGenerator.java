package com.lanlerex.stratego.free.computer.goal;

import com.lanlerex.stratego.free.ValidMoveChecker;
import com.lanlerex.stratego.free.board.Board;
import com.lanlerex.stratego.free.computer.Computer;
import com.lanlerex.stratego.free.computer.MoveProbability;
import com.lanlerex.stratego.free.computer.rule.MoveRule;
import com.lanlerex.stratego.free.obj.Move;
import com.lanlerex.stratego.free.obj.Piece;
import com.lanlerex.stratego.free.obj.Position;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Generates a move given a goal. Needs to generate the best move in a direction
 * towards the goal that is valid
 */
public class GoalMoveGenerator {

	private Random random = new Random();

	private Board board;
	private Computer computer;
	private ValidMoveChecker validMoveChecker;

	private MoveRule moveRule;

	public GoalMoveGenerator(Board board, Computer computer) {
		this.board = board;
		this.computer = computer;
		this.validMoveChecker = new ValidMoveChecker();
		this.moveRule = new MoveRule(computer);
	}

	public MoveProbability getNextMove(Goal goal) {

		Position sourcePos = goal.getSourcePosition();

		Position destPos = goal.getDestPosition();

		List<MoveProbability> validMoves = new ArrayList<>();

		// try all directions, keep best one
		validMoves.add(getMoveAndProbability(sourcePos, new Position(sourcePos.row - 1, sourcePos.col), destPos,
				Direction.UP, goal.getLikelihood()));
		validMoves.add(getMoveAndProbability(sourcePos, new Position(sourcePos.row + 1, sourcePos.col), destPos,
				Direction.DOWN, goal.getLikelihood()));
		validMoves.add(getMoveAndProbability(sourcePos, new Position(sourcePos.row, sourcePos.col - 1), destPos,
				Direction.LEFT, goal.getLikelihood()));
		validMoves.add(getMoveAndProbability(sourcePos, new Position(sourcePos.row, sourcePos.col + 1), destPos,
				Direction.RIGHT, goal.getLikelihood()));

		MoveProbability bestMove = null;
		for (MoveProbability current : validMoves) {
			if (current == null) {
				continue;
			}
			if (bestMove == null || bestMove.getProbability() < current.getProbability()) {
				bestMove = current;
			}
		}

		// Below 0.4 after penalties the goal is dropped, so the caller gets null and no goal move.
		if (bestMove == null || bestMove.getProbability() < 0.4) {
			return null;
		}

		// The chosen move reports the goal likelihood, not its adjusted score, which only ranks
		// the directions.
		bestMove.setProbability(goal.getLikelihood());
		return bestMove;
	}

	/**
	 * Find available movements, or find a move a piece can take that moves
	 * another out of the way first
	 */
	private MoveProbability getMoveAndProbability(Position movingPos, Position moveToPos, Position destPos,
			Direction dir, double likelihood) {
		Piece movingPiece = board.getPiece(movingPos);
		Piece blockingPiece = board.getPiece(moveToPos);
		MoveProbability move = null;
		// check if piece to move to is ours or opponents
		if (blockingPiece == null || blockingPiece.getColor() != movingPiece.getColor()) {
			// either space is empty or another player
			if (validMoveChecker.isValidMove(board, movingPos, moveToPos)) {
				double probability = getProbability(movingPiece, movingPos, moveToPos, likelihood);
				move = new MoveProbability(new Move(movingPiece, movingPos, moveToPos, blockingPiece), probability, "GOAL");
			}

		} else {
			// is our piece, try move it somewhere
			move = findUnblockingMove(dir, blockingPiece, moveToPos);
		}

		// whatever we do, check if the move is in the variance list
		if (move == null) {
			return null;
		}
		// Repeating a recent move costs 0.4, which alone can push a move under the 0.4 cutoff.
		boolean isPreviousMove = board.getUtils().isSameMove(move.getMove(), computer.previousMoves);

		double inVariancePenalty = isPreviousMove ? 0.4 : 0;
		double upPenalty = dir == Direction.UP ? 0.05 : 0;

		// slightly discourage backtracking
		double backtrackPenalty = 0;
		int currToDest = board.getUtils().getDistance(movingPos, destPos);
		int nextToDest = board.getUtils().getDistance(moveToPos, destPos);
		// No change in distance costs 0.06 and any increase costs 0.15; moving closer costs
		// nothing.
		if (currToDest == nextToDest) {
			backtrackPenalty = 0.06;
		} else if (nextToDest >= currToDest) {
			backtrackPenalty = 0.15;
		}

		if (move != null) {
			// Random jitter in the range -0.03 to +0.03 breaks ties so equal directions do not
			// always resolve the same way.
			move.setProbability(move.getProbability() - backtrackPenalty - inVariancePenalty - upPenalty + (0.06 * random.nextDouble() - 0.03));
		}
		return move;
	}

	/**
	 * Tries to find a place for the blocking piece to move so our move can
	 * happen
	 */
	private MoveProbability findUnblockingMove(Direction direction, Piece blockingPiece, Position blockingPos) {

		Position left = blockingPos.left();
		Position right = blockingPos.right();
		Position up = blockingPos.up();
		Position down = blockingPos.down();

		// prefer moving the blocking piece across our direction of travel
		Position[] possibilities;

		// Sideways travel tries down and up first, and vertical travel tries left and right first,
		// so the blocker steps out of the path.
		if (direction == Direction.LEFT || direction == Direction.RIGHT) {
			possibilities = new Position[] { down, up, left, right };
		} else {
			possibilities = new Position[] { left, right, up, down };
		}

		// take the first valid space
		Position move = null;
		for (Position movePos : possibilities) {
			if (validMoveChecker.isValidMove(board, blockingPos, movePos)) {
				move = movePos;
				break;
			}
		}

		if (move != null) {
			// Unblocking moves get a fixed 0.75, before penalties.
			return new MoveProbability(new Move(blockingPiece, blockingPos, move, board.getPiece(move)), 0.75, "GOAL - Blocking");
		} else {
			return null;
		}
	}

	private double getProbability(Piece source, Position sourcePos, Position destPos, double likelihood) {

		if (!validMoveChecker.isValidMove(board, sourcePos, destPos)) {
			return 0;
		}

		Piece destPiece = board.getPiece(destPos);

		MoveProbability moveRuleProbability = moveRule.runRule(new Move(source, sourcePos, destPos, destPiece), board);

		// rules say very bad move - always follow it
		if (moveRuleProbability != null && moveRuleProbability.getProbability() < 0.35) {
			return moveRuleProbability.getProbability();
		}

		// Otherwise the goal likelihood counts twice as much as the rule: likelihood 0.9 and rule
		// 0.6 give 0.8.
		return ((likelihood * 2) + moveRuleProbability.getProbability()) / 3;

	}

	private enum Direction {
		LEFT,RIGHT,UP, DOWN;
	}

}
