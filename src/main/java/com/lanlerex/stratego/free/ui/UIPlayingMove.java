/*
 * Animates one move and, for an attack, the fight that follows. update runs a state machine driven
 * by frame time. A plain move raises the piece, slides it at constant speed to the target and
 * lowers it. In an attack both pieces rise and are revealed, then after a pause the losers fly to
 * their off-board slots while survivors settle. repeat restores starting positions and hidden
 * flags so the same move plays again, and firstTimeCompleted and secondTimeCompleted tell callers
 * which playthrough has finished.
 */
package com.lanlerex.stratego.free.ui;

import com.lanlerex.game.framework.math.Vector2;
import com.lanlerex.stratego.free.OffBoardPieces;
import com.lanlerex.stratego.free.Result;
import com.lanlerex.stratego.free.Settings;
import com.lanlerex.stratego.free.Sounds;
import com.lanlerex.stratego.free.board.Board;
import com.lanlerex.stratego.free.board.BoardSize;
import com.lanlerex.stratego.free.board.BoardUtils;
import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.obj.Move;
import com.lanlerex.stratego.free.obj.Piece;
import com.lanlerex.stratego.free.obj.Position;
import com.lanlerex.stratego.free.obj.Rank;

public class UIPlayingMove {

	/**
	 * Plain moves pass BEGIN, NO_DEFENDER_ATTACKER_MOVING, NO_DEFENDER_ATTACKER_LOWERING,
	 * COMPLETED; attacks pass BEGIN, ATTACKER_MOVING_DEFENDER_RISING, PAUSE,
	 * MOVING_OFFBOARD_LOWERING, COMPLETED.
	 */
	private static int STATE_BEGIN = 1;
	private static int STATE_NO_DEFENDER_ATTACKER_MOVING = 2;
	private static int STATE_ATTACKER_MOVING_DEFENDER_RISING = 3;
	private static int STATE_PAUSE = 4;
	private static int STATE_NO_DEFENDER_ATTACKER_LOWERING = 5;
	private static int STATE_MOVING_OFFBOARD_LOWERING = 6;
	private static int STATE_COMPLETED = 7;
	/**
	 * Speeds are distance per unit of deltaTime; velocity is scaled to these lengths in
	 * calculateVelocity.
	 */
	private static float FAST_SPEED = 700;
	private static float SLOW_SPEED = 400;

	private final BoardUtils boardUtils;
	private final UIPiece attacker;
	private final UIPiece defender;
	private final Position attackerDestPosition;
	private final boolean hasComputer;
	private final Position attackerSourcePosition;
	private final Vector2 attackerSrcPoint;
	private Vector2 attackerDestPoint;

	private final Vector2 defenderSrcPoint;
	private final Result result;
	private int state = STATE_BEGIN;
	private Vector2 attackerVelocity;
	private Vector2 defenderVelocity;
	private boolean attackerMoveCompleted;
	private boolean defenderMoveCompleted;
	private Vector2 defenderDestPoint;
	private Rank dyingRedRank;
	private Rank dyingBlueRank;
	private final BoardSize boardSize;
	/**
	 * Hidden states before the fight, kept so repeat can hide pieces again that the fight
	 * revealed.
	 */
	private boolean previouslyUnknownDefender = true;
	private boolean previouslyUnknownAttacker = true;
	/**
	 * Set in init for a TWO rank attacking from more than one square away.
	 */
	private boolean needsIntermediatePosition = false;
	private float completedTime = 0;
	private boolean repeated = false;
	private float pausingTime = 0;
	/**
	 * Colour of the side making this move, used for sounds and the computer's opening pause.
	 */
	private final Color turn;

	public UIPlayingMove(UIPiece attacker, UIPiece defender,
			Position attackerDestPosition, BoardSize boardSize, Result result,
			boolean hasComputer, Color turn) {
		this.boardUtils = new BoardUtils(boardSize);
		this.attacker = attacker;
		this.defender = defender;
		this.attackerDestPosition = attackerDestPosition;
		this.hasComputer = hasComputer;
		this.attackerSourcePosition = attacker.getPosition();
		this.attackerSrcPoint = new Vector2(attacker.getX(), attacker.getY());
		this.attackerDestPoint = new Vector2(attacker.getX(), attacker.getY());
		this.defenderSrcPoint = defender == null ? null : new Vector2(
				defender.getX(), defender.getY());

		this.result = result;
		this.boardSize = boardSize;

		previouslyUnknownAttacker = !attacker.isKnown();
		previouslyUnknownDefender = defender == null ? false : !defender
				.isKnown();
		this.turn = turn;
		init();
	}

	/**
	 * Reads both pieces from the board as it stands, so it must be called before the board applies
	 * the move; the defender is null for an empty square.
	 */
	public Move toMove(Board board) {
		Piece attackingPiece = board.getPiece(attacker.getPosition());
		Piece defendingPiece = board.getPiece(attackerDestPosition);
		return new Move(attackingPiece, attacker.getPosition(),
				attackerDestPosition, defendingPiece);
	}

	public static UIPlayingMove fromMove(Move move, Board board,
			boolean hasComputer, Color turn) {
		UIPiece uiAttacker = UIPiece.onBoard(move.getSourcePosition(),
				move.getAttacker(), board.getUtils());
		UIPiece uiDefender = move.getDefender() == null ? null : UIPiece
				.onBoard(move.getDestPosition(), move.getDefender(),
						board.getUtils());
		return new UIPlayingMove(uiAttacker, uiDefender,
				move.getDestPosition(), board.getBoardSize(),
				move.getResult(), hasComputer, turn);
	}

	/**
	 * Plain moves go straight to the target. In fights the attacker waits at its source until the
	 * pause ends, unless it needs an intermediate square. Example: a TWO attacking from row 2 to
	 * row 6 in one column has rowDelta 4, so it stops at row 5, beside the defender.
	 */
	private Vector2 calculateAttackerDestination() {

		if (result.noOneDies())
			return boardUtils.toXY(attackerDestPosition);

		if (!needsIntermediatePosition) {
			return attackerSrcPoint;
		} else {
			int rowDelta = attackerDestPosition.row
					- attackerSourcePosition.row;
			int colDelta = attackerDestPosition.col
					- attackerSourcePosition.col;

			if (rowDelta > 0) {
				return boardUtils.toXY(new Position(
						attackerDestPosition.row - 1, attackerDestPosition.col));
			} else if (rowDelta < 0) {
				return boardUtils.toXY(new Position(
						attackerDestPosition.row + 1, attackerDestPosition.col));
			} else if (colDelta > 0) {
				return boardUtils.toXY(new Position(attackerDestPosition.row,
						attackerDestPosition.col - 1));
			} else {
				return boardUtils.toXY(new Position(attackerDestPosition.row,
						attackerDestPosition.col + 1));
			}
		}
	}

	/**
	 * Restoring known flags and coordinates before init lets the fight's reveal play again on the
	 * replay.
	 */
	public void repeat() {
		attacker.setKnown(!previouslyUnknownAttacker);

		if (defender != null)
			defender.setKnown(!previouslyUnknownDefender);

		this.repeated = true;

		attacker.setX(attackerSrcPoint.x);
		attacker.setY(attackerSrcPoint.y);

		if (defender != null) {
			defender.setX(defenderSrcPoint.x);
			defender.setY(defenderSrcPoint.y);
		}

		init();
	}

	private void init() {
		this.state = STATE_BEGIN;
		this.completedTime = 0;
		this.attackerMoveCompleted = false;
		this.defenderMoveCompleted = false;
		this.pausingTime = 0;

		if (result != null && attacker.getRank() == Rank.TWO
				&& Position.getDistance(attacker.getPosition(),
						attackerDestPosition) > 1)
			needsIntermediatePosition = true;

		attackerDestPoint = calculateAttackerDestination();
		this.attackerVelocity = calculateVelocity(attackerSrcPoint,
				attackerDestPoint, SLOW_SPEED);
	}

	/**
	 * Against the computer the lose sound plays when red dies, judged with the mover's colour. In
	 * two-player play the first showing is heard from the attacker's side and the replay from the
	 * defender's, so the sounds swap.
	 */
	private void playSound() {
		if (result.noOneDies())
			return;

		if (hasComputer) {
			if (result.redDies(turn))
				Sounds.losePiece();
			else
				Sounds.winPiece();
		} else {
			if (!repeated) {
				if (result.attackerDies())
					Sounds.losePiece();
				else
					Sounds.winPiece();
			} else {
				if (result.defenderDies())
					Sounds.losePiece();
				else
					Sounds.winPiece();
			}
		}
	}

	public boolean isRepeated() {
		return repeated;
	}

	/**
	 * Direction from source to destination scaled to speed. Example: (0,0) to (30,40) at 400 gives
	 * (240,320).
	 */
	private Vector2 calculateVelocity(Vector2 source, Vector2 destination,
			float speed) {
		Vector2 result = new Vector2();
		result.x = destination.x - source.x;
		result.y = destination.y - source.y;

		result.norm().mult(speed);

		return result;
	}

	public UIPiece getAttackingPiece() {
		return attacker;
	}

	public Position getSourcePosition() {
		return attacker.getPosition();
	}

	public Position getDestPosition() {
		return attackerDestPosition;
	}

	public UIPiece getDefendingPiece() {
		return defender;
	}

	public Result getResult() {
		return result;
	}

	public Rank getDyingRedRank() {
		return dyingRedRank;
	}

	public Rank getDyingBlueRank() {
		return dyingBlueRank;
	}

	/**
	 * The stages are separate if blocks, not else-if, so one frame can pass through several
	 * stages.
	 */
	public void update(float deltaTime) {

		if (state == STATE_BEGIN) {
			// Replays and computer moves wait 0.6 before the pieces start rising.
			if ((repeated || turn == Color.computer() && hasComputer)
					&& pausingTime < 0.6) {
				pausingTime += deltaTime;
			} else {
				attacker.update(deltaTime);
				if (attacker.isLowered()) {
					attacker.raise();
				}

				if (defender != null) {
					defender.update(deltaTime);
					if (defender.isLowered())
						defender.raise();
				}

				if (attacker.isRaised()) {
					if (defender == null) {
						state = STATE_NO_DEFENDER_ATTACKER_MOVING;
						defenderMoveCompleted = true;
					} else {
						state = STATE_ATTACKER_MOVING_DEFENDER_RISING;
					}
				}
			}
		}

		if (state == STATE_NO_DEFENDER_ATTACKER_MOVING) {
			updateAttackerMove(deltaTime);
			if (attackerMoveCompleted) {
				attacker.lower();
				state = STATE_NO_DEFENDER_ATTACKER_LOWERING;
			}
		}

		if (state == STATE_NO_DEFENDER_ATTACKER_LOWERING) {
			attacker.update(deltaTime);
			if (attacker.isLowered()) {
				state = STATE_COMPLETED;
				attackerMoveCompleted = true;
			}
		}

		// Both pieces become known only once the defender is fully raised and the attacker has
		// reached its waiting point.
		if (state == STATE_ATTACKER_MOVING_DEFENDER_RISING) {
			defender.update(deltaTime);
			updateAttackerMove(deltaTime);
			if (defender.isRaised() && attackerMoveCompleted) {
				defender.setKnown(true);
				attacker.setKnown(true);

				attackerMoveCompleted = false;
				state = STATE_PAUSE;
				pausingTime = 0;
			}
		}

		if (state == STATE_PAUSE) {
			pausingTime += deltaTime;

			// Example: with hideRevealedPieces off and a previously known defender, the pause
			// lasts 0.5.
			if (pausingTime >= (Settings.hideRevealedPieces ? 1.5
					: previouslyUnknownDefender ? 1 : .5f)) {
				playSound();
				attackerVelocity = new Vector2();
				Vector2 currentAttackerPosition, currentDefenderPosition;

				float attackerSpeed = result.attackerDies() ? FAST_SPEED
						: SLOW_SPEED;

				// A losing attacker heads at FAST_SPEED to its rank's off-board slot; a winning
				// one moves at SLOW_SPEED onto the target square.
				attackerDestPoint = result.attackerDies() ? OffBoardPieces
						.getPiecePosition(boardSize, attacker.getRank(),
								attacker.getColor())
						: boardUtils.toXY(attackerDestPosition);

				currentAttackerPosition = new Vector2(attacker.getX(),
						attacker.getY());
				attackerVelocity = calculateVelocity(currentAttackerPosition,
						attackerDestPoint, attackerSpeed);

				defenderVelocity = new Vector2();
				if (result.defenderDies()) {
					defenderDestPoint = OffBoardPieces.getPiecePosition(
							boardSize, defender.getRank(), defender.getColor());
					currentDefenderPosition = new Vector2(defender.getX(),
							defender.getY());
					defenderVelocity = calculateVelocity(
							currentDefenderPosition, defenderDestPoint,
							FAST_SPEED);
				} else {
					// A surviving defender does not move, so it only lowers.
					defenderMoveCompleted = true;
					defender.lower();
				}
				state = STATE_MOVING_OFFBOARD_LOWERING;
			}
		}

		if (state == STATE_MOVING_OFFBOARD_LOWERING) {
			attacker.update(deltaTime);
			defender.update(deltaTime);
			updateAttackerMove(deltaTime);
			if (result.defenderDies()) {
				updateDefenderMove(deltaTime);
			}
			if (attackerMoveCompleted && attacker.isRaised()) {
				attacker.lower();
			}

			if (defenderMoveCompleted && defender.isRaised()) {
				defender.lower();
			}

			boolean attackerFinished = attacker.isLowered()
					&& attackerMoveCompleted;
			boolean defenderFinished = defender.isLowered()
					&& defenderMoveCompleted;
			if (attackerFinished && defenderFinished) {
				// Since && binds tighter than ||, each test reads "red attacker dies, or red
				// defender dies". Example: a red attacker beaten by blue sets dyingRedRank to the
				// attacker's rank.
				if (attacker.getColor() == Color.RED
						&& result.attackerDies()
						|| (defender.getColor() == Color.RED && result
								.defenderDies())) {
					this.dyingRedRank = (attacker.getColor() == Color.RED ? attacker
							: defender).getRank();
				}

				if (attacker.getColor() == Color.BLUE
						&& result.attackerDies()
						|| (defender.getColor() == Color.BLUE && result
								.defenderDies())) {

					this.dyingBlueRank = (attacker.getColor() == Color.BLUE ? attacker
							: defender).getRank();
				}

				state = STATE_COMPLETED;

			}
		}
		if (state == STATE_COMPLETED) {
			completedTime += deltaTime;
		}
	}

	/**
	 * True from the pause onward in fights where something dies, once both pieces have been
	 * revealed.
	 */
	public boolean afterAttackPerformed() {

		if (result != null && !result.noOneDies()
				&& (state == STATE_PAUSE || state == STATE_MOVING_OFFBOARD_LOWERING || state == STATE_COMPLETED))
			return true;

		return false;
	}

	public float getCompletedTime() {
		return completedTime;
	}

	public boolean firstTimeCompleted() {
		return state == STATE_COMPLETED && !repeated;
	}

	public boolean secondTimeCompleted() {
		return state == STATE_COMPLETED && repeated;
	}

	/**
	 * A negative or zero product of remaining distance and velocity on both axes means the target
	 * is reached or passed. Example: target x 100, x 95, vx 400, dt 0.02 gives x 103 and product
	 * -1200. With vy 0, the piece snaps to the target.
	 */
	private void updateAttackerMove(float deltaTime) {
		attacker.setX(attacker.getX() + attackerVelocity.x * deltaTime);
		attacker.setY(attacker.getY() + attackerVelocity.y * deltaTime);

		float distanceX = attackerDestPoint.x - attacker.getX();
		float distanceY = attackerDestPoint.y - attacker.getY();

		if (distanceX * attackerVelocity.x <= 0
				&& distanceY * attackerVelocity.y <= 0) {
			attacker.setX(attackerDestPoint.x);
			attacker.setY(attackerDestPoint.y);
			attackerVelocity.x = 0;
			attackerVelocity.y = 0;
			attackerMoveCompleted = true;
		}
	}

	/**
	 * Same arrival test as the attacker, and the defender starts lowering in its off-board slot on
	 * arrival.
	 */
	private void updateDefenderMove(float deltaTime) {
		defender.setX(defender.getX() + defenderVelocity.x * deltaTime);
		defender.setY(defender.getY() + defenderVelocity.y * deltaTime);

		float distanceX = defenderDestPoint.x - defender.getX();
		float distanceY = defenderDestPoint.y - defender.getY();

		if (distanceX * defenderVelocity.x <= 0
				&& distanceY * defenderVelocity.y <= 0) {
			defender.setX(defenderDestPoint.x);
			defender.setY(defenderDestPoint.y);
			defenderVelocity.x = 0;
			defenderVelocity.y = 0;
			defenderMoveCompleted = true;
			defender.lower();
		}
	}
}
