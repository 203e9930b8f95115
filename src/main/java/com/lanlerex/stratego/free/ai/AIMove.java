/*
 * Describes one move by its color, source and destination, plus an optional battle Result; moves
 * built by fromString have no Result. equals compares only color and positions, so two moves with
 * different results are equal.
 */
package com.lanlerex.stratego.free.ai;

import com.lanlerex.stratego.free.Result;
import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.obj.Position;

public class AIMove {

	private final Color color;
	private final Position sourcePosition;
	private final Position destPosition;
	private final Result result;
	
	public AIMove(Color color, Position sourcePosition, Position destPosition, Result result) {
		this.color = color;
		this.sourcePosition = sourcePosition;
		this.destPosition = destPosition;
		this.result = result;
	}
	

	public Position getSourcePosition() {
		return sourcePosition;
	}

	public Position getDestPosition() {
		return destPosition;
	}
	
	public Color getColor() {
		return color;
	}
	
	public Result getResult() {
		return result;
	}
	
	/**
	 * This method and getRelativeScore read the Result without a null check, so they need a move
	 * that carries one.
	 */
	public boolean capturesPieceAndSurvives() {
		return result.defenderDies() && !result.attackerDies();
	}
	
	/**
	 * Scored from the attacker's side: +1 when only the defender dies, -1 when only the attacker
	 * dies, and 0 when both die or neither does.
	 */
	public int getRelativeScore() {
		if (result.defenderDies() && result.attackerDies()) {
			return 0; // both die
		} else if (!result.defenderDies() && !result.attackerDies()) {
			return 0; // no battle
		} else if (result.attackerDies()) {
			return -1; // attacker dies
		} else {
			return 1; // defender dies
		}
	}
	
	@Override
	public boolean equals(Object object) {
		if (!(object instanceof AIMove)) {
			return false;
		}
		
		AIMove other = (AIMove) object;
		if (this.color != other.color) {
			return false;
		}
		if (!other.sourcePosition.equals(sourcePosition)) {
			return false;
		}
		if (!other.destPosition.equals(destPosition)) {
			return false;
		}
		return true;
	}
	
	/**
	 * Expects two position strings separated by one space, each in the form Position.fromString
	 * reads; the returned move has no Result.
	 */
	public static AIMove fromString(Color color, String string) {
	    String[] parts = string.split(" ");
	    Position source = Position.fromString(parts[0]);
	    Position dest = Position.fromString(parts[1]);
        return new AIMove(color, source, dest, null);
	}
	
	@Override
	public String toString() {
		return this.color + ": " + this.sourcePosition.toString() + " to " + this.destPosition.toString();
	}
	
}
