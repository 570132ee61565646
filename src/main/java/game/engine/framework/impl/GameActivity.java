/*
 * Builds the engine in onCreate: one RGB565 frame buffer shared by the RenderView that shows it
 * and the AndroidGraphics that draws into it, touch input scaled to that buffer's size, and audio.
 * The current screen follows the activity's lifecycle: it is resumed before the loop starts,
 * paused after the loop stops, and disposed when the activity is finishing. setScreen swaps
 * screens by pausing and disposing the old one and resuming the new one before making it current.
 */
package game.engine.framework.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import game.engine.framework.Audio;
import game.engine.framework.Game;
import game.engine.framework.Graphics;
import game.engine.framework.Input;
import game.engine.framework.Screen;

/**
 * An activity that is the Game: full screen, a 1280x800 frame buffer scaled onto its view, and
 * the loop running while resumed. Subclasses give the start screen and end the game.
 */
public abstract class GameActivity extends Activity implements Game {
    public static final int FRAME_WIDTH = 1280;
    public static final int FRAME_HEIGHT = 800;

    private RenderView renderView;
    private Graphics graphics;
    private Input input;
    private Audio audio;
    private Screen screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Bitmap frameBuffer = Bitmap.createBitmap(FRAME_WIDTH, FRAME_HEIGHT, Bitmap.Config.RGB_565);
        renderView = new RenderView(this, frameBuffer);
        graphics = new AndroidGraphics(getAssets(), frameBuffer);
        input = new AndroidInput(renderView, FRAME_WIDTH, FRAME_HEIGHT);
        audio = new AndroidAudio(getAssets());
        // The start screen is asked for only after graphics, input and audio are set, so its
        // constructor can already reach them through the game.
        screen = getStartScreen();
        setContentView(renderView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Screen first, then loop, so the first frame runs against a resumed screen.
        screen.resume();
        renderView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The loop stops before the screen pauses, so no frame runs on a paused screen.
        renderView.pause();
        screen.pause();
        // isFinishing separates a final close from a pause that may be followed by a resume; only
        // the final close disposes the screen.
        if (isFinishing()) {
            screen.dispose();
        }
    }

    @Override
    public Graphics getGraphics() {
        return graphics;
    }

    @Override
    public Input getInput() {
        return input;
    }

    @Override
    public Audio getAudio() {
        return audio;
    }

    @Override
    public void setScreen(Screen screen) {
        // A null screen would make the loop's next getScreen().update throw, so it is rejected
        // before the current screen is torn down.
        if (screen == null) {
            throw new IllegalArgumentException("Screen must not be null");
        }
        // The old screen stays current until the last line, so getScreen returns it while it is
        // paused and disposed.
        this.screen.pause();
        this.screen.dispose();
        screen.resume();
        this.screen = screen;
    }

    @Override
    public Screen getScreen() {
        return screen;
    }
}
