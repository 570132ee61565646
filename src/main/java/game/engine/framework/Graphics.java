/*
 * Declares the drawing calls a screen makes each frame: loading an image in one of two pixel
 * formats, drawing it whole or by source region, filling with a colour, and drawing text and
 * filled rectangles.
 */
package game.engine.framework;

import android.graphics.Paint;

/**
 * Draws on the game's frame buffer, in frame-buffer pixels.
 */
public interface Graphics {
    enum ImageFormat {
        RGB565, ARGB4444
    }

    Image newImage(String fileName, ImageFormat format);

    void drawImage(Image image, int x, int y);

    void drawImageRegion(Image image, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight);

    void drawARGB(int a, int r, int g, int b);

    void drawString(String text, int x, int y, Paint paint);

    void drawRect(int x, int y, int width, int height, int color);
}
