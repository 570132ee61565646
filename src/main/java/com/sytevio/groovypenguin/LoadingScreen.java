/*
 * Shows a splash image while loading every image and sound the game uses into the static Assets
 * fields, then replaces itself with a GameScreen. All loading happens in the first update call, so
 * paint only ever draws the splash; back, pause, resume and dispose do nothing.
 */
package com.sytevio.groovypenguin;

import game.engine.framework.Game;
import game.engine.framework.Graphics;
import game.engine.framework.Graphics.ImageFormat;
import game.engine.framework.Screen;

public class LoadingScreen extends Screen {
    public LoadingScreen(Game game) {
        super(game);
    }

    @Override
    public void backButton() {
    }

    @Override
    public void dispose() {
    }

    /**
     * Draws the splash at the top-left corner.
     */
    @Override
    public void paint(float deltaTime) {
        Graphics g = this.game.getGraphics();
        g.drawImage(Assets.splash, 0, 0);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    /**
     * GameScreen is created last because its constructor runs initialize, which reads Assets
     * images such as the penguin, star frames and buttons that are loaded above.
     */
    @Override
    public void update(float deltaTime) {
        Graphics g = this.game.getGraphics();
        // ARGB4444 keeps an alpha channel and RGB565 has none, so the format chosen for each file
        // decides whether it can be partly transparent.
        g.newImage("main_menu.jpg", ImageFormat.RGB565);
        Assets.background = g.newImage("cloud_landscape_cubic.jpg", ImageFormat.RGB565);
        Assets.penguin = g.newImage("groovypenguin.png", ImageFormat.ARGB4444);
        Assets.penguinRotated = g.newImage("groovypenguin_rot.png", ImageFormat.ARGB4444);
        Assets.penguinRotatedCopy = g.newImage("groovypenguin_rot.png", ImageFormat.ARGB4444);
        Assets.penguinJump = g.newImage("groovypenguin_jump.png", ImageFormat.ARGB4444);
        Assets.penguinDuck = g.newImage("groovypenguin_duck.png", ImageFormat.ARGB4444);
        // Sounds come from the game's audio and back GameScreen's jump and score events.
        Assets.jumpSound = this.game.getAudio().createSound("jump.ogg");
        Assets.scoreSound = this.game.getAudio().createSound("score.ogg");
        Assets.score10Sound = this.game.getAudio().createSound("score10.ogg");
        Assets.starAnim1 = g.newImage("star_anim1.png", ImageFormat.ARGB4444);
        Assets.starAnim2 = g.newImage("star_anim2.png", ImageFormat.ARGB4444);
        Assets.starAnim3 = g.newImage("star_anim3.png", ImageFormat.ARGB4444);
        Assets.starAnim4 = g.newImage("star_anim4.png", ImageFormat.ARGB4444);
        Assets.levelTextGroovy = g.newImage("gamelevel_text_groovy.png", ImageFormat.ARGB4444);
        Assets.levelTextBasic = g.newImage("gamelevel_text_basic.png", ImageFormat.ARGB4444);
        Assets.tileDirt = g.newImage("tiledirt.png", ImageFormat.RGB565);
        g.newImage("flower_y.png", ImageFormat.RGB565);
        g.newImage("tilegrassbot.png", ImageFormat.RGB565);
        g.newImage("tilegrassleft.png", ImageFormat.RGB565);
        g.newImage("tilegrassright.png", ImageFormat.RGB565);
        g.newImage("tileinvinsible.png", ImageFormat.RGB565);
        Assets.flowerShaft = g.newImage("flower_shaft.png", ImageFormat.ARGB4444);
        Assets.flowerY = g.newImage("flower_y.png", ImageFormat.ARGB4444);
        Assets.flowerRose = g.newImage("flower_rose.png", ImageFormat.ARGB4444);
        Assets.flowerRoseShiny = g.newImage("flower_rose_shiny.png", ImageFormat.ARGB4444);
        Assets.flowerShinyPink = g.newImage("flower_shiny_pink.png", ImageFormat.ARGB4444);
        Assets.flowerShinyTurkos = g.newImage("flower_shiny_turkos.png", ImageFormat.ARGB4444);
        Assets.tileFlower = g.newImage("tile_flower.png", ImageFormat.ARGB4444);
        Assets.tileFlowerWhite = g.newImage("tile_flower_white.png", ImageFormat.ARGB4444);
        g.newImage("jump_button.png", ImageFormat.RGB565);
        Assets.jumpButton = g.newImage("button_jump_unpressed.png", ImageFormat.RGB565);
        Assets.jumpButtonPressed = g.newImage("button_jump_pressed.png", ImageFormat.RGB565);
        Assets.forwardButton = g.newImage("button_fw_unpressed.png", ImageFormat.RGB565);
        Assets.forwardButtonPressed = g.newImage("button_fw_pressed.png", ImageFormat.RGB565);
        Assets.rejumpButton = g.newImage("button_gamemenu_rejump.png", ImageFormat.RGB565);
        Assets.menuButton = g.newImage("button_gamemenu_menu.png", ImageFormat.RGB565);
        this.game.setScreen(new GameScreen(this.game));
    }
}
