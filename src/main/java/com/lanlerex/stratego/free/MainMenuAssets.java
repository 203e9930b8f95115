/*
 * Static holder for the main menu textures, image regions, click sound and opening music. load
 * must run before reload, which re-uploads only the two textures and restarts the music when it is
 * enabled.
 */
package com.lanlerex.stratego.free;

import com.lanlerex.game.framework.Music;
import com.lanlerex.game.framework.Sound;
import com.lanlerex.game.framework.gl.GLGame;
import com.lanlerex.game.framework.gl.Texture;
import com.lanlerex.game.framework.gl.TextureRegion;

public class MainMenuAssets {

	public static Texture mainMenu;
	public static TextureRegion mainMenuRegion;
	public static TextureRegion checkbox;
	public static TextureRegion radioButton;
	public static TextureRegion disabledResumeGame;
    public static Texture help;
    public static TextureRegion helpRegion;
    
	public static Sound clickSound;
	public static Music openingMusic;

	public static void load(GLGame glGame) {

		mainMenu = new Texture(glGame, "mainmenu.png");
		// Each region is a rectangle of mainmenu.png given by its four numbers. checkbox and
		// radioButton share the row at 825 and differ only in their first number, 0 and 44.
		mainMenuRegion = new TextureRegion(mainMenu, 0, 0, 512, 818);
		checkbox = new TextureRegion(mainMenu, 0, 825, 40, 40);
		radioButton = new TextureRegion(mainMenu, 44, 825, 40, 40);
		
		disabledResumeGame = new TextureRegion(mainMenu, 10, 862, 144, 84);
		
        help = new Texture(glGame, "help.png");
        helpRegion = new TextureRegion(help, 0, 0, 573, 780);
        
		clickSound = glGame.getAudio().newSound("click.ogg");

		openingMusic = glGame.getAudio().newMusic("music/Opening.mp3");
		// The opening music loops at 0.6 volume until paused.
		openingMusic.setLooping(true);
		openingMusic.setVolume(0.6f);

	}

	/**
	 * Relies on load having created mainMenu, help and openingMusic, since it uses them without
	 * null checks.
	 */
	public static void reload() {

		mainMenu.reload();
		help.reload();
		
		if (Settings.enableMusic) {
			openingMusic.play();
		}

	}

}
