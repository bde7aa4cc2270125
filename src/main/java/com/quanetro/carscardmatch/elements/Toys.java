/*
 * Builds a table over the game screen from the toys the player has won, read from the "toy" +
 * index preferences when the table is built. The left and right buttons call showToy with the
 * neighbouring position, which wraps and puts that toy's sprite in the middle cell. The play
 * button makes the given GameScreen's egg, card table and toys button visible again, lets the card
 * table's children take touches, plays the pop sound and removes the table.
 */
package com.quanetro.carscardmatch.elements;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.quanetro.carscardmatch.CarsCardMatch;
import com.quanetro.carscardmatch.TextureManager;
import com.quanetro.carscardmatch.screens.GameScreen;

import java.util.ArrayList;

/**
 * Full-screen collection of the toys won from eggs: left and right step through the won toys,
 * play returns to the cards.
 */
public class Toys extends Table {
    // Indices into TextureManager.toys whose "toy" + index preference is set.
    private ArrayList<Integer> wonToys = new ArrayList<Integer>();
    /**
     * Position in wonToys of the toy on show, not an index into TextureManager.toys; stays 0 while
     * nothing is won.
     */
    private int current;
    private Cell toyCell;

    public Toys (final GameScreen gameScreen) {
        setSize(CarsCardMatch.startingSize.x, CarsCardMatch.startingSize.y);
        setTransform(true);
        setBackground(TextureManager.transbg);

        // The won list is read only here, so a toy won after this table is built shows only in a
        // newly built Toys table.
        for (int i = 0; i < TextureManager.toys.size(); i++) {
            if (CarsCardMatch.preferences.getBoolean("toy" + i)) {
                wonToys.add(i);
            }
        }

        // The title spans the three columns of the arrow row below; its size follows
        // screenScale.y, while the arrow and play buttons follow screenScale.x.
        add(TextureManager.text_toys).size(573 * CarsCardMatch.screenScale.y, 113 * CarsCardMatch.screenScale.y).colspan(3).expandY().top()
                .padTop(60 * CarsCardMatch.screenScale.y);

        Button left = new Button(TextureManager.buttonStyle_left);
        left.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                showToy(current - 1);
                super.clicked(event, x, y);
            }
        });

        Button right = new Button(TextureManager.buttonStyle_right);
        right.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                showToy(current + 1);
                super.clicked(event, x, y);
            }
        });

        row();
        add(left).size(100 * CarsCardMatch.screenScale.x, 100 * CarsCardMatch.screenScale.x);
        // Empty middle cell between the arrows; showToy puts each toy image into it.
        toyCell = add().pad(20 * CarsCardMatch.screenScale.x);
        add(right).size(100 * CarsCardMatch.screenScale.x, 100 * CarsCardMatch.screenScale.x);

        Button play = new Button(TextureManager.buttonStyle_play);
        play.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Undoes what the toys button did before removing the overlay.
                gameScreen.getEgg().setVisible(true);
                gameScreen.getCardTable().setVisible(true);
                gameScreen.getCardTable().setTouchable(Touchable.childrenOnly);
                gameScreen.getToys_btn().setVisible(true);

                CarsCardMatch.playSound(TextureManager.sound_pop);
                remove();
                super.clicked(event, x, y);
            }
        });

        row();
        add(play).size(322 * CarsCardMatch.screenScale.x, 115 * CarsCardMatch.screenScale.x).colspan(3).expandY().bottom()
                .padBottom(150 * CarsCardMatch.screenScale.y);

        showToy(0);
    }

    /**
     * Shows the won toy at the given position, wrapping around both ends; with no toy won the
     * cell stays empty.
     */
    private void showToy (int index) {
        if (wonToys.isEmpty()) {
            return;
        }

        // Adding the size once keeps the remainder non-negative for the -1 and size that the
        // arrows can pass: with two toys, -1 gives (-1 + 2) % 2 = 1 and 2 gives (2 + 2) % 2 = 0.
        current = (index + wonToys.size()) % wonToys.size();
        Sprite toy = TextureManager.toys.get(wonToys.get(current));
        // Each call sets a new Image in the cell, sized to the sprite's own width and height with
        // no screen scaling.
        toyCell.setActor(new Image(toy)).size(toy.getWidth(), toy.getHeight());
    }
}
