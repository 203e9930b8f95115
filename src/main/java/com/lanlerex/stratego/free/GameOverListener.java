/*
 * Callbacks handed to the game-over UI manager, letting it show an interstitial ad or leave the
 * game screen.
 */
package com.lanlerex.stratego.free;

public interface GameOverListener {

	public void showGoogleAd();
	public void exitGameOver();

}
