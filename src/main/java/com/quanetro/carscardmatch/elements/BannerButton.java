/*
 * Wraps a single button in a table and sizes both the cell and the banner from the given width and
 * height, scaled by the screen's vertical scale factor. The stored size is returned by the
 * overridden size getters in place of the table's layout size.
 */
package com.quanetro.carscardmatch.elements;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.quanetro.carscardmatch.CarsCardMatch;

public class BannerButton extends Banner {
    private Button button;

    public BannerButton (Button.ButtonStyle buttonStyle, float width, float height) {
        button = new Button(buttonStyle);

        // Both dimensions use the y scale, so the aspect ratio stays as passed in; for example 200
        // by 100 at a y scale of 0.5 becomes 100 by 50.
        this.width = width * CarsCardMatch.screenScale.y;
        this.height = height * CarsCardMatch.screenScale.y;

        add(button).size(this.width, this.height);
    }

    public Button getButton () {
        return button;
    }

    /**
     * Reports the stored scaled width rather than the table's own layout width.
     */
    @Override
    public float getWidth () {
        return width;
    }

    @Override
    public float getHeight () {
        return height;
    }
}
