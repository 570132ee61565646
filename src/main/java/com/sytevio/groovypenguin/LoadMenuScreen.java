package com.sytevio.groovypenguin;

import game.engine.framework.Game;
import game.engine.framework.Graphics;
import game.engine.framework.Screen;

public class LoadMenuScreen extends Screen {

    public LoadMenuScreen(Game game) {
        super(game);
    }

    /**
     * Loads the menu image first, then hands over to LoadingScreen. paint draws nothing, so this
     * screen lasts only until the switch.
     */
    @Override
    public void update(float deltaTime) {

        Assets.splash = game.getGraphics().newImage("load_menu.jpg",
                Graphics.ImageFormat.RGB565);

        game.setScreen(new LoadingScreen(game));
    }

    @Override
    public void paint(float deltaTime) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {

    }

    @Override
    public void backButton() {

    }

}
