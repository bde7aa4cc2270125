/*
 * Scene2d image with the same constructors as Image, each calling init after the parent
 * constructor so that the size in place at that moment is recorded.
 */
package com.quanetro.carscardmatch.elements;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;

/**
 * Image that remembers the size it had when it was created
 */
public class ImageCustom extends Image {
    public Vector2 startingSize;

    public ImageCustom () {
        super();
        init();
    }

    public ImageCustom (NinePatch patch) {
        super(patch);
        init();
    }

    public ImageCustom (TextureRegion region) {
        super(region);
        init();
    }

    public ImageCustom (Texture texture) {
        super(texture);
        init();
    }

    public ImageCustom (Skin skin, String drawableName) {
        super(skin, drawableName);
        init();
    }

    public ImageCustom (Drawable drawable) {
        super(drawable);
        init();
    }

    public ImageCustom (Drawable drawable, Scaling scaling) {
        super(drawable, scaling);
        init();
    }

    public ImageCustom (Drawable drawable, Scaling scaling, int align) {
        super(drawable, scaling, align);
        init();
    }

    public void init () {
        // Copies the size set during construction, which for the drawable-based constructors is
        // the drawable's preferred size and for the no-argument constructor is zero; later resizes
        // leave it unchanged unless init is called again.
        startingSize = new Vector2(getWidth(),getHeight());
    }
}
