/*
 * A loaded sound that plays at a given volume when asked.
 */
package game.engine.framework;

public interface Sound {
    void play(float volume);
}
