/*
 * Holds the game's textures, the sub-image regions cut from them, and its sounds and music as
 * static fields, all filled by load, so load must run before any of them is read. Each Texture is
 * built from an asset file through the game, and each TextureRegion then takes a pixel rectangle
 * (x, y, width, height) from one of those textures. reload calls reload on the same five Texture
 * objects; the regions built on them are not re-created.
 */
package com.lanlerex.stratego.free;

import com.lanlerex.game.framework.Music;
import com.lanlerex.game.framework.Sound;
import com.lanlerex.game.framework.gl.GLGame;
import com.lanlerex.game.framework.gl.Texture;
import com.lanlerex.game.framework.gl.TextureRegion;

public class Assets {
	/**
	 * Set only by load; stays null until then.
	 */
	public static GLGame _game;
		public static Texture board10x10;
		public static TextureRegion board10x10Region;
		public static Texture board7x7;
		public static TextureRegion board7x7Region;
		public static Texture board5x5;
		public static TextureRegion board5x5Region;
	public static Texture dialog;
		public static TextureRegion dialogRed, dialogBlue, dialogRedWon, dialogBlueWon;
		public static TextureRegion dialogRedsTurn, dialogBluesTurn;
		public static TextureRegion dialogPressAnywhere, dialogPressAnywhereToStart, dialogPassDevice;
		public static TextureRegion dialogPlacePieces, dialogYouAreColor;
		public static TextureRegion dialogOpponentLeftGame, dialogGameForfeited, dialogFrownyFace, dialogBecauseYouWereUnresponsive;
		public static TextureRegion btnBlank, btnBlankSquare;
		public static TextureRegion x0, x1, x2, x3, x4, x5, x6, x7, x8, x9;
		public static TextureRegion n0, n1, n2, n3, n4, n5, n6, n7, n8, n9;
		public static TextureRegion btnRandomPlace, btnDone, btnNewGame;
		public static TextureRegion txtPlaceRemaining, txtDone, txtNewGame, txtUsePresetBoard, txtPresetBoard;
		public static TextureRegion dialogWindow, dialogRedRectangle, dialogBlueRectangle, dialogBlank, piecesBlank;
	public static Texture pieces;
		public static TextureRegion red_x0, red_x1, red_x2, red_x3, red_x4, red_x5, red_x6, red_x7, red_x8;
		public static TextureRegion waitingOnRed, waitingOnBlue, yourTurn, redsTurn, bluesTurn, pieceShadow, whiteBorder;
		/**
		 * The array exists from class initialisation, but its eight slots stay null until load
		 * assigns indexes 0 to 7.
		 */
		public static TextureRegion[] spinner = new TextureRegion[8];
		public static TextureRegion blueBlank, blueBomb, blueFlag, blueOne, blueTwo, blueThree, blueFour, blueFive, blueSix, blueSeven, blueEight, blueNine, blueTen;
		public static TextureRegion redBlank, redBomb, redFlag, redOne, redTwo, redThree, redFour, redFive, redSix, redSeven, redEight, redNine, redTen;


	/**
	 * Audio fields stay null until load runs.
	 */
	public static Music combinedMusic = null;
	public static Sound selectPieceSound = null;
	public static Sound clickSound = null;
	public static Sound winPieceSound = null;
	public static Sound losePieceSound = null;
	public static Sound cheerSound = null;
	public static Sound tromboneSound = null;

	public static void load(GLGame game){
		// All three boards use the same 512x818 rectangle from each texture's top-left corner.
		int textureWidth = 512;
		int textureHeight = 818;
		int dialogX, dialogY, dialogWidth, dialogHeight;
		_game = game;
		board5x5 = new Texture(game, "board5x5.png");
			board5x5Region = new TextureRegion(board5x5, 0, 0, textureWidth, textureHeight);
		board7x7 = new Texture(game, "board7x7.png");
			board7x7Region = new TextureRegion(board7x7, 0, 0, textureWidth, textureHeight);
		board10x10 = new Texture(game, "board.png");
			board10x10Region = new TextureRegion(board10x10, 0, 0, textureWidth, textureHeight);

		dialog = new Texture(game,"dialog.png");
			// 548 + 16 + 18 = 582; this value is the window's width and also the x offset for the
			// parts to its right, e.g. dialogRedRectangle starts at 582 + 16 + 178 = 776.
			dialogWidth = 548 + 16 + 18;
			// Also 582, so dialogBecauseYouWereUnresponsive later sits at y = 582 + 165 = 747.
			dialogHeight = 548 + 16 + 18;
			// Both are 0, so adding them to a coordinate leaves it unchanged.
			dialogX = 0;
			dialogY = 0;
			dialogWindow = new TextureRegion(dialog, dialogX, dialogY, dialogWidth, dialogHeight);
		dialogRedRectangle = new TextureRegion(dialog, dialogWidth + 16 + 178, dialogY + 316, 248, 113);
		// 123 px below the red rectangle (y 439 against 316), and the red one is 113 tall, which
		// leaves a 10 px gap between them.
		dialogBlueRectangle = new TextureRegion(dialog, dialogWidth + 16 + 178, dialogY + 316 + 123, 248, 113);
		dialogRedsTurn = new TextureRegion(dialog, dialogX + 80 + 512, 0, 170, 41);
		dialogBluesTurn = new TextureRegion(dialog, dialogX + 80 + 513, 3 + 40, 178, 42);
		dialogRed = new TextureRegion(dialog, dialogX + 80 + 512, 82, 75, 42);
		dialogBlue = new TextureRegion(dialog, dialogX + 80 + 605, 82, 84, 43);
		dialogPassDevice = new TextureRegion(dialog, dialogX, 795, 504, 94);
		dialogPlacePieces = new TextureRegion(dialog, dialogX, 889, 500, 42);
		dialogYouAreColor = new TextureRegion(dialog, dialogX, 933, 391, 40);
		dialogPressAnywhereToStart = new TextureRegion(dialog, dialogX, 977, 496, 36);
		// Same origin and height as dialogPressAnywhereToStart, but only the first 324 of its 496
		// pixels in width.
		dialogPressAnywhere = new TextureRegion(dialog, dialogX, 977, 324, 36);
		dialogRedWon = new TextureRegion(dialog, dialogX + 503, 547 + 337, 470, 84);
		dialogBlueWon = new TextureRegion(dialog, dialogX + 503, 547 + 243, 507, 84);
		// A 1x1 region at x = 582 + 418 = 1000.
		dialogBlank = new TextureRegion(dialog, dialogWidth + 418, 0,1,1);
		dialogOpponentLeftGame = new TextureRegion(dialog, dialogX, dialogY + 585, 610, 44);
		dialogGameForfeited = new TextureRegion(dialog, dialogX, dialogY + 625, 387, 43);
		dialogBecauseYouWereUnresponsive = new TextureRegion(dialog, dialogX + 268, dialogHeight + 165, 577, 36);
		dialogFrownyFace = new TextureRegion(dialog, dialogX + 589, 137, 145, 139);
		// x = 582 + 209 = 791; btnBlankSquare below it starts at 582 + 319 = 901.
		btnBlank = new TextureRegion(dialog, dialogWidth + 209, 554, 232, 102);
		btnBlankSquare = new TextureRegion(dialog, dialogWidth + 319, 656, 122, 103);
		// The three buttons share x = 582 + 198 = 780 and size 240x100, stacked at y 3, 109 and
		// 212.
		btnRandomPlace = new TextureRegion(dialog, dialogWidth + 198, dialogY + 3, 240, 100);
		btnDone = new TextureRegion(dialog, dialogWidth + 198, dialogY + 109, 240, 100);
		btnNewGame = new TextureRegion(dialog, dialogWidth + 198, dialogY + 212, 240, 100);
		txtPlaceRemaining = new TextureRegion(dialog, dialogX, 668, 160, 69);
		txtDone = new TextureRegion(dialog, dialogX + 166, 665, 106, 38);
		txtNewGame = new TextureRegion(dialog, dialogX + 166 + 3, 665 + 41, 180, 36);
		txtUsePresetBoard = new TextureRegion(dialog, dialogX, 736, 160, 59);
		txtPresetBoard = new TextureRegion(dialog, dialogX + 166, 738,87,60);

		pieces = new Texture(game, "pieces.png");
		// Ten 37x30 regions in two rows of five, starting at y 379 and y 408.
		x0 = new TextureRegion(pieces, 266, 379, 37, 30);
		x1 = new TextureRegion(pieces, 304, 379, 37, 30);
		x2 = new TextureRegion(pieces, 342, 379, 37, 30);
		x3 = new TextureRegion(pieces, 379, 379, 37, 30);
		x4 = new TextureRegion(pieces, 417, 379, 37, 30);
		x5 = new TextureRegion(pieces, 266, 408, 37, 30);
		x6 = new TextureRegion(pieces, 304, 407, 37, 30);
		x7 = new TextureRegion(pieces, 342, 408, 37, 30);
		x8 = new TextureRegion(pieces, 379, 408, 37, 30);
		x9 = new TextureRegion(pieces, 417, 408, 37, 30);
		// Each nN is a 22x30 region 15 px right of the matching xN and a couple of pixels lower,
		// e.g. n0 at (281, 381) against x0 at (266, 379).
		n0 = new TextureRegion(pieces, 281, 381, 22, 30);
		n1 = new TextureRegion(pieces, 319, 381, 22, 30);
		n2 = new TextureRegion(pieces, 357, 381, 22, 30);
		n3 = new TextureRegion(pieces, 394, 381, 22, 30);
		n4 = new TextureRegion(pieces, 432, 381, 22, 30);
		n5 = new TextureRegion(pieces, 281, 410, 22, 30);
		n6 = new TextureRegion(pieces, 319, 410, 22, 30);
		n7 = new TextureRegion(pieces, 357, 410, 22, 30);
		n8 = new TextureRegion(pieces, 394, 410, 22, 30);
		n9 = new TextureRegion(pieces, 432, 410, 22, 30);
		// Nine regions in rows at y 439 and y 467, using the same column x values as x0 to x8.
		red_x0 = new TextureRegion(pieces, 266, 439, 37, 30);
		red_x1 = new TextureRegion(pieces, 304, 439, 37, 30);
		red_x2 = new TextureRegion(pieces, 342, 439, 37, 30);
		red_x3 = new TextureRegion(pieces, 379, 439, 37, 30);
		red_x4 = new TextureRegion(pieces, 417, 439, 37, 30);
		red_x5 = new TextureRegion(pieces, 266, 467, 37, 30);
		red_x6 = new TextureRegion(pieces, 304, 467, 37, 30);
		red_x7 = new TextureRegion(pieces, 342, 467, 37, 30);
		red_x8 = new TextureRegion(pieces, 379, 467, 37, 30);

		// Blue pieces lie on a 76 px grid, six per row: this row at y 0, the next at y 76, and
		// blueTen opens the row at y 152. The blank and four regions are 75x75, the rest 76x76.
		blueBlank = new TextureRegion(pieces, 0, 0, 75, 75);
		blueBomb = new TextureRegion(pieces, 75, 0, 76, 76);
		blueFlag = new TextureRegion(pieces, 151, 0, 76, 76);
		blueOne = new TextureRegion(pieces, 227, 0, 76, 76);
		blueTwo = new TextureRegion(pieces, 303, 0, 76, 76);
		blueThree = new TextureRegion(pieces, 379, 0, 76, 76);
		blueFour = new TextureRegion(pieces, 0, 76, 75, 75);
		blueFive = new TextureRegion(pieces, 75, 76, 76, 76);
		blueSix = new TextureRegion(pieces, 151, 76, 76, 76);
		blueSeven = new TextureRegion(pieces, 227, 76, 76, 76);
		blueEight = new TextureRegion(pieces, 303, 76, 76, 76);
		blueNine = new TextureRegion(pieces, 379, 76, 76, 76);
		blueTen = new TextureRegion(pieces, 0, 152, 76, 76);

		// redTen shares the y 152 row with blueTen, pieceShadow and whiteBorder; the other red
		// pieces fill rows y 228 and y 304 in the same column order as the blue set.
		redTen = new TextureRegion(pieces, 379, 152, 76, 76);
		redBlank = new TextureRegion(pieces, 0, 228, 75, 75);
		redBomb = new TextureRegion(pieces, 75, 228, 76, 76);
		redFlag = new TextureRegion(pieces, 151, 228, 76, 76);
		redOne = new TextureRegion(pieces, 227, 228, 76, 76);
		redTwo = new TextureRegion(pieces, 303, 228, 76, 76);
		redThree = new TextureRegion(pieces, 379, 228, 76, 76);
		redFour = new TextureRegion(pieces, 0, 304, 75, 75);
		redFive = new TextureRegion(pieces, 75, 304, 76, 76);
		redSix = new TextureRegion(pieces, 151, 304, 76, 76);
		redSeven = new TextureRegion(pieces, 227, 304, 76, 76);
		redEight = new TextureRegion(pieces, 303, 304, 76, 76);
		redNine = new TextureRegion(pieces, 379, 304, 76, 76);

		pieceShadow = new TextureRegion(pieces, 75, 152, 76, 76);
		whiteBorder = new TextureRegion(pieces, 151, 152, 76, 76);

		// Two 232x68 banners, one at y 380 and one at y 450.
		redsTurn = new TextureRegion(pieces, 0, 380, 232, 68);
		bluesTurn = new TextureRegion(pieces, 0, 450, 232, 68);
		waitingOnRed = new TextureRegion(pieces, 0, 655, 312, 74);
		waitingOnBlue = new TextureRegion(pieces, 0, 730, 312, 74);
		yourTurn = new TextureRegion(pieces, 0, 805, 389, 102);
		piecesBlank = new TextureRegion(dialog, 468, 0, 1, 1);
		// Spinner animation frames: 64x64 each, two rows of four
		spinner[0] = new TextureRegion(pieces, 0,524,64,64);
		spinner[1] = new TextureRegion(pieces, 64,524,64,64);
		spinner[2] = new TextureRegion(pieces, 128,524,64,64);
		spinner[3] = new TextureRegion(pieces, 192,524,64,64);
		// Second row of frames, 64 px lower at y 588; frame i has x = 64 × (i mod 4), so frame 6
		// starts at x 128.
		spinner[4] = new TextureRegion(pieces, 0,588,64,64);
		spinner[5] = new TextureRegion(pieces, 64,588,64,64);
		spinner[6] = new TextureRegion(pieces, 128,588,64,64);
		spinner[7] = new TextureRegion(pieces, 192,588,64,64);

		// Sounds are created through the game's audio from asset file names, so getAudio must be
		// usable when load runs.
		selectPieceSound = game.getAudio().newSound("select_piece.wav");
		clickSound = game.getAudio().newSound("click.ogg");//FOR BUTTON CLICK
		winPieceSound = game.getAudio().newSound("win_piece.ogg");
		losePieceSound = game.getAudio().newSound("lose_piece.ogg");
		cheerSound = game.getAudio().newSound("cheer.mp3");
		tromboneSound = game.getAudio().newSound("trombone.mp3");

		// The music loops at 0.7 volume once played; load only sets it up and does not start it.
		combinedMusic = game.getAudio().newMusic("Complete.mp3");
		combinedMusic.setLooping(true);
		combinedMusic.setVolume(0.7f);
	}

	/**
	 * Requires load to have run first; otherwise the texture fields are null and the first call
	 * throws NullPointerException.
	 */
	public static void reload() {
		board10x10.reload();
		board7x7.reload();
		board5x5.reload();
		dialog.reload();
		pieces.reload();
	}
}
