/*
 * Holds whether a game had a computer opponent and who won. Two enums name the kinds of winner and
 * a player choice, with helpers that test the choice.
 */
package com.lanlerex.stratego.free;

public class GameOverResult {

	private boolean hasComputer;
	@SuppressWarnings("unused")
	private Winner winner;

	public GameOverResult(boolean hasComputer, Winner winner) {
		super();
		this.hasComputer = hasComputer;
		this.winner = winner;
	}

	public boolean hasComputer() {
		return hasComputer;
	}

	public enum Winner {
		LOCAL_PLAYER, OPPONENT, PASS_AND_PLAY;
	}

	public enum PlayerSelection {
		LOCAL_PLAYER, OPPONENT, NONE;
		
		public boolean local() {
			return this == LOCAL_PLAYER;
		}
		
		public boolean opponent() {
			return this == OPPONENT;
		}
		
		public boolean none() {
			return this == NONE;
		}
		
		/**
		 * True for either player and false only for NONE.
		 */
		public boolean someone() {
			return this == LOCAL_PLAYER || this == OPPONENT;
		}
	}
}
