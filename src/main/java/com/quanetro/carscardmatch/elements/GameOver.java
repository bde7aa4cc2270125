/*
 * Full-screen end-of-round overlay, created by Egg when every card is matched. It dims the screen
 * with a half-transparent sprite, shows three stars and a title, and plays a win sound. It asks
 * the ad handler, when one is set, to show an interstitial. While it is up, the game screen's egg
 * ignores touches and its toys button is hidden. The continue button restores both, plays a pop
 * and removes the overlay.
 */
package com.quanetro.carscardmatch.elements;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.quanetro.carscardmatch.CarsCardMatch;
import com.quanetro.carscardmatch.TextureManager;
import com.quanetro.carscardmatch.screens.GameScreen;

public class GameOver extends Table {
    public void removeThis () {
        remove();
    }

    public GameOver (final GameScreen gameScreen) {
        // Covers the whole starting screen size so the dimming sprite in draw fills the view.
        setSize(CarsCardMatch.startingSize.x, CarsCardMatch.startingSize.y);
        setTransform(true);

        Image centerStar = new Image(TextureManager.star_center);
        Image leftStar = new Image(TextureManager.star_left);
        Image rightStar = new Image(TextureManager.star_right);

        Table star = new Table();
        // The side stars are smaller than the centre one, and all three are bottom-aligned so they
        // sit on a common baseline.
        star.add(leftStar).size(143 * CarsCardMatch.screenScale.y, 147 * CarsCardMatch.screenScale.y).expandY().bottom();
        star.add(centerStar).size(195 * CarsCardMatch.screenScale.y, 192 * CarsCardMatch.screenScale.y).expandY().bottom();
        star.add(rightStar).size(143 * CarsCardMatch.screenScale.y, 147 * CarsCardMatch.screenScale.y).expandY().bottom();

        add(star).expandY().bottom();

        // Blocks further egg taps while the overlay is shown; only the continue button re-enables
        // them.
        gameScreen.getEgg().setTouchable(Touchable.disabled);
        gameScreen.getToys_btn().setVisible(false);

        Image title = new Image(TextureManager.text0);

        row();
        add(title).size(573 * CarsCardMatch.screenScale.y, 113 * CarsCardMatch.screenScale.y).padTop(40 * CarsCardMatch.screenScale.y);

        final Button continue_btn = new Button(TextureManager.buttonStyle_continue);
        continue_btn.setTransform(true);

        continue_btn.addListener(new ClickListener() {
            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                // Hovering shrinks the button to 90% and fades it to 80% alpha over 0.15 seconds;
                // leaving reverses both.
                continue_btn.addAction(Actions.scaleTo(0.9f,0.9f,0.15f));
                continue_btn.addAction(Actions.alpha(0.8f,0.15f));
                super.enter(event, x, y, pointer, fromActor);
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                continue_btn.addAction(Actions.scaleTo(1f,1f,0.15f));
                continue_btn.addAction(Actions.alpha(1f,0.15f));
                super.exit(event, x, y, pointer, toActor);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                gameScreen.getToys_btn().setVisible(true);
                gameScreen.getEgg().setTouchable(Touchable.enabled);

                CarsCardMatch.playSound(TextureManager.sound_pop);
                // Removing the overlay from its parent ends the pause; the next round's cards were
                // already added by Egg when the overlay was created.
                removeThis();
                super.clicked(event, x, y);
            }
        });

        row();
        // Both button dimensions are scaled by the x factor, unlike the stars and title, which use
        // the y factor.
        add(continue_btn).size(322 * CarsCardMatch.screenScale.x, 115 * CarsCardMatch.screenScale.x).padTop(100 * CarsCardMatch.screenScale.y).bottom().padBottom(350 * CarsCardMatch.screenScale.y);
        // The origin is set to the centre of the cell size so the hover scale shrinks the button
        // around its middle; transform is on for the same reason.
        continue_btn.setOrigin(322 * CarsCardMatch.screenScale.x / 2f, 115 * CarsCardMatch.screenScale.x / 2f);

        if (CarsCardMatch.adHandler != null) {
            CarsCardMatch.adHandler.showInterestial();
        }

        CarsCardMatch.playSound(TextureManager.sound_win);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Draws the dimming sprite at 50% alpha over the table's full area before the children, so
        // the stars and buttons appear on top of it.
        TextureManager.darkspot.setAlpha(0.5f);
        TextureManager.darkspot.setSize(getWidth(), getHeight());
        TextureManager.darkspot.setPosition(getX(), getY());
        TextureManager.darkspot.draw(batch);

        super.draw(batch, parentAlpha);
    }
}
