/*
 * A face-down card in a memory match game that flips by animating its x scale between 1 and -1 and
 * shows an egg image once turned over. A click turns this card over only while fewer than two
 * unmatched cards are face up, then compares it with the other face-up unmatched card in the
 * shared list in GameScreen. A match locks both cards, gives the shared egg in GameScreen the
 * matching set of state sprites and, after one second, sets the game page to -1. A mismatch makes
 * every unlocked card turn back after one second. The two delays are counted down in act each
 * frame.
 */
package com.quanetro.carscardmatch.elements;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.quanetro.carscardmatch.CarsCardMatch;
import com.quanetro.carscardmatch.TextureManager;
import com.quanetro.carscardmatch.screens.GameScreen;

public class Card extends ImageButton {
    /**
     * flipped is the target side for the scale animation, locked marks a matched card that is
     * never turned back, and unflip and pageRedirect are pending delayed actions.
     */
    public boolean flipped, locked, unflip, pageRedirect;
    /**
     * Seconds left before the pending unflip or page change runs; each is armed with 1 second and
     * counted down in act.
     */
    public float unflipTimer, pageRedirectTimer;

    /**
     * eggId chooses the egg artwork and decides a match; GLOBALID is the number of cards already
     * in the shared list when this card was built, and is used to skip this card while scanning.
     */
    public int eggId, GLOBALID;
    /**
     * The egg image placed in the button's image cell, shown only while the card is turned past
     * edge-on.
     */
    public Actor eggActor;

    @Override
    public void act(float delta) {
        // The timers keep counting down even when nothing is pending; they only take effect once
        // their flag is set.
        super.act(delta);
        unflipTimer -= delta;

        // When the mismatch delay runs out, every unlocked card in the list is set back to face
        // down, not just this card and its pair.
        if (unflip && unflipTimer <= 0) {
            for (int i = 0; i < GameScreen.cardArrayList.size(); i++) {
                if (!GameScreen.cardArrayList.get(i).locked) {
                    GameScreen.cardArrayList.get(i).flipped = false;
                }
            }

            unflip = false;
        }

        pageRedirectTimer -= delta;

        // After a match, the game page changes one second later so the flip animation can finish
        // first.
        if (pageRedirect && pageRedirectTimer <= 0) {
            GameScreen.page = -1;
            pageRedirect = false;
        }

        // A scale at or below zero means the face side is showing, so the egg is made visible and
        // the button enabled; while the scale is positive the egg is hidden and the button stays
        // disabled.
        if (getScaleX () <= 0f) {
            setDisabled(false);
            eggActor.setVisible(true);
        } else {
            setDisabled(true);
            eggActor.setVisible(false);
        }

        if (flipped) {
            // Moves the scale a fraction delta*10 of the way toward -1 each frame; at 60 frames
            // per second that is about a sixth, so from 1 the scale drops to about 0.67 after one
            // frame.
            setScaleX(Interpolation.linear.apply(getScaleX(), -1f, delta * 10));
        } else {
            // Only eases back toward 1 while at or below 1, so the scale settles at 1 when the
            // card is face down.
            if (getScaleX() <= 1f)
            setScaleX(Interpolation.linear.apply(getScaleX(), 1f, delta * 10));
        }
    }

    public Card (final int eggId) {
        super(TextureManager.buttonStyle_card);
        this.eggId = eggId;

        // Read before this card is added anywhere, so the first card built gets 0, the second 1,
        // and so on, as long as each is added to the list before the next one is created.
        GLOBALID = GameScreen.cardArrayList.size();

        // Starts disabled to match the face-down state that act keeps in step with the x scale.
        setDisabled(true);

        // Transform is needed so the x scale used for flipping changes how the button is drawn.
        setTransform(true);

        Sprite egg = null;

        // Frame 0 of each egg set is the closed egg shown on the card's face; an eggId outside 0
        // to 6 leaves egg null.
        switch (this.eggId) {
            case 0:
                egg = TextureManager.angrybirdsEgg.get(0);
                break;
            case 1:
                egg = TextureManager.elsaEgg.get(0);
                break;
            case 2:
                egg = TextureManager.hulkEgg.get(0);
                break;
            case 3:
                egg = TextureManager.icyEgg.get(0);
                break;
            case 4:
                egg = TextureManager.minionEgg.get(0);
                break;
            case 5:
                egg = TextureManager.peppaEgg.get(0);
                break;
            case 6:
                egg = TextureManager.turtleEgg.get(0);
                break;
        }

        eggActor = new Image(egg);

        // Pads the egg inside the card by 20 units on the sides and 30 on top and bottom, scaled
        // for the screen.
        getImageCell().setActor(eggActor).padLeft(20f * CarsCardMatch.screenScale.x).padRight(20f * CarsCardMatch.screenScale.x).padTop(30f * CarsCardMatch.screenScale.y).padBottom(30f * CarsCardMatch.screenScale.y);

        // Centres the origin so the x scale flips the card around its middle instead of its left
        // edge.
        setOrigin(Align.center);

        addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                setOrigin(Align.center);

                // Counts unlocked cards that are already face up; this card is counted too if it
                // is already turned over.
                int numToFlip = 0;

                for (int i = 0; i < GameScreen.cardArrayList.size(); i++) {
                    if (!GameScreen.cardArrayList.get(i).locked) {
                        if (GameScreen.cardArrayList.get(i).flipped) {
                            numToFlip++;
                        }
                    }
                }


                // With two cards already face up and waiting, further clicks do nothing; for
                // example, with one card up, a click on a second card passes with a count of 1 and
                // is then compared.
                if (numToFlip < 2) {
                    flipped = true;

                    for (int i = 0; i < GameScreen.cardArrayList.size(); i++) {
                        if (!GameScreen.cardArrayList.get(i).locked) {
                            // Looks for another unlocked face-up card; matched pairs are skipped
                            // because both are locked.
                            if (GLOBALID != GameScreen.cardArrayList.get(i).GLOBALID) {
                                if (!GameScreen.cardArrayList.equals(this)) {
                                    if (GameScreen.cardArrayList.get(i).flipped) {
                                        if (GameScreen.cardArrayList.get(i).eggId == eggId) {

                                            // Passes frames 3, 2, 1 and 0 of the matched set,
                                            // which setStateSprites stores as the egg's states 3,
                                            // 2, 1 and 0.
                                            switch (eggId) {
                                                case 0:
                                                    GameScreen.egg.setStateSprites(TextureManager.angrybirdsEgg.get(3), TextureManager.angrybirdsEgg.get(2), TextureManager.angrybirdsEgg.get(1), TextureManager.angrybirdsEgg.get(0));
                                                    break;
                                                case 1:
                                                    GameScreen.egg.setStateSprites(TextureManager.elsaEgg.get(3), TextureManager.elsaEgg.get(2), TextureManager.elsaEgg.get(1), TextureManager.elsaEgg.get(0));
                                            break;
                                        case 2:
                                            GameScreen.egg.setStateSprites(TextureManager.hulkEgg.get(3), TextureManager.hulkEgg.get(2), TextureManager.hulkEgg.get(1), TextureManager.hulkEgg.get(0));
                                            break;
                                        case 3:
                                            GameScreen.egg.setStateSprites(TextureManager.icyEgg.get(3), TextureManager.icyEgg.get(2), TextureManager.icyEgg.get(1), TextureManager.icyEgg.get(0));
                                            break;
                                        case 4:
                                            GameScreen.egg.setStateSprites(TextureManager.minionEgg.get(3), TextureManager.minionEgg.get(2), TextureManager.minionEgg.get(1), TextureManager.minionEgg.get(0));
                                            break;
                                        case 5:
                                            GameScreen.egg.setStateSprites(TextureManager.peppaEgg.get(3), TextureManager.peppaEgg.get(2), TextureManager.peppaEgg.get(1), TextureManager.peppaEgg.get(0));
                                            break;
                                        case 6:
                                            GameScreen.egg.setStateSprites(TextureManager.turtleEgg.get(3), TextureManager.turtleEgg.get(2), TextureManager.turtleEgg.get(1), TextureManager.turtleEgg.get(0));
                                            break;
                                            }

                                            pageRedirectTimer = 1f;
                                            pageRedirect = true;

                                            // Locking both cards keeps them face up through later
                                            // unflips and removes them from the face-up count.
                                            locked = true;
                                            GameScreen.cardArrayList.get(i).locked = true;
                                        } else {
                                            // A mismatch turns all unlocked cards back after one
                                            // second, which also clears the way for new picks.
                                            unflip = true;
                                            unflipTimer = 1f;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                super.clicked(event, x, y);
            }
        });
    }
}
