/*
 * Empty scene2d table base whose public width and height fields let subclasses report a fixed
 * size.
 */
package com.quanetro.carscardmatch.elements;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class Banner extends Table {
    public float width, height;

    public Banner () {
    }
}
