/*
 * Turns a sound file name into a Sound that can be played later.
 */
package game.engine.framework;

public interface Audio {
    Sound createSound(String fileName);
}
