/*
 * A clickable egg that the player opens by tapping through a series of states, showing layered egg
 * frames and then a toy drawn from a shared list. Card sets its per-egg state sprites after a
 * match, and nothing is drawn until they are set. Each tap advances the state and plays a sound
 * for that stage. Once the state reaches the egg frame count and the toy has grown to at least 0.9
 * scale, the next tap resets the state and the game page to 0. If every card is locked at that
 * point, it shows a game over overlay and asks the screen to add cards. refresh then records the
 * toy as collected in preferences and picks a new one.
 */
package com.quanetro.carscardmatch.elements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.quanetro.carscardmatch.CarsCardMatch;
import com.quanetro.carscardmatch.TextureManager;
import com.quanetro.carscardmatch.screens.GameScreen;

import java.util.Random;

public class Egg extends Button {
    /**
     * state is the number of taps since the last reset and selects what draw shows; toy is an
     * index into TextureManager.toys.
     */
    public int state, toy;
    /**
     * offsetY lifts the toy above the egg's centre; toyScale is the toy's current draw scale,
     * grown in draw.
     */
    public float offsetY, toyScale;

    private Sprite state0, state1, state2, state3;

    private GameScreen gameScreen;

    /**
     * The arguments are in reverse order, state3 first, which matches how Card passes frames 3
     * down to 0.
     */
    public void setStateSprites (Sprite state3, Sprite state2, Sprite state1, Sprite state0) {
        this.state0 = state0;
        this.state1 = state1;
        this.state2 = state2;
        this.state3 = state3;
    }

    /**
     * Marks the toy just opened as collected before choosing the next one, so the current index
     * must still be the one that was shown.
     */
    public void refresh () {
        Random random = new Random();
        CarsCardMatch.preferences.putBoolean("toy" + toy, true);
        CarsCardMatch.preferences.flush();

        state = 0;
        // Picks at random and re-rolls while the pick is already marked collected, up to as many
        // tries as there are toys; once every toy is collected the last pick is kept even though
        // it is a repeat.
        toy = random.nextInt(TextureManager.toys.size());

        int passes = 0;
        while (CarsCardMatch.preferences.getBoolean("toy" + toy)) {
            toy = random.nextInt(TextureManager.toys.size());

            passes++;

            if (passes >= TextureManager.toys.size()) {
                break;
            }
        }
    }

    public Egg (final GameScreen gameScreen) {
        super(TextureManager.buttonStyle_egg);
        setTransform(true);

        // Alpha starts at zero, so the egg is fully transparent until its colour alpha is raised.
        getColor().a = 0f;

        this.gameScreen = gameScreen;

        addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                state++;

                // The reset only happens once the toy has grown to at least 0.9 scale; earlier
                // taps past the last frame just keep raising state.
                if (state >= TextureManager.egg.size()) {
                    if (state == TextureManager.egg.size() + 1) {
                        if (toyScale >= 0.9f) {
                            state = 0;
                            GameScreen.page = 0;

                            // The round is won only when no card in the list is still unlocked; an
                            // empty list also counts as won.
                            boolean won = true;

                            for (int i = 0; i < GameScreen.cardArrayList.size(); i++) {
                                if (!GameScreen.cardArrayList.get(i).locked) {
                                    won = false;
                                }
                            }

                            if (won) {
                                gameScreen.getStage().addActor(new GameOver(gameScreen));
                                gameScreen.addCards();
                            }

                            // Runs on every reset, won or not, so each opened toy is saved as
                            // collected.
                            refresh();
                        }
                    } else {
                        if (toyScale >= 0.9f) {
                            state = 0;
                            GameScreen.page = 0;

                            boolean won = true;

                            for (int i = 0; i < GameScreen.cardArrayList.size(); i++) {
                                if (!GameScreen.cardArrayList.get(i).locked) {
                                    won = false;
                                }
                            }

                            if (won) {
                                gameScreen.getStage().addActor(new GameOver(gameScreen));
                                gameScreen.addCards();
                            }

                            refresh();
                        }
                    }
                }

                // Sounds follow the new state: taps to states below 5 crumple, 5 to 7 bite, and 8
                // or 9 pop, while 10 and above are silent; a tap that resets to 0 plays the
                // crumple sound.
                if (state < 5) {
                    CarsCardMatch.playSound(TextureManager.sound_crumple);
                } else if (state < 8) {
                    CarsCardMatch.playSound(TextureManager.sound_bite);
                } else if (state < 10) {
                    CarsCardMatch.playSound(TextureManager.sound_pop);
                }

                super.clicked(event, x, y);
            }
        });

        // 36 units scaled by the screen's vertical scale, so the toy sits the same relative
        // distance above centre on any screen.
        offsetY = 36f * CarsCardMatch.screenScale.y;

        Random random = new Random();

        // Look for a toy that has not been collected yet, giving up after as many tries as there are toys
        int passes = 0;
        // toy starts at its default of 0 here, so the first check is for toy0.
        while (CarsCardMatch.preferences.getBoolean("toy" + toy)) {
            toy = random.nextInt(TextureManager.toys.size());

            passes++;

            if (passes >= TextureManager.toys.size()) {
                break;
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The egg stays hidden until a match has supplied its state sprites.
        if (state3 != null) {
            super.draw(batch, parentAlpha);
        } else {
            return;
        }

        // One state before the second-to-last index, the last egg frame is drawn behind everything
        // else as an extra layer.
        if (state == TextureManager.egg.size() - 2) {
            TextureManager.egg.get(TextureManager.egg.size() - 1).setPosition(getX(),getY());
            TextureManager.egg.get(TextureManager.egg.size() - 1).setSize(getWidth(),getHeight());
            TextureManager.egg.get(TextureManager.egg.size() - 1).draw(batch);
        }

        // From state 8 the toy is drawn: at exactly 8 it is held at half scale, and above 8 it
        // eases toward full scale each frame.
        if (state >= 8) {
            if (state == 8) {
                toyScale = 0.5f;
            } else
            if (state == 7) {
                toyScale = Interpolation.fade.apply(toyScale, 1f, Gdx.graphics.getDeltaTime() * 10f);
            } else{
                // With a factor of delta*25, at 60 frames per second the fade moves about 35% of
                // the remaining distance, so 0.5 grows to about 0.67 in one frame.
                toyScale = Interpolation.fade.apply(toyScale, 1f, Gdx.graphics.getDeltaTime() * 25f);
            }

            TextureManager.toys.get(toy).setScale(toyScale);

            // Centring the origin makes the scale grow from the toy's middle, and the position
            // then places that middle at the egg's centre plus offsetY.
            TextureManager.toys.get(toy).setOrigin(TextureManager.toys.get(toy).getWidth() / 2f, TextureManager.toys.get(toy).getHeight() / 2f);
            TextureManager.toys.get(toy).setPosition(getX() + getWidth() / 2f - TextureManager.toys.get(toy).getOriginX(), getY() + getHeight() / 2f - TextureManager.toys.get(toy).getOriginY() + offsetY);

            TextureManager.toys.get(toy).draw(batch);
        }

        // Egg frames are shown only for states below the last index, so the egg shell disappears
        // once the state reaches that value.
        if (state < TextureManager.egg.size() -1) {
            TextureManager.egg.get(state).setPosition(getX(),getY());
            TextureManager.egg.get(state).setSize(getWidth(),getHeight());
            TextureManager.egg.get(state).draw(batch);
        }

        // Per-egg sprites are layered on top of the shared frames only for states 0 to 3; higher
        // states show just the shared frames and the toy.
        switch (state) {
            case 0:
                state0.setPosition(getX(),getY());
                state0.setSize(getWidth(),getHeight());
                state0.draw(batch);
                break;
            case 1:
                state1.setPosition(getX(),getY());
                state1.setSize(getWidth(),getHeight());
                state1.draw(batch);
                break;
            case 2:
                state2.setPosition(getX(),getY());
                state2.setSize(getWidth(),getHeight());
                state2.draw(batch);
                break;
            case 3:
                state3.setPosition(getX(),getY());
                state3.setSize(getWidth(),getHeight());
                state3.draw(batch);
                break;
        }
    }
}
