/*
 * Shows a centred logo while an AssetManager loads two atlases and four sounds, then gives the
 * assets to TextureManager and switches to a new GameScreen. The constructor also creates the two
 * static banner tables and starts the optional games fetch, so GameScreen.show finds them ready.
 * render grows the logo from half size as loading progresses. When loading is done it waits one
 * second, fades the logo out, and only then sets up the assets and changes screen.
 */
package com.quanetro.carscardmatch.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.quanetro.carscardmatch.CarsCardMatch;
import com.quanetro.carscardmatch.TextureManager;
import com.quanetro.carscardmatch.elements.Banner;

public class LoadingScreen implements Screen {

    public static Banner newestGameTable;
    public static Banner newGamesTable;

    private SpriteBatch batch;
    private float logoAlpha;
    private CarsCardMatch game;

    private AssetManager assetManager;

    private float timer;
    private Sprite logo;
    private float logoScale;

    public LoadingScreen(CarsCardMatch game) {

        this.game = game;

        // Scaled by screenScale.y on both axes; the starting scale of 0.5 matches the floor that
        // render applies.
        logo = new Sprite(new Texture(Gdx.files.internal("logo.png")));
        logo.setSize(logo.getWidth() * CarsCardMatch.screenScale.y, logo.getHeight() * CarsCardMatch.screenScale.y);
        logo.setPosition(CarsCardMatch.startingSize.x / 2 - logo.getWidth() / 2, CarsCardMatch.startingSize.y / 2 - logo.getHeight() / 2);
        logo.setOrigin(logo.getWidth() / 2, logo.getHeight() / 2);
        logo.setScale(0.5f);
        logoAlpha = 1f;

        batch = new SpriteBatch();

        newGamesTable = new Banner();
        newestGameTable = new Banner();

        if(CarsCardMatch.newestGamesFetch != null)
            CarsCardMatch.newestGamesFetch.fetchGamesAndPutInHeader("Cars Card Match", newGamesTable, newestGameTable);
    }

    @Override
    public void show() {
        assetManager = new AssetManager();
        assetManager.load("skin_engine.atlas", TextureAtlas.class);
        assetManager.load("skin.atlas", TextureAtlas.class);

        assetManager.load("Win.ogg", Sound.class);
        assetManager.load("Crumple.ogg", Sound.class);
        assetManager.load("Bite.ogg", Sound.class);
        assetManager.load("Pop.ogg", Sound.class);
    }

    @Override
    public void render(float delta) {

        batch.begin();
        // logoScale starts at 0, so max holds it at 0.5 until progress passes that. At progress 1
        // and delta 0.016, a scale of 0.5 grows by 0.5 * 0.032 to 0.516.
        logoScale = Math.max(0.5f, Interpolation.linear.apply(logoScale, assetManager.getProgress(), 2 * delta));
        logo.setScale(logoScale);
        logo.draw(batch);
        batch.end();
        // update returns true only when every queued asset has loaded, and timer counts from then.
        if(assetManager.update()){
            timer += delta;
            if(timer > 1f){
                // At 1.25 per second the fade takes 0.8 s after the one-second wait.
                logoAlpha -= delta * 1.25f;
                logo.setAlpha(logoAlpha);
                if(logoAlpha <= 0){
                    TextureManager.init(assetManager);
                    game.setScreen(new GameScreen());
                    dispose();
                }
            }
        }
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        batch.dispose();
        logo.getTexture().dispose();
    }
}
