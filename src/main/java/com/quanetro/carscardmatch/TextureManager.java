/*
 * Loads the game's sounds, two skins and the sprites, drawables and button styles taken from them,
 * all out of an AssetManager that has already finished loading, and publishes them through static
 * fields for other code to read. The init method must run before any of these fields is used;
 * until then the styles and sounds are null and the sprite lists are empty. It also needs
 * CarsCardMatch.screenScale to be set, because every toy sprite is sized from it. The stored
 * manager acts as a once-only guard. Only the first call that gets past it fills the lists, so
 * later calls cannot add duplicates.
 */
package com.quanetro.carscardmatch;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.quanetro.carscardmatch.elements.ImageCustom;

import java.util.ArrayList;

/**
 * Holds only static state and one static method, so every screen reads the same shared objects and
 * no instance is ever needed.
 */
public class TextureManager {

    /**
     * Kept only as the guard for init. It stays null until the first call has fetched the four
     * sounds, so while it is null the sounds have not been loaded yet.
     */
    private static AssetManager assetManager;
    /**
     * Built from skin.atlas plus skin.json. It supplies the egg stage sprites, every toy sprite
     * and the card back drawable.
     */
    public static Skin skin;

    /**
     * Ten sprites once init has run. The first four come from skin and the last six from
     * skin_engine. Index 0 also becomes the up drawable of buttonStyle_egg.
     */
    public static ArrayList<Sprite> egg = new ArrayList<Sprite>();
    /**
     * Thirty-one sprites once init has run, in the order toy0, toy1, toy10 to toy30, toy7 to toy9,
     * then toy2 to toy6. The list index therefore does not match the number in the name; for
     * example index 2 is toy10 and index 26 is toy2.
     */
    public static ArrayList<Sprite> toys = new ArrayList<Sprite>();
    /**
     * Built from skin_engine.atlas plus skin_engine.json. It supplies most button styles, the
     * stars, the text drawables and the last six egg sprites.
     */
    public static Skin skin_engine;

    /**
     * The Button styles up to buttonStyle_play are looked up by name in skin_engine. libGDX
     * Skin.get throws if skin_engine.json defines no style of that name and type.
     */
    public static Button.ButtonStyle buttonStyle_moregames;
    public static Button.ButtonStyle buttonStyle_twitter;
    public static Button.ButtonStyle buttonStyle_youtube;
    public static Drawable transbg;
    public static Sprite darkspot;
    public static Button.ButtonStyle buttonStyle_continue;
    public static Button.ButtonStyle buttonStyle_newgame;
    public static Button.ButtonStyle buttonStyle_ban1;
    public static Button.ButtonStyle buttonStyle_ban2;
    /**
     * Not read from a skin; init creates it by hand with only an up drawable.
     */
    public static Button.ButtonStyle buttonStyle_egg;
    public static Button.ButtonStyle buttonStyle_sound;
    public static Drawable text0;
    public static Drawable text1;
    public static Button.ButtonStyle buttonStyle_left;
    public static Button.ButtonStyle buttonStyle_right;
    /**
     * A single Image actor that is shared by all readers. A scene2d actor has one parent, so
     * adding it to a second group takes it out of the first.
     */
    public static Image text_toys;
    /**
     * The card style from skin_engine, with its disabled drawable replaced by backofcard from the
     * other skin. Skin.get hands back the instance the skin stores, so this change also shows for
     * anyone else who fetches card from skin_engine.
     */
    public static ImageButton.ImageButtonStyle buttonStyle_card;
    public static Button.ButtonStyle buttonStyle_toys;
    public static Button.ButtonStyle buttonStyle_play;

    /**
     * Drawables from skin_engine. The center one is read from the region named star_big.
     */
    public static Drawable star_center;
    public static Drawable star_left;
    public static Drawable star_right;
    /**
     * Each of these seven lists holds four sprites from skin, in the name order egg4_x, egg3_x,
     * egg2_x, egg1_x. The suffix runs _5, _4, _3, _2, _1 and _0, and the last list uses names with
     * no suffix.
     */
    public static ArrayList<Sprite> icyEgg = new ArrayList<Sprite>();
    public static ArrayList<Sprite> peppaEgg = new ArrayList<Sprite>();
    public static ArrayList<Sprite> elsaEgg = new ArrayList<Sprite>();
    public static ArrayList<Sprite> angrybirdsEgg = new ArrayList<Sprite>();
    public static ArrayList<Sprite> hulkEgg = new ArrayList<Sprite>();
    public static ArrayList<Sprite> turtleEgg = new ArrayList<Sprite>();
    public static ArrayList<Sprite> minionEgg = new ArrayList<Sprite>();
    public static ArrayList<ImageCustom> imageCustomArrayList = new ArrayList<ImageCustom>();

    /**
     * Fetched from the manager passed to the first init call. They are null until that call runs.
     */
    public static Sound sound_crumple;
    public static Sound sound_win;
    public static Sound sound_bite;
    public static Sound sound_pop;

    /**
     * Needs a manager that has already loaded Crumple.ogg, Win.ogg, Bite.ogg, Pop.ogg, skin.atlas
     * and skin_engine.atlas. AssetManager.get throws for any asset that is not loaded. A null
     * argument throws at the first sound fetch, before the guard is set.
     */
    public static void init(AssetManager assetManager_){

        // Only a first call gets through. Once the guard is set, later calls return without
        // touching any field.
        if (assetManager == null) {

            // The sounds are read from the argument before the guard field is assigned. If one of
            // them is missing, the call throws while the guard is still null, so a later call can
            // try again.
            sound_crumple = assetManager_.get("Crumple.ogg", Sound.class);
            sound_win = assetManager_.get("Win.ogg", Sound.class);
            sound_bite = assetManager_.get("Bite.ogg", Sound.class);
            sound_pop = assetManager_.get("Pop.ogg", Sound.class);

            // From here on init is treated as done. If a skin lookup below throws, the fields
            // after it stay unset and further calls skip the whole block.
            assetManager = assetManager_;

            // The skin is built from the atlas first, so its regions are registered before
            // skin_engine.json is read and can refer to them by name.
            skin_engine = new Skin(assetManager.get("skin_engine.atlas", TextureAtlas.class));
            skin_engine.load(Gdx.files.internal("skin_engine.json"));

            buttonStyle_moregames = skin_engine.get("moregames", Button.ButtonStyle.class);
            buttonStyle_twitter = skin_engine.get("twitter", Button.ButtonStyle.class);
            buttonStyle_youtube = skin_engine.get("youtube", Button.ButtonStyle.class);

            buttonStyle_newgame = skin_engine.get("newgame", Button.ButtonStyle.class);
            buttonStyle_ban1 = skin_engine.get("ban1", Button.ButtonStyle.class);
            buttonStyle_ban2 = skin_engine.get("ban2", Button.ButtonStyle.class);
            buttonStyle_sound = skin_engine.get("sound", Button.ButtonStyle.class);
            buttonStyle_left = skin_engine.get("left", Button.ButtonStyle.class);
            buttonStyle_right = skin_engine.get("right", Button.ButtonStyle.class);
            buttonStyle_continue = skin_engine.get("continue", Button.ButtonStyle.class);
            buttonStyle_toys = skin_engine.get("toys", Button.ButtonStyle.class);
            buttonStyle_play = skin_engine.get("play", Button.ButtonStyle.class);

            // The same atlas-then-json order is kept for the second skin, which the egg lists and
            // the toys need.
            skin = new Skin(assetManager.get("skin.atlas", TextureAtlas.class));
            skin.load(Gdx.files.internal("skin.json"));

            // The first four egg entries are the same four region names that icyEgg uses below.
            egg.add(skin.getSprite("egg4_5"));
            egg.add(skin.getSprite("egg3_5"));
            egg.add(skin.getSprite("egg2_5"));
            egg.add(skin.getSprite("egg1_5"));

            // The remaining six egg entries fill indices 4 to 9, so egg ends with ten sprites.
            egg.add(skin_engine.getSprite("egg0"));
            egg.add(skin_engine.getSprite("egg-1"));
            egg.add(skin_engine.getSprite("egg-2"));
            egg.add(skin_engine.getSprite("egg-3"));
            egg.add(skin_engine.getSprite("egg-4"));
            egg.add(skin_engine.getSprite("egg-4_1"));

            icyEgg.add(skin.getSprite("egg4_5"));
            icyEgg.add(skin.getSprite("egg3_5"));
            icyEgg.add(skin.getSprite("egg2_5"));
            icyEgg.add(skin.getSprite("egg1_5"));

            peppaEgg.add(skin.getSprite("egg4_4"));
            peppaEgg.add(skin.getSprite("egg3_4"));
            peppaEgg.add(skin.getSprite("egg2_4"));
            peppaEgg.add(skin.getSprite("egg1_4"));

            elsaEgg.add(skin.getSprite("egg4_3"));
            elsaEgg.add(skin.getSprite("egg3_3"));
            elsaEgg.add(skin.getSprite("egg2_3"));
            elsaEgg.add(skin.getSprite("egg1_3"));

            angrybirdsEgg.add(skin.getSprite("egg4_2"));
            angrybirdsEgg.add(skin.getSprite("egg3_2"));
            angrybirdsEgg.add(skin.getSprite("egg2_2"));
            angrybirdsEgg.add(skin.getSprite("egg1_2"));

            hulkEgg.add(skin.getSprite("egg4_1"));
            hulkEgg.add(skin.getSprite("egg3_1"));
            hulkEgg.add(skin.getSprite("egg2_1"));
            hulkEgg.add(skin.getSprite("egg1_1"));

            turtleEgg.add(skin.getSprite("egg4_0"));
            turtleEgg.add(skin.getSprite("egg3_0"));
            turtleEgg.add(skin.getSprite("egg2_0"));
            turtleEgg.add(skin.getSprite("egg1_0"));

            minionEgg.add(skin.getSprite("egg4"));
            minionEgg.add(skin.getSprite("egg3"));
            minionEgg.add(skin.getSprite("egg2"));
            minionEgg.add(skin.getSprite("egg1"));


            buttonStyle_card = skin_engine.get("card", ImageButton.ImageButtonStyle.class);
            buttonStyle_card.disabled = skin.getDrawable("backofcard");

            // Built by hand rather than read from a skin, so it needs egg to be filled first. Its
            // up drawable is the egg.get(0) sprite.
            buttonStyle_egg = new Button.ButtonStyle();
            // A ButtonStyle with only up set shows that same drawable when the button is pressed,
            // checked or disabled.
            buttonStyle_egg.up = new TextureRegionDrawable(egg.get(0));

            // darkspot is kept as a Sprite, while the rest of this group are Drawables ready for
            // Image or style use.
            darkspot = skin_engine.getSprite("darkspot");
            transbg = skin_engine.getDrawable("transbg");
            star_center = skin_engine.getDrawable("star_big");
            star_left = skin_engine.getDrawable("star_left");
            star_right = skin_engine.getDrawable("star_right");

            text0 = skin_engine.getDrawable("text0");
            text1 = skin_engine.getDrawable("text1");
            // text0 and text1 stay Drawables, but text_toys is wrapped in an Image here, once, and
            // is not rebuilt on later calls.
            text_toys =  new Image(skin_engine.getDrawable("text_toys"));

            // each toy sprite is scaled to a width of 260 at the current screen scale, keeping its aspect ratio
            toys.add(skin.getSprite("toy0")); float adjR0 = 260 * CarsCardMatch.screenScale.x / toys.get(toys.size() - 1).getWidth(); toys.get(toys.size() - 1).setSize(toys.get(toys.size() - 1).getWidth() * adjR0, toys.get(toys.size() - 1).getHeight() * adjR0);
            // toys.size() - 1 always points at the sprite just added. Worked example: with
            // screenScale.x = 1.5 and a 200 x 300 region, adjR1 = 260 * 1.5 / 200 = 1.95, so the
            // size becomes 390 x 585. A region of zero width would give an infinite ratio.
            toys.add(skin.getSprite("toy1")); float adjR1 = 260 * CarsCardMatch.screenScale.x / toys.get(toys.size() - 1).getWidth(); toys.get(toys.size() - 1).setSize(toys.get(toys.size() - 1).getWidth() * adjR1, toys.get(toys.size() - 1).getHeight() * adjR1);
            toys.add(skin.getSprite("toy10")); float adjR2 = 260 * CarsCardMatch.screenScale.x / toys.get(toys.size() - 1).getWidth(); toys.get(toys.size() - 1).setSize(toys.get(toys.size() - 1).getWidth() * adjR2, toys.get(toys.size() - 1).getHeight() * adjR2);
            toys.add(skin.getSprite("toy11")); float adjR3 = 260 * CarsCardMatch.screenScale.x / toys.get(toys.size() - 1).getWidth(); toys.get(toys.size() - 1).setSize(toys.get(toys.size() - 1).getWidth() * adjR3, toys.get(toys.size() - 1).getHeight() * adjR3);
            toys.add(skin.getSprite("toy12")); float adjR4 = 260 * CarsCardMatch.screenScale.x / toys.get(toys.size() - 1).getWidth(); toys.get(toys.size() - 1).setSize(toys.get(toys.size() - 1).getWidth() * adjR4, toys.get(toys.size() - 1).getHeight() * adjR4);
            toys.add(skin.getSprite("toy13")); float adjR5 = 260 * CarsCardMatch.screenScale.x / toys.get(toys.size() - 1).getWidth(); toys.get(toys.size() - 1).setSize(toys.get(toys.size() - 1).getWidth() * adjR5, toys.get(toys.size() - 1).getHeight() * adjR5);
            toys.add(skin.getSprite("toy14")); float adjR6 = 260 * CarsCardMatch.screenScale.x/ toys.get(toys.size() - 1).getWidth(); toys.get(toys.size() - 1).setSize(toys.get(toys.size() - 1).getWidth() * adjR6, toys.get(toys.size() - 1).getHeight() * adjR6);
            toys.add(skin.getSprite("toy15")); float adjR7 = 260 * CarsCardMatch.screenScale.x / toys.get(toys.size() - 1).getWidth(); toys.get(toys.size() - 1).setSize(toys.get(toys.size() - 1).getWidth() * adjR7, toys.get(toys.size() - 1).getHeight() * adjR7);
            toys.add(skin.getSprite("toy16")); float adjR8 = 260 * CarsCardMatch.screenScale.x / toys.get(toys.size() - 1).getWidth(); toys.get(toys.size() - 1).setSize(toys.get(toys.size() - 1).getWidth() * adjR8, toys.get(toys.size() - 1).getHeight() * adjR8);
            toys.add(skin.getSprite("toy17")); float adjR9 = 260 * CarsCardMatch.screenScale.x / toys.get(toys.size() - 1).getWidth(); toys.get(toys.size() - 1).setSize(toys.get(toys.size() - 1).getWidth() * adjR9, toys.get(toys.size() - 1).getHeight() * adjR9);
            toys.add(skin.getSprite("toy18")); float adjR10 = 260 * CarsCardMatch.screenScale.x / toys.get(toys.size() - 1).getWidth(); toys.get(toys.size() - 1).setSize(toys.get(toys.size() - 1).getWidth() * adjR10, toys.get(toys.size() - 1).getHeight() * adjR10);
            toys.add(skin.getSprite("toy19")); float adjR11 = 260 * CarsCardMatch.screenScale.x / toys.get(toys.size() - 1).getWidth(); toys.get(toys.size() - 1).setSize(toys.get(toys.size() - 1).getWidth() * adjR11, toys.get(toys.size() - 1).getHeight() * adjR11);
            toys.add(skin.getSprite("toy20")); float adjR12 = 260 * CarsCardMatch.screenScale.x / toys.get(toys.size() - 1).getWidth(); toys.get(toys.size() - 1).setSize(toys.get(toys.size() - 1).getWidth() * adjR12, toys.get(toys.size() - 1).getHeight() * adjR12);
            toys.add(skin.getSprite("toy21")); float adjR13 = 260 * CarsCardMatch.screenScale.x / toys.get(toys.size() - 1).getWidth(); toys.get(toys.size() - 1).setSize(toys.get(toys.size() - 1).getWidth() * adjR13, toys.get(toys.size() - 1).getHeight() * adjR13);
            toys.add(skin.getSprite("toy22")); float adjR14 = 260 * CarsCardMatch.screenScale.x / toys.get(toys.size() - 1).getWidth(); toys.get(toys.size() - 1).setSize(toys.get(toys.size() - 1).getWidth() * adjR14, toys.get(toys.size() - 1).getHeight() * adjR14);
            toys.add(skin.getSprite("toy23")); float adjR15 = 260 * CarsCardMatch.screenScale.x / toys.get(toys.size() - 1).getWidth(); toys.get(toys.size() - 1).setSize(toys.get(toys.size() - 1).getWidth() * adjR15, toys.get(toys.size() - 1).getHeight() * adjR15);
            toys.add(skin.getSprite("toy24")); float adjR16 = 260 * CarsCardMatch.screenScale.x / toys.get(toys.size() - 1).getWidth(); toys.get(toys.size() - 1).setSize(toys.get(toys.size() - 1).getWidth() * adjR16, toys.get(toys.size() - 1).getHeight() * adjR16);
            toys.add(skin.getSprite("toy25")); float adjR17 = 260 * CarsCardMatch.screenScale.x / toys.get(toys.size() - 1).getWidth(); toys.get(toys.size() - 1).setSize(toys.get(toys.size() - 1).getWidth() * adjR17, toys.get(toys.size() - 1).getHeight() * adjR17);
            toys.add(skin.getSprite("toy26")); float adjR18 = 260 * CarsCardMatch.screenScale.x / toys.get(toys.size() - 1).getWidth(); toys.get(toys.size() - 1).setSize(toys.get(toys.size() - 1).getWidth() * adjR18, toys.get(toys.size() - 1).getHeight() * adjR18);
            toys.add(skin.getSprite("toy27")); float adjR19 = 260 * CarsCardMatch.screenScale.x / toys.get(toys.size() - 1).getWidth(); toys.get(toys.size() - 1).setSize(toys.get(toys.size() - 1).getWidth() * adjR19, toys.get(toys.size() - 1).getHeight() * adjR19);
            toys.add(skin.getSprite("toy28")); float adjR20 = 260 * CarsCardMatch.screenScale.x / toys.get(toys.size() - 1).getWidth(); toys.get(toys.size() - 1).setSize(toys.get(toys.size() - 1).getWidth() * adjR20, toys.get(toys.size() - 1).getHeight() * adjR20);
            toys.add(skin.getSprite("toy29")); float adjR21 = 260 * CarsCardMatch.screenScale.x / toys.get(toys.size() - 1).getWidth(); toys.get(toys.size() - 1).setSize(toys.get(toys.size() - 1).getWidth() * adjR21, toys.get(toys.size() - 1).getHeight() * adjR21);
            toys.add(skin.getSprite("toy30")); float adjR22 = 260 * CarsCardMatch.screenScale.x / toys.get(toys.size() - 1).getWidth(); toys.get(toys.size() - 1).setSize(toys.get(toys.size() - 1).getWidth() * adjR22, toys.get(toys.size() - 1).getHeight() * adjR22);
            // toy7, toy8 and toy9 come after toy30, so they sit at indices 23, 24 and 25.
            toys.add(skin.getSprite("toy7")); float adjR23 = 260 * CarsCardMatch.screenScale.x / toys.get(toys.size() - 1).getWidth(); toys.get(toys.size() - 1).setSize(toys.get(toys.size() - 1).getWidth() * adjR23, toys.get(toys.size() - 1).getHeight() * adjR23);
            toys.add(skin.getSprite("toy8")); float adjR24 = 260 * CarsCardMatch.screenScale.x / toys.get(toys.size() - 1).getWidth(); toys.get(toys.size() - 1).setSize(toys.get(toys.size() - 1).getWidth() * adjR24, toys.get(toys.size() - 1).getHeight() * adjR24);
            toys.add(skin.getSprite("toy9")); float adjR25 = 260 * CarsCardMatch.screenScale.x / toys.get(toys.size() - 1).getWidth(); toys.get(toys.size() - 1).setSize(toys.get(toys.size() - 1).getWidth() * adjR25, toys.get(toys.size() - 1).getHeight() * adjR25);

            // toy2 to toy6 are added last, at indices 26 to 30. They are scaled to the same
            // 260-wide target as every other toy.
            toys.add(skin.getSprite("toy2")); float adjR26 = 260 * CarsCardMatch.screenScale.x / toys.get(toys.size() - 1).getWidth(); toys.get(toys.size() - 1).setSize(toys.get(toys.size() - 1).getWidth() * adjR26, toys.get(toys.size() - 1).getHeight() * adjR26);
            toys.add(skin.getSprite("toy3")); float adjR27 = 260 * CarsCardMatch.screenScale.x / toys.get(toys.size() - 1).getWidth(); toys.get(toys.size() - 1).setSize(toys.get(toys.size() - 1).getWidth() * adjR27, toys.get(toys.size() - 1).getHeight() * adjR27);
            toys.add(skin.getSprite("toy4")); float adjR28 = 260 * CarsCardMatch.screenScale.x / toys.get(toys.size() - 1).getWidth(); toys.get(toys.size() - 1).setSize(toys.get(toys.size() - 1).getWidth() * adjR28, toys.get(toys.size() - 1).getHeight() * adjR28);
            toys.add(skin.getSprite("toy5")); float adjR29 = 260 * CarsCardMatch.screenScale.x / toys.get(toys.size() - 1).getWidth(); toys.get(toys.size() - 1).setSize(toys.get(toys.size() - 1).getWidth() * adjR29, toys.get(toys.size() - 1).getHeight() * adjR29);
            // After this line toys holds 31 sprites, each 260 * screenScale.x wide, with its
            // height scaled by the same ratio.
            toys.add(skin.getSprite("toy6")); float adjR30 = 260 * CarsCardMatch.screenScale.x / toys.get(toys.size() - 1).getWidth(); toys.get(toys.size() - 1).setSize(toys.get(toys.size() - 1).getWidth() * adjR30, toys.get(toys.size() - 1).getHeight() * adjR30);

        }

    }

}
