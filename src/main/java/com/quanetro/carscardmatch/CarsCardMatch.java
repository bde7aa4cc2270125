package com.quanetro.carscardmatch;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.quanetro.carscardmatch.screens.LoadingScreen;

/**
 * The game: holds the screen size and scale, the preferences and the sound volume that every
 * screen reads, and starts with the loading screen.
 */
public class CarsCardMatch extends Game {

    /**
     * Taken once in create(), from the window size at start.
     */
    public static Vector2 startingSize;
    /**
     * startingSize divided by the 720 x 1280 portrait size the screens are laid out for.
     */
    public static Vector2 screenScale;

    public static Preferences preferences;
    public static float game_volume;
    public static Music bgMusic;

    // Handed in by the platform's launcher; either may be null.
    public static AdHandler adHandler;
    public static NewestGamesFetch newestGamesFetch;

    public CarsCardMatch (AdHandler adHandler, NewestGamesFetch newestGamesFetch) {
        CarsCardMatch.adHandler = adHandler;
        CarsCardMatch.newestGamesFetch = newestGamesFetch;
    }

    /**
     * Every sound plays at the stored game volume, so a volume of 0 mutes them all.
     */
    public static void playSound (Sound sound) {
        sound.play(game_volume);
    }

    @Override
    public void create () {
        startingSize = new Vector2(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // A 540 x 960 window gives a scale of 540/720 = 0.75 by 960/1280 = 0.75.
        screenScale = new Vector2(startingSize.x / 720f, startingSize.y / 1280f);

        preferences = Gdx.app.getPreferences("CarsCardMatch");
        // With nothing stored yet, the volume starts at full (1).
        game_volume = preferences.getFloat("game_volume", 1f);

        bgMusic = Gdx.audio.newMusic(Gdx.files.internal("Music.ogg"));
        bgMusic.setLooping(true);
        // The music follows the same stored volume as the sounds.
        bgMusic.setVolume(game_volume);
        bgMusic.play();

        // Scale, preferences and volume are set above, so they are ready before the first screen
        // reads them.
        setScreen(new LoadingScreen(this));
    }

    @Override
    public void render () {
        // Clears to opaque black every frame, before the current screen draws.
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        super.render();
    }
}
