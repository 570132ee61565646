/*
 * Wraps a decoded Bitmap so AndroidGraphics can draw it behind Image.
 */
package game.engine.framework.impl;

import android.graphics.Bitmap;

import game.engine.framework.Image;

public class AndroidImage implements Image {
    final Bitmap bitmap;

    AndroidImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
