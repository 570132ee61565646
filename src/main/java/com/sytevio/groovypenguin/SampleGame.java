/*
 * Game activity built on GameActivity. getStartScreen initializes Assets once per instance, reads
 * the map1 raw resource and returns a LoadMenuScreen. onResume and onPause keep the static
 * MainActivity.music player in step with this screen, creating it if it is null. endGame stores
 * the final score, disposes the screen and finishes with the score as the result; then
 * System.exit(0) ends the whole process.
 */
package com.sytevio.groovypenguin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import game.engine.framework.Screen;
import game.engine.framework.impl.GameActivity;

public class SampleGame extends GameActivity {

    public int finalScore;

    /**
     * Reads line by line and appends a newline after each, so the text always ends with a newline.
     * An IOException ends the loop silently and returns what was read; the stream is closed in
     * finally either way.
     */
    private static String readStream(InputStream is) {

        BufferedReader rd = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = "";
        try {
            while ((line = rd.readLine()) != null) {
                sb.append(line + '\n');
            }
        } catch (IOException e) {
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
        return sb.toString();
    }

    /**
     * Makes Assets.initialize run at most once per activity instance.
     */
    boolean needsInit = true;

    @Override
    public Screen getStartScreen() {
        if (needsInit) {
            Assets.initialize(this);
            needsInit = false;
        }
        InputStream is = getResources().openRawResource(R.raw.map1);
        readStream(is);
        return new LoadMenuScreen(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MainActivity.music.pause();
    }

    public static Context appContext;

    @Override
    public void onBackPressed() {
        // Back is handed to the current screen instead of finishing the activity.
        getScreen().backButton();
    }

    @Override
    public void endGame(int finalscore) {
        finalScore = finalscore;

        getScreen().dispose();
        finish();
        System.exit(0);

    }

    @Override
    public void finish() {
        Intent resultIntent = new Intent();
        // Puts finalScore in the result; it stays 0 unless endGame set it first.
        resultIntent.putExtra("score", finalScore);
        setResult(Activity.RESULT_OK, resultIntent);
        super.finish();
    }

    @Override
	public void onResume() {
		super.onResume();

        // Refreshed on every resume so the static context matches this instance.
        appContext = getBaseContext();

		if (MainActivity.music == null) {
            MainActivity.music = MediaPlayer.create(appContext, R.raw.groovypenguin);
            MainActivity.music.setLooping(true);
            MainActivity.music.setVolume(0.85f, 0.85f);
        }
		// prepare only works from an initialized or stopped state; the exceptions are caught so
		// start is still tried.
		if (!MainActivity.music.isPlaying()) {
			try {
                MainActivity.music.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// start itself can throw IllegalStateException, for example on a released player, which is
		// caught and logged.
		try {
            MainActivity.music.start();
		} catch (IllegalStateException e1) {
			e1.printStackTrace();
		}
		
	}

}
