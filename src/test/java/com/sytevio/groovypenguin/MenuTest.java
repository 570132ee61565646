/*
 * Runs MainActivity under Robolectric and checks its looping music, the delayed return of its
 * buttons, starting the game for a result, the sign-in flow with the online list chooser, and the
 * introduction link. setUp gives every media file a length and clears a_2.f.submitted and
 * a_2.e.unlocked, so each test counts from empty.
 */
package com.sytevio.groovypenguin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Arrays;

import b.a.b.a.f.a_2;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private ActivityController<MainActivity> controller;
    private MainActivity menu;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        // These collections are reached through static fields, so they outlive a single test.
        a_2.f.submitted.clear();
        a_2.e.unlocked.clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        menu = controller.get();
    }

    /**
     * Advances the looper clock and runs whatever posted or delayed work falls due.
     */
    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private View view(int id) {
        return menu.findViewById(id);
    }

    @Test
    public void menuPlaysMusicAndBringsItsButtonsBackAfterFiveSeconds() {
        assertTrue(MainActivity.music.isPlaying());
        assertTrue(MainActivity.music.isLooping());
        // The shadow player records the volume set on each channel; 0.85 is checked on the left.
        assertEquals(0.85f, shadowOf(MainActivity.music).getLeftVolume(), 0.001f);
        assertNotNull(((AdView) view(R.id.ll_adview)).request);
        // The play button is 20% of screenWidth, rounded down; a screenWidth of 1280 would give
        // 256.
        assertEquals((int) Math.floor(0.2 * menu.screenWidth), view(R.id.button_play).getLayoutParams().width);
        assertEquals(View.VISIBLE, view(R.id.sign_in_button).getVisibility());

        // idle(0) runs work already posted: it hides the play button and shrinks sign-in to width
        // 1, and only after five more seconds do they come back, with sign-in at buttonWidth.
        idle(0);
        assertEquals(View.GONE, view(R.id.button_play).getVisibility());
        assertEquals(1, view(R.id.sign_in_button).getLayoutParams().width);
        idle(5000);
        assertEquals(View.VISIBLE, view(R.id.button_play).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.btn_intromovie).getVisibility());
        assertEquals(menu.buttonWidth, view(R.id.sign_in_button).getLayoutParams().width);
    }

    @Test
    public void playStartsTheGameForAResult() {
        view(R.id.button_play).performClick();
        // The game is started for a result with request code 1207.
        ShadowActivity.IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(SampleGame.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1207, started.requestCode);

        // Leaving the menu for the game keeps the music playing.
        controller.pause().stop();
        assertTrue(MainActivity.music.isPlaying());
        // back from the game, leaving the menu pauses the music again
        controller.restart().resume().pause().stop();
        assertFalse(MainActivity.music.isPlaying());
    }

    @Test
    public void onlineListNeedsSignInThenOpensTheChosenLeaderboard() {
        // Before sign-in, the online button shows a "Not signed in" dialog and starts nothing.
        view(R.id.button_online_score).performClick();
        assertEquals("Not signed in", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertNull(shadowOf(menu).getNextStartedActivityForResult());

        view(R.id.sign_in_button).performClick();
        view(R.id.button_online_score).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(menu).getNextStartedActivityForResult();
        // The chooser opens with request code 1209; picking Basic finishes it, and its result
        // brings the menu to open the leaderboard for basicLeaderboardId.
        assertEquals(1209, chooser.requestCode);
        MainChooseOnlineList list = Robolectric.buildActivity(MainChooseOnlineList.class, chooser.intent)
                .setup().get();
        list.findViewById(R.id.choose_basic).performClick();
        assertTrue(list.isFinishing());
        shadowOf(menu).receiveResult(chooser.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals(menu.basicLeaderboardId,
                shadowOf(menu).getNextStartedActivityForResult().intent.getStringExtra("leaderboardId"));

        // A result whose intent carries no choice starts nothing.
        shadowOf(menu).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent());
        assertNull(shadowOf(menu).getNextStartedActivityForResult());
    }

    @Test
    public void signInSendsTheStoredScoresAndSignOutSwapsBack() {
        ScoreManager scores = new ScoreManager();
        // Two scores are stored before sign-in: 7 for Basic and 120 for Groovy.
        scores.start(menu, 7, 1);
        scores.start(menu, 120, 2);

        view(R.id.sign_in_button).performClick();
        assertEquals(View.GONE, view(R.id.sign_in_button).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.sign_out_button).getVisibility());
        // Sign-in submits each stored score under its mode's leaderboard id, adds four entries to
        // a_2.e.unlocked, and empties both temp lists.
        assertEquals(Arrays.asList(7L), a_2.f.submitted.get(menu.basicLeaderboardId));
        assertEquals(Arrays.asList(120L), a_2.f.submitted.get(menu.groovyLeaderboardId));
        assertEquals(4, a_2.e.unlocked.size());
        assertEquals(0, scores.loadTempScores(menu, 1).length);
        assertEquals(0, scores.loadTempScores(menu, 2).length);

        view(R.id.sign_out_button).performClick();
        assertEquals(View.GONE, view(R.id.sign_out_button).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.sign_in_button).getVisibility());
    }

    @Test
    public void introductionLinkOpensTheVideo() {
        Button intro = (Button) view(R.id.btn_intromovie);
        assertEquals("Introduction", intro.getText().toString());
        // The button's text carries a URLSpan; clicking it starts an ACTION_VIEW intent for the
        // link.
        URLSpan[] links = ((Spanned) intro.getText()).getSpans(0, intro.length(), URLSpan.class);
        links[0].onClick(intro);
        Intent opened = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString().contains("watch?v=shtEc44zKW0"));
    }
}
