/*
 * Animates one piece during placement. setDestination aims a constant-speed velocity at a screen
 * point, update steps the sprite until it reaches or passes that point and then lowers it, and
 * isCompleted waits for the lowering to finish. The factories choose the start point: an
 * off-screen spot, the piece's own square, or the computer's start point. toPlacingMove turns the
 * finished animation back into a board-level PlacingMove.
 */
package com.lanlerex.stratego.free.ui;

import com.lanlerex.game.framework.math.Vector2;
import com.lanlerex.stratego.free.board.BoardSize;
import com.lanlerex.stratego.free.board.BoardUtils;
import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.obj.Piece;
import com.lanlerex.stratego.free.obj.PlacingMove;
import com.lanlerex.stratego.free.obj.Position;

public class UIPlacingMove {
	/**
	 * Speed in screen units per second; see setDestination.
	 */
	private static float FAST_SPEED = 800;

	private boolean moveCompleted = false;
	private UIPiece piece;
	private Vector2 destPoint;
	/**
	 * Stays null when the destination is a raw screen point, and toPlacingMove then reports a null
	 * destination.
	 */
	private Position destPosition;
	private Vector2 velocity;
	
	public UIPlacingMove(UIPiece piece) {
		this.piece = piece;
	}
	
	public static UIPlacingMove fromPlacingMove(PlacingMove placingMove, BoardUtils utils) {
		UIPiece piece;
		if(placingMove.getSourcePosition() == null) {
			piece = UIPiece.offBoard(placingMove.getColor(), placingMove.getRank(), utils.getBoardSize());			
			// New off-board pieces slide in from just outside the screen on their colour's side.
			piece.setXY(getOffscreenCenter(placingMove.getColor(), utils.getBoardSize()));
		} else {
			piece = UIPiece.onBoard(placingMove.getSourcePosition(), placingMove.getPiece(), utils);			
		}
		
		UIPlacingMove placingMoveUi = new UIPlacingMove(piece);
		
		if(placingMove.getDestPosition() == null) {
			placingMoveUi.setDestination(getOffscreenCenter(placingMove.getColor(), utils.getBoardSize()));
		} else {
			placingMoveUi.setDestination(placingMove.getDestPosition(), utils);
		}
		
		return placingMoveUi;
	}
	
	private static Vector2 getOffscreenCenter(Color color, BoardSize size) {
		// Centres the piece horizontally on x = 400; RED starts one piece height below 0 and BLUE
		// starts at 1280.
		int x = (400 - UIPiece.getWidth(size) / 2);
		if(color == Color.RED) {
			return new Vector2(x, 0-UIPiece.getHeight(size));
		} else {
			return new Vector2(x, 1280);
		}
	}
	
	public static UIPlacingMove createOffBoardMove(PlacingMove placingMove, BoardUtils boardUtils, Color turnColor, boolean hasComputer) {
		UIPiece piece = UIPiece.offBoard(placingMove.getColor(), placingMove.getRank(), boardUtils.getBoardSize());
		
		// Computer pieces start from a fixed point instead of their tray slot.
		if(turnColor.isComputer() && hasComputer) {
			piece.setXY(new Vector2(350, 1140));
		}
		UIPlacingMove placingMoveUi = new UIPlacingMove(piece);
		placingMoveUi.setDestination(placingMove.getDestPosition(), boardUtils);
		
		return placingMoveUi;
	}
	
	public UIPiece getPiece() {
		return piece;
	}
	
	public PlacingMove toPlacingMove() {
		// A null piece position means the move started off the board.
		if(piece.getPosition() == null) {
			return PlacingMove.fromOffBoard(new Piece(piece.getColor(), piece.getRank()), destPosition);
		} else {
			return PlacingMove.fromOnBoard(new Piece(piece.getColor(), piece.getRank()), piece.getPosition(), destPosition);
		}
	}
	
	public void setDestination(Vector2 destPoint) {
		this.destPoint = destPoint;
		this.velocity = new Vector2();
		this.velocity.x = this.destPoint.x - this.piece.getX();
		this.velocity.y = this.destPoint.y - this.piece.getY();
		// The direction is scaled to FAST_SPEED. For example, a gap of (300, 400) has length 500
		// and becomes (480, 640).
		velocity.norm().mult(FAST_SPEED);
	}
	
	public void setDestination(Position destPosition, BoardUtils boardUtils) {
		this.destPosition = destPosition;
		this.destPoint = new Vector2(boardUtils.toX(destPosition.col), boardUtils.toY(destPosition.row));
		this.velocity = new Vector2();
		this.velocity.x = this.destPoint.x - this.piece.getX();
		this.velocity.y = this.destPoint.y - this.piece.getY();
		velocity.norm().mult(FAST_SPEED);
	}
	
	public boolean isCompleted() {
		// Completion waits for both the arrival and the lowering animation, so the manager keeps
		// the move queued until the piece has settled.
		return this.moveCompleted && this.piece.isLowered();
	}
	
	public Position getSourcePosition() {
		return this.piece.getPosition();
	}
	
	public Position getDestPosition() {
		return this.destPosition;
	}
	
	public void update(float deltaTime) {
		this.piece.update(deltaTime);
		
		// The piece keeps animating its raise or lower even after arriving or with no destination;
		// only the movement step is skipped.
		if(this.destPoint == null || moveCompleted) {
			return;
		}
		
		this.piece.setX(this.piece.getX() + velocity.x * deltaTime);
		this.piece.setY(this.piece.getY() + velocity.y * deltaTime);
		
		float destVectorX = this.destPoint.x - this.piece.getX();
		float destVectorY = this.destPoint.y - this.piece.getY();

		// if the products are not positive then the pieces direction vector and velocity vector are in
		// opposite directions, so they have passed each other. So, make it to be exact.
		if(destVectorX * velocity.x <= 0 && destVectorY * velocity.y <= 0) {
			this.piece.setX(destPoint.x);
			this.piece.setY(destPoint.y);
			moveCompleted = true;
			this.piece.lower();
		}
	}
}
