package com.quanetro.carscardmatch;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.quanetro.carscardmatch.screens.GameScreen;
import com.quanetro.carscardmatch.stubs.LogAdHandler;
import com.quanetro.carscardmatch.stubs.PlaceholderNewestGamesFetch;

import java.io.File;
import java.nio.IntBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

/**
 * Starts the real game once per test run on the headless backend, with the stand-ins handed in
 * as DesktopLauncher does, and waits until LoadingScreen has handed over to GameScreen.
 */
public final class HeadlessGame {
    public static CarsCardMatch game;
    public static GameScreen firstScreen;

    /**
     * synchronized, so concurrent callers start only one game; later calls return that game.
     */
    public static synchronized CarsCardMatch start () throws Exception {
        if (game != null) return game;

        // The headless backend sets no GL; this mock lets shaders, batches and textures be made.
        GL20 gl = mock(GL20.class);
        // Nonzero ids, because GL uses 0 for no object.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        when(gl.glGenBuffer()).thenReturn(1);
        // Writes 1 (GL_TRUE) into the status buffer, so the compile and link checks pass.
        doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
        doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
        // Set before the application is built, so create() already finds a GL.
        Gdx.gl = gl;
        Gdx.gl20 = gl;

        // Kept apart from the desktop game's ~/.prefs, so a test run leaves a player's toys alone.
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.preferencesDirectory = ".prefs/test/";
        // Deletes the stored test preferences, so each run starts with no toys won; a missing file
        // only makes delete return false.
        new File(System.getProperty("user.home"), config.preferencesDirectory + "CarsCardMatch").delete();
        game = new CarsCardMatch(new LogAdHandler(), new PlaceholderNewestGamesFetch());
        new HeadlessApplication(game, config);

        // Waits up to 30 s, polling every 50 ms, for the loader to hand over.
        long end = System.currentTimeMillis() + 30000;
        while (!(onGameThread(game::getScreen) instanceof GameScreen)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("GameScreen never showed");
            Thread.sleep(50);
        }
        firstScreen = (GameScreen) onGameThread(game::getScreen);
        return game;
    }

    /** A fresh game screen with no won toys and no cards from earlier tests. */
    public static GameScreen newGameScreen () throws Exception {
        start();
        return onGameThread(() -> {
            // clear() empties the preferences and flush() writes the empty state out.
            CarsCardMatch.preferences.clear();
            CarsCardMatch.preferences.flush();
            // These are static and would otherwise carry over from earlier tests.
            GameScreen.cardArrayList.clear();
            GameScreen.page = 0;
            GameScreen screen = new GameScreen();
            // setScreen hides the previous screen; the first one stays reachable through
            // firstScreen.
            game.setScreen(screen);
            return screen;
        });
    }

    /** Runs the step on the game's loop thread, between two frames, and returns its result. */
    public static <T> T onGameThread (Callable<T> step) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<T>();
        // The runnable runs on the loop thread before the next render.
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(step.call());
            } catch (Throwable t) {
                // Errors such as AssertionError are sent back too, instead of being lost on the
                // game thread.
                result.completeExceptionally(t);
            }
        });
        try {
            // The 20 s limit keeps a stuck game loop from hanging the test.
            return result.get(20, TimeUnit.SECONDS);
        } catch (java.util.concurrent.ExecutionException e) {
            // Unwraps the cause, so the test sees the step's own exception or assertion.
            if (e.getCause() instanceof Exception) throw (Exception) e.getCause();
            throw (Error) e.getCause();
        }
    }

    /** A click as the stage delivers it: every click listener of the actor, in order. */
    public static void click (Actor actor) {
        InputEvent event = new InputEvent();
        // This bypasses hit testing, so neither touchable nor visible stops the click; x and y are
        // always 0.
        event.setType(InputEvent.Type.touchUp);
        event.setTarget(actor);
        event.setListenerActor(actor);
        // The listeners run in the order they were added.
        for (EventListener listener : actor.getListeners()) {
            if (listener instanceof ClickListener) ((ClickListener) listener).clicked(event, 0, 0);
        }
    }
}
