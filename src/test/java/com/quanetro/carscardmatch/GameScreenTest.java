/*
 * Drives a GameScreen of the running headless game through player actions and checks the results:
 * the deal, matched and mismatched cards, cracking the egg, the win overlay, the toys overlay, the
 * sound button and the banner links. Each test takes a fresh screen from newGameScreen, which
 * wipes the preferences, the static card list and the page, and runs its clicks and frame steps
 * inside onGameThread, between two frames of the game loop. Static sounds, music and Gdx.net that
 * a test swaps for mocks are put back in finally blocks, because the game and TextureManager
 * outlive each test of the run.
 */
package com.quanetro.carscardmatch;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.quanetro.carscardmatch.elements.Banner;
import com.quanetro.carscardmatch.elements.BannerButton;
import com.quanetro.carscardmatch.elements.Card;
import com.quanetro.carscardmatch.elements.Egg;
import com.quanetro.carscardmatch.elements.GameOver;
import com.quanetro.carscardmatch.elements.Toys;
import com.quanetro.carscardmatch.screens.GameScreen;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.quanetro.carscardmatch.HeadlessGame.click;
import static com.quanetro.carscardmatch.HeadlessGame.newGameScreen;
import static com.quanetro.carscardmatch.HeadlessGame.onGameThread;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

public class GameScreenTest {

    @Test
    public void addCardsDealsSixPairsOfDistinctIds () throws Exception {
        GameScreen screen = newGameScreen();
        Map<Integer, Integer> perId = new HashMap<Integer, Integer>();
        for (Card card : onGameThread(() -> cards(screen))) {
            // Ids may run from 0 to 6, yet exactly six distinct ids must be dealt, each on two
            // cards, so twelve cards in all.
            assertTrue(card.eggId >= 0 && card.eggId <= 6);
            perId.merge(card.eggId, 1, Integer::sum);
        }
        assertEquals(6, perId.size());
        for (int count : perId.values()) assertEquals(2, count);
    }

    @Test
    public void aPairIsLockedGivesTheEggItsSpritesAndTurnsThePageASecondLater () throws Exception {
        GameScreen screen = newGameScreen();
        onGameThread(() -> {
            Card[] pair = matchAPair(screen);
            assertTrue(pair[0].locked && pair[1].locked);
            // The locked card's egg actor must show the very region held in the egg's private
            // state0 field, read by eggSprite.
            assertSame(((TextureRegionDrawable) ((Image) pair[0].eggActor).getDrawable()).getRegion(), eggSprite(screen.getEgg(), "state0"));

            // act moves in 0.1 s steps and may run one step past the asked time; after about half
            // a second the page is still 0, and by about 1.1 s the turn to -1 has happened.
            act(screen, 0.5f);
            assertEquals(0, GameScreen.page);
            act(screen, 0.6f);
            assertEquals(-1, GameScreen.page);
            return null;
        });
    }

    @Test
    public void aMismatchTurnsBackASecondLaterAndNoThirdCardTurnsMeanwhile () throws Exception {
        GameScreen screen = newGameScreen();
        onGameThread(() -> {
            List<Card> cards = cards(screen);
            Card first = cards.get(0), second = null, third = null;
            for (Card card : cards) {
                if (card == first) continue;
                // second is the first card whose id differs from first's; third is any other card
                // and may even share first's id.
                if (second == null && card.eggId != first.eggId) second = card;
                else if (third == null) third = card;
            }
            click(first);
            click(second);
            // Two cards are already face up and unresolved, so this click must leave third face
            // down.
            click(third);
            assertTrue(first.flipped && second.flipped);
            assertFalse(third.flipped || first.locked || second.locked);

            act(screen, 1.1f);
            assertFalse(first.flipped || second.flipped);
            return null;
        });
    }

    @Test
    public void eggClicksCrackItShowTheToyAndStoreItOnceGrown () throws Exception {
        GameScreen screen = newGameScreen();
        // The static sounds are swapped for mocks so their plays can be counted; the finally block
        // puts the loaded ones back for the rest of the run.
        Sound[] saved = {TextureManager.sound_crumple, TextureManager.sound_bite, TextureManager.sound_pop};
        Sound crumple = TextureManager.sound_crumple = mock(Sound.class);
        Sound bite = TextureManager.sound_bite = mock(Sound.class);
        Sound pop = TextureManager.sound_pop = mock(Sound.class);
        try {
            onGameThread(() -> {
                matchAPair(screen);
                Egg egg = screen.getEgg();
                // Kept because the closing click at the end picks a new toy into egg.toy.
                int toy = egg.toy;
                // The egg button is sized by its egg sprite, not by the atlas page behind it.
                assertEquals(TextureManager.egg.get(0).getRegionWidth(), egg.getPrefWidth(), 0f);

                // Clicks one to four play crumple and five to seven play bite; after the eighth
                // and a draw the egg is in state 8 with the toy at half scale, and by the ninth
                // click pop has played twice.
                for (int i = 0; i < 4; i++) click(egg);
                verify(crumple, times(4)).play(anyFloat());
                for (int i = 0; i < 3; i++) click(egg);
                verify(bite, times(3)).play(anyFloat());
                click(egg);
                screen.getStage().draw();
                assertEquals(8, egg.state);
                assertEquals(0.5f, TextureManager.toys.get(toy).getScaleX(), 0f);
                click(egg);
                verify(pop, times(2)).play(anyFloat());

                // Past the last frame, nothing resets until the toy has grown.
                click(egg);
                assertEquals(10, egg.state);
                for (int i = 0; i < 30; i++) screen.getStage().draw();
                assertTrue(egg.toyScale >= 0.9f);
                // Set away from 0 so the check below proves that the closing click itself puts the
                // page back to 0.
                GameScreen.page = -1;
                click(egg);

                assertEquals(0, egg.state);
                assertEquals(0, GameScreen.page);
                // The toy shown is stored as won and the newly picked one is not; the closing
                // click plays a fifth crumple and no further pop.
                assertTrue(CarsCardMatch.preferences.getBoolean("toy" + toy));
                assertFalse(CarsCardMatch.preferences.getBoolean("toy" + egg.toy));
                verify(crumple, times(5)).play(anyFloat());
                verify(pop, times(2)).play(anyFloat());
                return null;
            });
        } finally {
            TextureManager.sound_crumple = saved[0];
            TextureManager.sound_bite = saved[1];
            TextureManager.sound_pop = saved[2];
        }
    }

    @Test(timeout = 10000)
    public void withEveryToyWonThePickGivesUp () throws Exception {
        GameScreen screen = newGameScreen();
        // Every toy is marked won before refresh; the timeout turns a refresh that never returns
        // into a failure instead of a hung run.
        for (int i = 0; i < TextureManager.toys.size(); i++) CarsCardMatch.preferences.putBoolean("toy" + i, true);
        screen.getEgg().refresh();
        assertEquals(0, screen.getEgg().state);
    }

    @Test
    public void closingTheEggWithEveryCardLockedShowsTheWinOverlayAndDealsAgain () throws Exception {
        GameScreen screen = newGameScreen();
        Sound saved = TextureManager.sound_win;
        Sound win = TextureManager.sound_win = mock(Sound.class);
        try {
            onGameThread(() -> {
                List<Card> oldDeal = cards(screen);
                // Six matches lock all twelve cards; nine egg clicks and thirty drawn frames bring
                // the egg to its last state with the toy grown, so the next click closes it.
                for (int i = 0; i < 6; i++) matchAPair(screen);
                Egg egg = screen.getEgg();
                for (int i = 0; i < 9; i++) click(egg);
                for (int i = 0; i < 30; i++) screen.getStage().draw();
                click(egg);

                GameOver over = find(screen.getStage().getRoot(), GameOver.class);
                verify(win).play(anyFloat());
                assertEquals(Touchable.disabled, egg.getTouchable());
                assertFalse(screen.getToys_btn().isVisible());
                List<Card> newDeal = cards(screen);
                assertEquals(12, newDeal.size());
                // The new deal must hold twelve unlocked Card objects, none of them reused from
                // the old deal.
                for (Card card : newDeal) assertFalse(card.locked || oldDeal.contains(card));

                // Continue must take the overlay off the stage and give back the toys button and
                // the egg's touch.
                click(findButton(over, TextureManager.buttonStyle_continue));
                assertNull(over.getStage());
                assertTrue(screen.getToys_btn().isVisible());
                assertEquals(Touchable.enabled, egg.getTouchable());
                return null;
            });
        } finally {
            TextureManager.sound_win = saved;
        }
    }

    @Test
    public void toysBrowsesTheWonToysWrappingAroundAndPlayReturnsToTheCards () throws Exception {
        GameScreen screen = newGameScreen();
        onGameThread(() -> {
            // Set on the game thread before the toys button is clicked, because Toys reads the won
            // toys only when it is built.
            CarsCardMatch.preferences.putBoolean("toy3", true);
            CarsCardMatch.preferences.putBoolean("toy7", true);
            click(screen.getToys_btn());
            Toys toys = find(screen.getStage().getRoot(), Toys.class);
            assertFalse(screen.getCardTable().isVisible() || screen.getEgg().isVisible() || screen.getToys_btn().isVisible());
            assertEquals(Touchable.disabled, screen.getCardTable().getTouchable());

            Button left = findButton(toys, TextureManager.buttonStyle_left), right = findButton(toys, TextureManager.buttonStyle_right);
            // Positions 0 and 1 hold toys 3 and 7: right goes from 0 to 1, right again wraps 2 to
            // 0, left wraps -1 to 1.
            assertSame(TextureManager.toys.get(3), shownToy(toys));
            click(right);
            assertSame(TextureManager.toys.get(7), shownToy(toys));
            click(right);
            assertSame(TextureManager.toys.get(3), shownToy(toys));
            click(left);
            assertSame(TextureManager.toys.get(7), shownToy(toys));

            click(findButton(toys, TextureManager.buttonStyle_play));
            assertNull(toys.getStage());
            assertTrue(screen.getCardTable().isVisible() && screen.getEgg().isVisible() && screen.getToys_btn().isVisible());
            assertEquals(Touchable.childrenOnly, screen.getCardTable().getTouchable());
            return null;
        });
    }

    @Test
    public void toysWithNoneWonShowsNoToy () throws Exception {
        GameScreen screen = newGameScreen();
        onGameThread(() -> {
            click(screen.getToys_btn());
            Toys toys = find(screen.getStage().getRoot(), Toys.class);
            // showToy returns early on an empty list, so the arrow leaves the middle cell without
            // a toy image.
            click(findButton(toys, TextureManager.buttonStyle_right));
            assertNull(shownToy(toys));
            return null;
        });
    }

    @Test
    public void theSoundButtonSetsTheMusicToTheGameVolumeAndStoresIt () throws Exception {
        GameScreen screen = newGameScreen();
        Music saved = CarsCardMatch.bgMusic;
        Music music = CarsCardMatch.bgMusic = mock(Music.class);
        try {
            onGameThread(() -> {
                Button sound = findButton(screen.getHeader(), TextureManager.buttonStyle_sound);
                Set<Float> volumes = new HashSet<Float>();
                for (int i = 0; i < 3; i++) {
                    // Cleared each round so verify sees only this click's setVolume call.
                    clearInvocations(music);
                    click(sound);
                    verify(music).setVolume(CarsCardMatch.game_volume);
                    assertEquals(CarsCardMatch.game_volume, CarsCardMatch.preferences.getFloat("game_volume", -1f), 0f);
                    volumes.add(CarsCardMatch.game_volume);
                }
                // Three clicks must between them reach volumes 0, 0.5 and 1, each one also stored
                // under game_volume.
                assertEquals(Set.of(0f, 0.5f, 1f), volumes);
                return null;
            });
        } finally {
            CarsCardMatch.bgMusic = saved;
        }
    }

    @Test
    public void everyBannerButtonInTheRotationOpensItsOwnAddress () throws Exception {
        GameScreen screen = newGameScreen();
        Net saved = Gdx.net;
        Net net = Gdx.net = mock(Net.class);
        try {
            onGameThread(() -> {
                for (Banner banner : screen.getBannerButtons()) {
                    // Only BannerButton entries are clicked; the fetched game tables in the same
                    // rotation are checked in StartTest.
                    if (banner instanceof BannerButton) click(banner);
                }
                return null;
            });
            ArgumentCaptor<String> uris = ArgumentCaptor.forClass(String.class);
            // Checked after the game-thread step has finished: three calls, each to a different
            // address, one of them a fixed one.
            verify(net, times(3)).openURI(uris.capture());
            assertEquals(3, new HashSet<String>(uris.getAllValues()).size());
            assertTrue(uris.getAllValues().contains("https://twitter.com/ExampleStudio"));
        } finally {
            Gdx.net = saved;
        }
    }

    /**
     * Keeps only Card children, so other actors in the card table are ignored.
     */
    private static List<Card> cards (GameScreen screen) {
        List<Card> cards = new ArrayList<Card>();
        for (Actor actor : screen.getCardTable().getChildren()) {
            if (actor instanceof Card) cards.add((Card) actor);
        }
        return cards;
    }

    /** Turns the first two face-down cards of one id, as a player would. */
    private static Card[] matchAPair (GameScreen screen) {
        List<Card> cards = cards(screen);
        for (Card first : cards) {
            for (Card second : cards) {
                if (first != second && !first.locked && !second.locked && first.eggId == second.eggId) {
                    click(first);
                    click(second);
                    return new Card[] {first, second};
                }
            }
        }
        // Reached once every pair is locked; the win test calls matchAPair exactly six times.
        throw new AssertionError("no pair left");
    }

    private static void act (GameScreen screen, float seconds) {
        for (float t = 0; t < seconds; t += 0.1f) screen.getStage().act(0.1f);
    }

    private static Object eggSprite (Egg egg, String name) throws Exception {
        // Reads a private field of Egg by name through reflection.
        Field field = Egg.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(egg);
    }

    private static Object shownToy (Toys toys) {
        for (Actor actor : toys.getChildren()) {
            // Only an image whose region is one of TextureManager.toys counts, so other images are
            // skipped; null means no toy is shown.
            if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable) {
                Object region = ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion();
                if (TextureManager.toys.contains(region)) return region;
            }
        }
        return null;
    }

    private static <T extends Actor> T find (Group group, Class<T> type) {
        // Looks only at the group's direct children and returns the first instance of the type.
        for (Actor actor : group.getChildren()) {
            if (type.isInstance(actor)) return type.cast(actor);
        }
        throw new AssertionError("no " + type.getSimpleName() + " on the stage");
    }

    private static Button findButton (Group group, Button.ButtonStyle style) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Button && ((Button) actor).getStyle() == style) return (Button) actor;
            // Searches depth-first through nested groups, matching a button by the identity of its
            // style object.
            Button inside = actor instanceof Group ? findButton((Group) actor, style) : null;
            if (inside != null) return inside;
        }
        return null;
    }
}
