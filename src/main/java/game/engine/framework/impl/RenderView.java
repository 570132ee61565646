package game.engine.framework.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

/**
 * The game loop on the UI thread: while resumed, each frame updates and paints the current
 * screen, then the frame buffer is drawn scaled onto this view.
 */
public class RenderView extends View implements Runnable {
    private static final long FRAME_MILLIS = 16;
    private final GameActivity game;
    private final Bitmap frameBuffer;
    private final Rect dstRect = new Rect();
    private boolean running;
    private long lastFrameNanos;

    public RenderView(GameActivity game, Bitmap frameBuffer) {
        super(game);
        this.game = game;
        this.frameBuffer = frameBuffer;
    }

    public void resume() {
        running = true;
        lastFrameNanos = System.nanoTime();
        removeCallbacks(this);
        post(this);
    }

    public void pause() {
        running = false;
        removeCallbacks(this);
    }

    @Override
    public void run() {
        if (!running) {
            return;
        }
        long now = System.nanoTime();
        // In hundredths of a second.
        float deltaTime = (now - lastFrameNanos) / 10000000.0f;
        lastFrameNanos = now;
        game.getScreen().update(deltaTime);
        game.getScreen().paint(deltaTime);
        invalidate();
        postDelayed(this, FRAME_MILLIS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        dstRect.set(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(frameBuffer, null, dstRect, null);
    }
}
