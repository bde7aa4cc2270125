/*
 * Opens the game in a 60 fps desktop window, handing CarsCardMatch a LogAdHandler that only logs
 * ad requests and a PlaceholderNewestGamesFetch.
 */
package com.quanetro.carscardmatch.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.quanetro.carscardmatch.CarsCardMatch;
import com.quanetro.carscardmatch.stubs.LogAdHandler;
import com.quanetro.carscardmatch.stubs.PlaceholderNewestGamesFetch;

public class DesktopLauncher {
    public static void main (String[] arg) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Cars Card Match");
        // 540 by 960 keeps the 9:16 portrait ratio of 720 by 1280, so screenScale comes out the
        // same on both axes.
        config.setWindowedMode(540, 960);
        config.setForegroundFPS(60);
        new Lwjgl3Application(new CarsCardMatch(new LogAdHandler(), new PlaceholderNewestGamesFetch()), config);
    }
}
