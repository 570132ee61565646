package game.engine.framework;

/**
 * An image loaded by Graphics.newImage, drawn by Graphics.
 */
public interface Image {
}
