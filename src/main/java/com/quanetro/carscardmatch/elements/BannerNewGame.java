/*
 * Builds an image button from a texture region that opens the given link through the platform's
 * URI handler when clicked. By default it pulses in scale forever; the second constructor can
 * leave out that animation.
 */
package com.quanetro.carscardmatch.elements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class BannerNewGame {
    private Button button;

    /**
     * The link is captured by the click listener, so it is opened on every click, not just the
     * first.
     */
    public BannerNewGame (TextureRegion textureRegion, final String link) {
        Button.ButtonStyle buttonStyle = new Button.ButtonStyle();
        buttonStyle.up = new TextureRegionDrawable(textureRegion);

        button = new Button(buttonStyle);
        // Transform must be on for the scale actions to change how the button is drawn; without it
        // the pulse has no visible effect.
        button.setTransform(true);

        button.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.net.openURI(link);
                super.clicked(event, x, y);
            }
        });

        // Each cycle shrinks the button to 90% over half a second and grows it back to full size
        // over the next half second, giving a one-second pulse that repeats until the action is
        // removed.
        button.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.9f,0.9f,0.5f), Actions.scaleTo(1f,1f,0.5f))));
    }

    public BannerNewGame (TextureRegion textureRegion, final String link, boolean noAnim) {
        Button.ButtonStyle buttonStyle = new Button.ButtonStyle();
        buttonStyle.up = new TextureRegionDrawable(textureRegion);

        button = new Button(buttonStyle);
        button.setTransform(true);

        button.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.net.openURI(link);
                super.clicked(event, x, y);
            }
        });

        // Passing true for noAnim leaves the button static; otherwise it gets the same pulse as
        // the first constructor.
        if (!noAnim) {
            button.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.9f,0.9f,0.5f), Actions.scaleTo(1f,1f,0.5f))));
        }
    }

    public Button getButton () {
        return button;
    }
}
