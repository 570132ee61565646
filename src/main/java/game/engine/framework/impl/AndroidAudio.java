/*
 * Loads each sound file from the app's assets into one shared SoundPool and returns a Sound that
 * replays it by the pool id that load gave back.
 */
package game.engine.framework.impl;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

import game.engine.framework.Audio;
import game.engine.framework.Sound;

/**
 * Short sounds from assets/, played through one SoundPool.
 */
public class AndroidAudio implements Audio {
    private final AssetManager assets;
    private final SoundPool soundPool;

    public AndroidAudio(AssetManager assets) {
        this.assets = assets;
        // At most 20 sounds play at once, on the music stream; the last argument is the pool's
        // sample-rate quality setting.
        this.soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
    }

    @Override
    public Sound createSound(String fileName) {
        try (AssetFileDescriptor descriptor = assets.openFd(fileName)) {
            final int soundId = soundPool.load(descriptor, 0);
            return new Sound() {
                @Override
                public void play(float volume) {
                    // Equal left and right volume, priority 0, no loop and playback rate 1.
                    soundPool.play(soundId, volume, volume, 0, 0, 1);
                }
            };
        } catch (IOException e) {
            // A missing or unreadable asset becomes an unchecked exception naming the file, so
            // callers need no try block.
            throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
        }
    }
}
