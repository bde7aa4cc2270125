/*
 * Checks the start-up path of the headless game that HeadlessGame starts once per run: the
 * hand-over from the loading screen and the asset tables it fills, that a repeated
 * TextureManager.init leaves those tables as they were, and that the game tables filled by
 * PlaceholderNewestGamesFetch join the banner rotation and open their link.
 */
package com.quanetro.carscardmatch;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.quanetro.carscardmatch.screens.GameScreen;
import com.quanetro.carscardmatch.screens.LoadingScreen;
import org.junit.Test;

import static com.quanetro.carscardmatch.HeadlessGame.click;
import static com.quanetro.carscardmatch.HeadlessGame.onGameThread;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

public class StartTest {

    @Test
    public void loadingScreenLoadsTheAssetsAndHandsOverToTheGameScreen () throws Exception {
        CarsCardMatch game = HeadlessGame.start();

        assertTrue(onGameThread(game::getScreen) instanceof GameScreen);
        // Sizes of the sprite lists TextureManager builds from the atlases: ten egg sprites, 31
        // toys and four minion egg sprites.
        assertEquals(10, TextureManager.egg.size());
        assertEquals(31, TextureManager.toys.size());
        assertEquals(4, TextureManager.minionEgg.size());
        assertTrue(TextureManager.buttonStyle_card.disabled != null);
        assertTrue(TextureManager.sound_pop != null);
    }

    @Test
    public void aSecondInitAddsNothing () throws Exception {
        HeadlessGame.start();
        // Sizes taken before a second init, which is fed by a fresh AssetManager holding the same
        // two atlases and four sounds.
        int eggs = TextureManager.egg.size(), toys = TextureManager.toys.size(), turtle = TextureManager.turtleEgg.size();

        onGameThread(() -> {
            AssetManager assets = new AssetManager();
            assets.load("skin_engine.atlas", TextureAtlas.class);
            assets.load("skin.atlas", TextureAtlas.class);
            for (String sound : new String[] {"Win.ogg", "Crumple.ogg", "Bite.ogg", "Pop.ogg"}) {
                assets.load(sound, Sound.class);
            }
            assets.finishLoading();
            TextureManager.init(assets);
            return null;
        });

        // A second init must not append to the lists again.
        assertEquals(eggs, TextureManager.egg.size());
        assertEquals(toys, TextureManager.toys.size());
        assertEquals(turtle, TextureManager.turtleEgg.size());
    }

    @Test
    public void fetchedGamesJoinTheBannerRotationAndOpenTheirLink () throws Exception {
        HeadlessGame.start();
        // Uses the screen that LoadingScreen handed over, not a fresh one from newGameScreen.
        GameScreen screen = HeadlessGame.firstScreen;

        assertTrue(screen.getBannerButtons().contains(LoadingScreen.newestGameTable));
        assertTrue(screen.getBannerButtons().contains(LoadingScreen.newGamesTable));

        Net net = Gdx.net;
        Gdx.net = mock(Net.class);
        try {
            onGameThread(() -> {
                for (Actor newGame : LoadingScreen.newGamesTable.getChildren()) click(newGame);
                // The first child of newestGameTable is the fetched game, the new-game button follows.
                click(LoadingScreen.newestGameTable.getChildren().get(0));
                return null;
            });
            // The two new-game buttons and the newest game each open the one link
            // PlaceholderNewestGamesFetch gives them, three calls in all.
            verify(Gdx.net, times(3)).openURI("http://toons.example");
        } finally {
            Gdx.net = net;
        }
        assertTrue(LoadingScreen.newestGameTable.getChildren().get(1) instanceof Button);
    }
}
