/*
 * Drives SampleGame end to end under Robolectric. setUp builds the activity, and frames advances
 * the main looper in 16 ms steps so that RenderView's posted loop gets its turn. touch sends a
 * MotionEvent to the content view's child and then runs a frame so the screen reads it. Tests pick
 * a level, jump, fall to game over and end the game, reading GameScreen's state from its fields
 * and its private columns list by reflection.
 */
package com.sytevio.groovypenguin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.List;

/**
 * The game as SampleGame runs it: frames from GameActivity's loop, touches on its view (1280x800,
 * so view pixels are frame-buffer pixels).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
    private ActivityController<SampleGame> controller;
    private SampleGame game;
    private int soundsPlayed;

    @Before
    public void setUp() {
        // Every media file reports a 600000 ms length and no preparation delay, so the shadow
        // MediaPlayer can prepare and play the menu music.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        // music is a static field, so it is cleared to keep a player from an earlier test out of
        // this one.
        MainActivity.music = null;
        controller = Robolectric.buildActivity(SampleGame.class).setup();
        game = controller.get();
        // Three frames run before each test; the first test expects the screen to be in
        // ChooseLevel by then.
        frames(3);
    }

    private void frames(int count) {
        for (int i = 0; i < count; i++) {
            // Each step moves the looper clock 16 ms, the same delay RenderView posts itself with.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // setContentView put the RenderView in as the content view's only child, and AndroidInput
        // listens on it.
        View view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        // Down time and event time are both now, with meta state 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        frames(1);
    }

    private GameScreen screen() {
        return (GameScreen) game.getScreen();
    }

    @SuppressWarnings("unchecked")
    private List<Penguin2> columns() throws Exception {
        Field field = GameScreen.class.getDeclaredField("columns");
        field.setAccessible(true);
        return (List<Penguin2>) field.get(screen());
    }

    /** Picks Basic and lets the penguin land on the first flower. */
    private void startBasicRound() {
        touch(MotionEvent.ACTION_DOWN, 640, 200);
        frames(30);
    }

    /** Holds the jump button for holdMillis and lets go. */
    private void jump(long holdMillis) throws InterruptedException {
        touch(MotionEvent.ACTION_DOWN, 100, 700);
        // No frames run during the sleep; only the time between the down and the up changes.
        Thread.sleep(holdMillis);
        touch(MotionEvent.ACTION_UP, 100, 700);
    }

    /** Walks off the flower with the forward button and falls. */
    private void fallToGameOver() {
        touch(MotionEvent.ACTION_DOWN, 1150, 700);
        frames(20);
        touch(MotionEvent.ACTION_UP, 1150, 700);
        // Waits up to 100 more frames for the fall to end; the assert after it fails if it never
        // does.
        for (int i = 0; i < 100 && screen().state != GameScreen.GameState.GameOver; i++) {
            frames(1);
        }
        assertEquals(GameScreen.GameState.GameOver, screen().state);
    }

    /** Runs the action that ends the game; the process exit is stopped there. */
    private void expectGameEnd(Runnable action) {
        // A one-element array lets the anonymous manager set a flag that this method reads
        // afterwards.
        final boolean[] exited = {false};
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allowing every other permission keeps the manager from blocking the test's own work,
            // including putting the previous manager back.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing here stops System.exit, so the JVM running the tests lives on.
                exited[0] = true;
                throw new SecurityException("exit " + status);
            }
        });
        // Restoring the previous manager in finally happens even when the action fails for another
        // reason.
        try {
            action.run();
        } catch (RuntimeException expected) {
            // the stopped exit unwinds the frame
        } finally {
            System.setSecurityManager(previous);
        }
        // Besides the exit, the game must have finished itself with RESULT_OK.
        assertTrue("the game ended the process", exited[0]);
        assertTrue(game.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
    }

    @Test
    public void loadingOpensChooseLevelWithEveryAsset() throws Exception {
        // Every public field of Assets must be set by the time loading is done.
        assertEquals(GameScreen.GameState.ChooseLevel, screen().state);
        for (Field field : Assets.class.getFields()) {
            assertNotNull(field.getName(), field.get(null));
        }
    }

    @Test
    public void upperHalfPicksBasicLowerHalfGroovy() throws Exception {
        touch(MotionEvent.ACTION_DOWN, 640, 200);
        // Basic is mode 1; its round has 70 columns, and the one at index 7 has type 8.
        assertEquals(1, screen().mode);
        assertEquals(GameScreen.GameState.Running, screen().state);
        assertEquals(70, columns().size());
        assertEquals(8, columns().get(7).type);

        // A fresh GameScreen is installed so that the lower-half touch at y 600 is read as a level
        // choice again and picks mode 2.
        game.setScreen(new GameScreen(game));
        touch(MotionEvent.ACTION_DOWN, 640, 600);
        assertEquals(2, screen().mode);
        assertEquals(GameScreen.GameState.Running, screen().state);
    }

    @Test
    public void jumpToTheNextFlowerScores() throws Exception {
        startBasicRound();
        Penguin player = GameScreen.getPlayer();
        // 377 is the penguin's resting y on a flower.
        assertEquals(377, player.getY());
        int gap = 0;
        // Scans from column 8 for the next non-zero type; gap is its distance from column 7.
        // Example: the next flower at column 15 gives gap 8 and a hold of 8 * 125 - 200 = 800 ms.
        for (int i = 8; gap == 0; i++) {
            gap = columns().get(i).type != 0 ? i - 7 : 0;
        }
        // Sound has a single method, so a lambda stands in and counts the score sound's plays.
        Assets.scoreSound = volume -> soundsPlayed++;
        // 300, 800 or 1300 ms: the middles of the holds that reach a flower 4, 8 or 12 columns on
        jump(gap * 125 - 200);
        assertTrue(player.isLaunched());
        // Waits up to 100 frames for the landing to add the point.
        for (int i = 0; i < 100 && player.getScore() == 0; i++) {
            frames(1);
        }
        assertEquals(1, player.getScore());
        assertEquals(1, soundsPlayed);
        // shifted: the first column is back within one spacing, less this frame's scroll
        assertTrue(columns().get(0).getX() >= -50);

        // Holding forward at x 1150 must make the penguin dive and lower the first background's
        // offset; the up ends the dive at once.
        int offset = GameScreen.getBackgroundOne().getOffset();
        touch(MotionEvent.ACTION_DOWN, 1150, 700);
        frames(2);
        assertTrue(player.isDiving());
        assertTrue(GameScreen.getBackgroundOne().getOffset() < offset);
        touch(MotionEvent.ACTION_UP, 1150, 700);
        assertFalse(player.isDiving());
    }

    @Test
    public void gameOverRecordsTheScoreAndRejumps() {
        startBasicRound();
        fallToGameOver();
        // A new ScoreManager reads the stored Basic list, which the fallen round's 0 now heads,
        // and one temp score waits for Basic.
        ScoreManager scores = new ScoreManager();
        scores.setMode(game, 1);
        assertEquals("0", scores.scores[0]);
        assertEquals(1, scores.loadTempScores(game, 1).length);

        // x 400 on the bottom row is the rejump button, which starts Basic running again.
        touch(MotionEvent.ACTION_DOWN, 400, 700);
        assertEquals(GameScreen.GameState.Running, screen().state);
        assertEquals(1, screen().mode);
    }

    @Test
    public void menuEndsTheGameWithTheScore() {
        startBasicRound();
        fallToGameOver();
        // x 800 on the bottom row is the menu button.
        expectGameEnd(() -> touch(MotionEvent.ACTION_DOWN, 800, 700));
        // The result intent holds the score, 0 here; -1 is only the default for a missing extra.
        assertEquals(0, shadowOf(game).getResultIntent().getIntExtra("score", -1));
    }

    @Test
    public void backPausesAndTheBandsResumeOrGiveUp() {
        startBasicRound();
        // Back pauses the round, and an up at y 100 in the upper band resumes it.
        game.onBackPressed();
        assertEquals(GameScreen.GameState.Paused, screen().state);
        touch(MotionEvent.ACTION_UP, 400, 100);
        assertEquals(GameScreen.GameState.Running, screen().state);

        // Pausing the activity pauses the screen and stops the static music player.
        controller.pause();
        assertEquals(GameScreen.GameState.Paused, screen().state);
        assertFalse(MainActivity.music.isPlaying());
        controller.resume();
        game.onBackPressed();
        // An up at y 300, in the lower band, gives up and ends the game with score 0.
        expectGameEnd(() -> touch(MotionEvent.ACTION_UP, 400, 300));
        assertEquals(0, shadowOf(game).getResultIntent().getIntExtra("score", -1));
    }

    @Test
    public void touchAreasAreStrictAndTheImpulseIsClamped() throws Exception {
        startBasicRound();
        game.onBackPressed();
        // Ups at y 240 and at x 1279 fall outside the resume band, so the game stays paused; x
        // 400, y 100 is inside it.
        touch(MotionEvent.ACTION_UP, 400, 240);
        touch(MotionEvent.ACTION_UP, 1279, 100);
        assertEquals(GameScreen.GameState.Paused, screen().state);
        touch(MotionEvent.ACTION_UP, 400, 100);

        // A zero-length hold gives the smallest lift, -4; a 2500 ms hold is clamped at -40.
        jump(0);
        assertEquals(-4, GameScreen.getPlayer().initialLift);
        // A fresh round is started because the first jump already launched the penguin, and launch
        // takes effect only once per flight.
        game.setScreen(new GameScreen(game));
        startBasicRound();
        jump(2500);
        assertEquals(-40, GameScreen.getPlayer().initialLift);
    }
}
