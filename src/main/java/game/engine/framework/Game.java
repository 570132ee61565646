package game.engine.framework;

/**
 * The host of the screens: it owns the frame buffer's graphics, the touch input and the audio.
 */
public interface Game {
    Graphics getGraphics();

    Input getInput();

    Audio getAudio();

    void setScreen(Screen screen);

    Screen getScreen();

    Screen getStartScreen();

    void endGame(int score);
}
