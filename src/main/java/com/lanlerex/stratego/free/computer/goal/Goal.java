/*
 * Immutable record of an approach plan: the position of one of our movable pieces, the opponent's
 * position it heads for, and a likelihood score.
 */
package com.lanlerex.stratego.free.computer.goal;

import com.lanlerex.stratego.free.obj.Position;

public class Goal {

	private Position sourcePosition;
	private Position destPosition;
	/**
	 * GoalGenerator only creates goals scoring above 0.5; GoalMoveGenerator copies this onto the
	 * chosen move.
	 */
	private double likelihood;
	
	public Goal(Position sourcePosition, Position destPosition, double likelihood) {
		this.sourcePosition = sourcePosition;
		this.destPosition = destPosition;
		this.likelihood = likelihood;
	}

	public Position getSourcePosition() {
		return sourcePosition;
	}

	public Position getDestPosition() {
		return destPosition;
	}

	public double getLikelihood() {
		return likelihood;
	}
	
}
