/*
 * Implements Graphics with one Canvas bound to the frame buffer bitmap that RenderView shows, so
 * every draw call lands in that buffer and not on the screen directly. Images are decoded from
 * assets into AndroidImage wrappers, and each draw call unwraps them back to their bitmap. The
 * Paint and the two Rects are fields reused by every call rather than made per call, so calls
 * overlapping from two threads would share them.
 */
package game.engine.framework.impl;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;

import game.engine.framework.Graphics;
import game.engine.framework.Image;

/**
 * Draws on the frame buffer bitmap; images come from assets/.
 */
public class AndroidGraphics implements Graphics {
    private final AssetManager assets;
    private final Canvas canvas;
    private final Paint paint = new Paint();
    private final Rect srcRect = new Rect();
    private final Rect dstRect = new Rect();

    public AndroidGraphics(AssetManager assets, Bitmap frameBuffer) {
        this.assets = assets;
        this.canvas = new Canvas(frameBuffer);
    }

    @Override
    public Image newImage(String fileName, ImageFormat format) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Any format other than RGB565 is decoded as ARGB_4444, the one of the two that keeps an
        // alpha channel.
        options.inPreferredConfig = format == ImageFormat.RGB565
                ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_4444;
        try (InputStream in = assets.open(fileName)) {
            // decodeStream returns null rather than throwing when it can't read the data as an
            // image, so that case is turned into an exception here as well.
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) {
                throw new RuntimeException("Couldn't decode '" + fileName + "'");
            }
            return new AndroidImage(bitmap);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load '" + fileName + "'", e);
        }
    }

    @Override
    public void drawImage(Image image, int x, int y) {
        // The cast means only images made by newImage can be passed; a null paint draws the bitmap
        // with default settings.
        canvas.drawBitmap(((AndroidImage) image).bitmap, x, y, null);
    }

    @Override
    public void drawImageRegion(Image image, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight) {
        // Rect takes right and bottom edges, so the size is added to each origin; both rects have
        // the same size, so the region is drawn unscaled. Example: a 50x40 region at (100, 0)
        // drawn at (10, 20) fills 10..60 across and 20..60 down.
        srcRect.set(srcX, srcY, srcX + srcWidth, srcY + srcHeight);
        dstRect.set(x, y, x + srcWidth, y + srcHeight);
        canvas.drawBitmap(((AndroidImage) image).bitmap, srcRect, dstRect, null);
    }

    @Override
    public void drawARGB(int a, int r, int g, int b) {
        canvas.drawARGB(a, r, g, b);
    }

    @Override
    public void drawString(String text, int x, int y, Paint paint) {
        // The caller's paint is used here, not the shared field.
        canvas.drawText(text, x, y, paint);
    }

    @Override
    public void drawRect(int x, int y, int width, int height, int color) {
        // The shared paint is set to fill and the given colour on every call, so nothing left from
        // an earlier call carries over.
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(x, y, x + width, y + height, paint);
    }
}
