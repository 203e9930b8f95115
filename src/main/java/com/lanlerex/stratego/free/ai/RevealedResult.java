package com.lanlerex.stratego.free.ai;

/**
 * A simple class that keeps track of which pieces were revealed
 * on an attack.
 */
public class RevealedResult {
	/**
	 * Set once by the constructor and read through the getters below.
	 */
	boolean attackerNewlyRevealed;
	boolean defenderNewlyRevealed;
	boolean defenderHasMoved;
	
	public RevealedResult(boolean attackerNewlyRevealed, boolean defenderNewlyRevealed, boolean defenderHasMoved) {
		this.attackerNewlyRevealed = attackerNewlyRevealed;
		this.defenderNewlyRevealed = defenderNewlyRevealed;
		this.defenderHasMoved = defenderHasMoved;
	}
	
	public boolean isAttackerNewlyRevealed() {
		return this.attackerNewlyRevealed;
	}
	
	public boolean isDefenderNewlyRevealed() {
		return this.defenderNewlyRevealed;
	}
	
	public boolean hasDefenderMoved() {
		return this.defenderHasMoved;
	}
}
