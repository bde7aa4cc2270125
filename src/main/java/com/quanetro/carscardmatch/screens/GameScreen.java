/*
 * Builds and runs the main play screen: show assembles a scene2d stage with a header, a card grid
 * filled by addCards and a second table holding the egg, then routes input to that stage. The
 * header holds a more-games button, a banner strip that swaps its content on a timer, and a sound
 * button that cycles through three volume levels. render steps the stage each frame and slides the
 * card and egg tables side by side according to the static page index. The banner timer reads
 * bannerButtons by index each time it fires, so entries appended later in show still join the
 * cycle. The egg, page and cardArrayList fields are public static, so they are not tied to any one
 * instance.
 */
package com.quanetro.carscardmatch.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.quanetro.carscardmatch.CarsCardMatch;
import com.quanetro.carscardmatch.TextureManager;
import com.quanetro.carscardmatch.elements.Banner;
import com.quanetro.carscardmatch.elements.BannerButton;
import com.quanetro.carscardmatch.elements.BannerNewGame;
import com.quanetro.carscardmatch.elements.Card;
import com.quanetro.carscardmatch.elements.Egg;
import com.quanetro.carscardmatch.elements.Toys;

import java.util.ArrayList;
import java.util.Random;

public class GameScreen implements Screen {

    /**
     * Reassigned on each show call; the toys button's click handler hides it.
     */
    public static Egg egg;
    /**
     * Index of the visible page; render eases cardTable toward x = width * page, so 0 shows the
     * cards and -1 would shift one screen left.
     */
    public static int page = 0;
    /**
     * Every card created by addCards is appended here; nothing in this class removes entries.
     */
    public static ArrayList<Card> cardArrayList = new ArrayList<Card>();

    private Stage stage;
    private Table header;

    private Table headerBanner;
    /**
     * The entries the header banner cycles through: three link buttons, then up to two fetched
     * banner tables appended later in show.
     */
    private ArrayList<Banner> bannerButtons = new ArrayList<Banner>();
    private ArrayList<BannerNewGame> bannerNewGames = new ArrayList<BannerNewGame>();
    /**
     * Index into bannerButtons of the banner now shown; it starts at 0 and wraps back to 0 after
     * the last entry.
     */
    private int currentBannerButton;

    private Button soundButton;

    private Button toys_btn;

    private Table cardTable;
    private Table eggTable;

    /**
     * Holds the level the next refreshSoundButton call applies, not the one in effect: 0 applies
     * silence, 1 half volume and 2 full volume.
     */
    private int soundButtonState;

    @Override
    public void show() {

        stage = new Stage();

        header = new Table();

        Button button_moregames = new Button(TextureManager.buttonStyle_moregames);
        // Transform must be on for the scaleTo hover actions to change how the button is drawn.
        button_moregames.setTransform(true);

        button_moregames.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {

                Gdx.net.openURI("http://toons.example");

                super.clicked(event, x, y);
            }

            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {

                // Hovering shrinks the button to 90% and dims it over 0.15 s; exit restores both.
                button_moregames.addAction(Actions.scaleTo(0.9f, 0.9f, 0.15f));
                button_moregames.addAction(Actions.alpha(0.8f, 0.15f));

                super.enter(event, x, y, pointer, fromActor);
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {

                button_moregames.addAction(Actions.scaleTo(1f, 1f, 0.15f));
                button_moregames.addAction(Actions.alpha(1f, 0.15f));

                super.exit(event, x, y, pointer, toActor);
            }
        });

        //BANNERS
        BannerButton button_banner_more_games = new BannerButton(TextureManager.buttonStyle_ban2, 416f, 64f);
        button_banner_more_games.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.net.openURI("http://toons.example");
                super.clicked(event, x, y);
            }
        });
        bannerButtons.add(button_banner_more_games);

        BannerButton button_banner_youtube = new BannerButton(TextureManager.buttonStyle_youtube, 374f, 67f);
        button_banner_youtube.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.net.openURI("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID");
                super.clicked(event, x, y);
            }
        });
        bannerButtons.add(button_banner_youtube);

        BannerButton button_banner_twitter = new BannerButton(TextureManager.buttonStyle_twitter, 375f, 77f);
        button_banner_twitter.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.net.openURI("https://twitter.com/ExampleStudio");
                super.clicked(event, x, y);
            }
        });
        bannerButtons.add(button_banner_twitter);

        header.add(button_moregames).size(160 * CarsCardMatch.screenScale.y, 115 * CarsCardMatch.screenScale.y).left().top().
                pad(20 * CarsCardMatch.screenScale.y);

        headerBanner = new Table();
        // The first banner shows at once; the timed action below replaces it after ten seconds.
        headerBanner.add(bannerButtons.get(0)).size(bannerButtons.get(0).getWidth(), bannerButtons.get(0).getHeight());

        // One rotation step: slide right by 50 scaled units and fade out over 0.5 s, then swap in
        // the next banner.
        RunnableAction action = Actions.run(new Runnable() {
            @Override
            public void run() {

                headerBanner.addAction(Actions.moveBy(50 * CarsCardMatch.screenScale.x, 0, .5f));
                headerBanner.addAction(Actions.fadeOut(.5f));

                headerBanner.addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
                    @Override
                    public void run() {

                        // Runs after the 0.5 s fade, so the old banner is removed only once it is
                        // invisible.
                        headerBanner.clearChildren();

                        // Jumps 15 units left and eases back while fading in, giving the new
                        // banner a short slide-in.
                        headerBanner.moveBy(-15 * CarsCardMatch.screenScale.x, 0);
                        headerBanner.addAction(Actions.moveBy(15 * CarsCardMatch.screenScale.x, 0, .5f));
                        headerBanner.addAction(Actions.fadeIn(.5f));

                        // Wraps using the list size at this moment, so banners appended after show
                        // began are included; with five entries the index runs 0, 1, 2, 3, 4, 0.
                        currentBannerButton ++;
                        if(currentBannerButton >= bannerButtons.size())
                            currentBannerButton = 0;

                        headerBanner.add(bannerButtons.get(currentBannerButton)).size(bannerButtons.get(currentBannerButton).getWidth(),
                                bannerButtons.get(currentBannerButton).getHeight());
                    }
                })));

            }
        });

        // Each cycle waits 10 s and then starts a step; the step's delayed swap runs as a separate
        // action, so steps stay 10 s apart.
        headerBanner.addAction(Actions.forever(Actions.delay(10f, action)));

        header.add(headerBanner).expand().center().top().padTop(40 * CarsCardMatch.screenScale.y).padRight(70 * CarsCardMatch.screenScale.y);

        // Origin at the centre of the 160 by 115 cell, scaled by the same factor as the cell, so
        // the hover scaling shrinks toward the middle.
        button_moregames.setOrigin(CarsCardMatch.screenScale.y * 160f/2, CarsCardMatch.screenScale.y * 115f/2);

        header.setSize(CarsCardMatch.startingSize.x, CarsCardMatch.startingSize.y);

        soundButton = new Button(TextureManager.buttonStyle_sound);
        // Maps the saved volume to the matching level, and refreshSoundButton below applies that
        // level and advances it. For example, 0.5 gives state 1, refresh keeps 0.5 and sets state
        // 2, and the first click then goes to 1.0. A volume other than 0, 0.5 or 1 leaves the
        // state as it was, which is 0 on a new screen, and refresh then sets the volume to 0.
        if(CarsCardMatch.game_volume == 0f){
            soundButtonState = 0;
        }else if(CarsCardMatch.game_volume == 0.5f){
            soundButtonState = 1;
        }else if(CarsCardMatch.game_volume == 1f){
            soundButtonState = 2;
        }

        refreshSoundButton();

        soundButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                // Applies the pending level and advances it, cycling from silence to half to full
                // and back to silence. The new volume then goes to the music and into the
                // preferences, so it survives restarts.
                refreshSoundButton();

                CarsCardMatch.bgMusic.setVolume(CarsCardMatch.game_volume);
                CarsCardMatch.preferences.putFloat("game_volume", CarsCardMatch.game_volume);
                CarsCardMatch.preferences.flush();
            }
        });

        header.add(soundButton).expand().size(67 * CarsCardMatch.screenScale.y, 62 * CarsCardMatch.screenScale.y).right().top().
                padTop(15 * CarsCardMatch.screenScale.y).padRight(15 * CarsCardMatch.screenScale.y);

        header.setTransform(true);
        // Starts fully transparent so that the 0.25 s fadeIn is visible.
        header.getColor().a = 0f;
        header.addAction(Actions.fadeIn(0.25f));
        stage.addActor(header);

        // Appends a new-game button after whatever the fetch placed in this banner.
        LoadingScreen.newestGameTable.add(new Button(TextureManager.buttonStyle_newgame)).size(355f * CarsCardMatch.screenScale.y, 74f * CarsCardMatch.screenScale.y)
                .padTop(CarsCardMatch.screenScale.y * 2f);

        // A count above one means the table holds more than the button just added, so only a
        // banner the fetch filled joins the rotation.
        if(LoadingScreen.newestGameTable.getChildren().size > 1)
            bannerButtons.add(LoadingScreen.newestGameTable);

        // This table gets no button from this screen, so it needs at least two children of its own
        // to join.
        if(LoadingScreen.newGamesTable.getChildren().size > 1)
            bannerButtons.add(LoadingScreen.newGamesTable);

        cardTable = new Table();
        cardTable.setSize(CarsCardMatch.startingSize.x, CarsCardMatch.startingSize.y);

        eggTable = new Table();
        eggTable.setSize(CarsCardMatch.startingSize.x, CarsCardMatch.startingSize.y);

        egg = new Egg(this);

        toys_btn = new Button(TextureManager.buttonStyle_toys);
        toys_btn.setTransform(true);
        toys_btn.addListener(new ClickListener(){

            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {

                toys_btn.addAction(Actions.scaleTo(0.9f, 0.9f, 0.15f));
                toys_btn.addAction(Actions.alpha(0.8f, 0.15f));

                super.enter(event, x, y, pointer, fromActor);
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {

                toys_btn.addAction(Actions.scaleTo(1f, 1f, 0.15f));
                toys_btn.addAction(Actions.alpha(1f, 0.15f));

                super.exit(event, x, y, pointer, toActor);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {

                // Hides the card view and blocks its input, and hides toys_btn, before the Toys
                // actor is added.
                egg.setVisible(false);
                cardTable.setVisible(false);
                cardTable.setTouchable(Touchable.disabled);
                CarsCardMatch.playSound(TextureManager.sound_pop);

                toys_btn.setVisible(false);

                // getThis is needed because this here refers to the listener.
                stage.addActor(new Toys(getThis()));

                super.clicked(event, x, y);
            }
        });
        // Scaled by screenScale.x on both axes, which keeps the egg's proportions.
        eggTable.add(egg).size(260 * CarsCardMatch.screenScale.x, 331 * CarsCardMatch.screenScale.x);
        addCards();
        // Centre of the 286 by 115 cell set in addCards, so the hover scaling shrinks toward the
        // middle.
        toys_btn.setOrigin(286 * CarsCardMatch.screenScale.x /2, 115 * CarsCardMatch.screenScale.x /2);

        stage.addActor(cardTable);
        stage.addActor(eggTable);

        // Buttons receive touches only after the stage becomes the input processor.
        Gdx.input.setInputProcessor(stage);

        // The ad call is skipped when no adHandler is set.
        if(CarsCardMatch.adHandler != null)
            CarsCardMatch.adHandler.showInterestial();
    }

    /**
     * Rebuilds cardTable as a four-column grid: a spacer row, then three rows of four shuffled
     * cards forming six pairs, then the toys button.
     */
    public void addCards(){

        ArrayList<Integer> cards = new ArrayList<Integer>();

        // clear drops the previous children and actions, so repeated calls do not stack grids.
        cardTable.clear();

        // Empty spacer spanning all four columns; expandY with bottom pushes the grid down.
        cardTable.add().size(260 * CarsCardMatch.screenScale.x, 20 * CarsCardMatch.screenScale.x).expandY().bottom().colspan(4);
        cardTable.row();

        // six distinct card ids, each added twice to form pairs
        while (cards.size() < 12){
            // Ids come from 0 to 6, so six of seven values are picked and the loop ends; a
            // repeated draw is skipped.
            int r = new Random().nextInt(7);
            if(!cards.contains(r)){
                cards.add(r);
                cards.add(r);
            }
        }
        System.out.println(cards);

        // Drawing a random remaining index and then removing it shuffles the twelve ids; after
        // eight draws four ids remain, so nextInt(4) picks among them.
        for (int i = 0; i < 12; i++) {
            int randomIndex = new Random().nextInt(cards.size());
            Card card = new Card(cards.get(randomIndex));
            cardTable.add(card).size(150 * CarsCardMatch.screenScale.x, 220 * CarsCardMatch.screenScale.y).pad(10 * CarsCardMatch.screenScale.y);
            cardArrayList.add(card);
            cards.remove(randomIndex);
            // Breaks the row after cards 4, 8 and 12.
            if((i+1) % 4 == 0){
                cardTable.row();
            }
        }

        cardTable.row();
        cardTable.add(toys_btn).size(286 * CarsCardMatch.screenScale.x, 115 * CarsCardMatch.screenScale.x).padTop(40 * CarsCardMatch.screenScale.y).expandY().top().colspan(4);
    }

    @Override
    public void render(float delta) {
        stage.act();
        stage.draw();

        // Moves x toward width * page by 10 * delta of the remaining gap each frame; at 60 fps
        // delta is about 0.0167, so a frame covers about 17% of the distance. The egg table stays
        // one width to the right, so at page -1 it sits at x = 0.
        cardTable.setX(Interpolation.linear.apply(cardTable.getX(), cardTable.getWidth() * page, 10 * delta));
        eggTable.setX(cardTable.getX() + cardTable.getWidth());

    }

    @Override
    public void resize(int width, int height) {

        // Sizes come from each image's startingSize times the global screenScale, not from the
        // width and height passed in.
        for (int i = 0; i < TextureManager.imageCustomArrayList.size(); i++) {
            TextureManager.imageCustomArrayList.get(i).setSize(TextureManager.imageCustomArrayList.get(i).startingSize.x * CarsCardMatch.screenScale.x, TextureManager.imageCustomArrayList.get(i).startingSize.y * CarsCardMatch.screenScale.y);

        }

    }

    /**
     * Sets a distinct checked and disabled combination per level: unchecked for silence, checked
     * for half, disabled for full.
     */
    public void refreshSoundButton() {

        if (soundButtonState == 0) {
            soundButton.setDisabled(false);
            soundButton.setChecked(false);
            CarsCardMatch.game_volume = 0f;
            soundButtonState++;
        } else if (soundButtonState == 1) {
            soundButton.setChecked(true);
            soundButton.setDisabled(false);
            CarsCardMatch.game_volume = 0.5f;
            soundButtonState++;
        } else if (soundButtonState == 2) {
            soundButton.setDisabled(true);
            soundButton.setChecked(false);
            CarsCardMatch.game_volume = 1f;
            soundButtonState = 0;
        }
    }

    public Stage getStage() {
        return stage;
    }

    public Table getHeader() {
        return header;
    }

    public Table getHeaderBanner() {
        return headerBanner;
    }

    public ArrayList<Banner> getBannerButtons() {
        return bannerButtons;
    }

    public int getCurrentBannerButton() {
        return currentBannerButton;
    }

    public ArrayList<BannerNewGame> getBannerNewGames() {
        return bannerNewGames;
    }

    public Button getToys_btn() {
        return toys_btn;
    }

    public Table getCardTable() {
        return cardTable;
    }

    public Egg getEgg() {
        return egg;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {
        // show builds a new stage each time, so the one shown until now is released here.
        stage.dispose();
    }

    @Override
    public void dispose() {

    }

    /**
     * Lets the anonymous listeners pass the screen, since this inside them refers to the listener.
     */
    public GameScreen getThis(){
        return this;
    }
}
