/*
 * Opens the local high-score activity the way the menu does, after storing 5 for Groovy (mode 2)
 * and 9 for Basic (mode 1), then checks the lists, the switch between them and the close buttons.
 */
package com.sytevio.groovypenguin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HighScoreTest {
    private MainHighScore highScore;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        new ScoreManager().start(menu, 5, 2);
        new ScoreManager().start(menu, 9, 1);
        // The intent is taken from the menu's own click, so MainHighScore gets the same extras as
        // when the menu starts it.
        menu.findViewById(R.id.button_local_score).performClick();
        Intent fromMenu = shadowOf(menu).getNextStartedActivity();
        highScore = Robolectric.buildActivity(MainHighScore.class, fromMenu).setup().get();
    }

    @Test
    public void groovyListShowsFirstAndTheTitlesSwitchLists() {
        // Groovy is shown first; its four unfilled slots, stored as -1, show as empty strings, and
        // every row is numbered.
        assertEquals("", highScore.scoreText.getText().toString());
        assertEquals(Arrays.asList("5", "", "", "", ""), highScore.scoreEntries);
        assertEquals(Arrays.asList("1.", "2.", "3.", "4.", "5."), highScore.countEntries);
        assertEquals(5, highScore.scoreListView.getAdapter().getCount());

        // Clicking a title loads that mode's list and gives only the chosen title a background.
        highScore.findViewById(R.id.hs_basic_title).performClick();
        assertEquals("9", highScore.scoreEntries.get(0));
        assertNotNull(highScore.findViewById(R.id.hs_basic_title).getBackground());
        assertNull(highScore.findViewById(R.id.hs_groovy_title).getBackground());

        highScore.findViewById(R.id.hs_groovy_title).performClick();
        assertEquals("5", highScore.scoreEntries.get(0));
        assertNull(highScore.findViewById(R.id.hs_basic_title).getBackground());
    }

    @Test
    public void closeButtonsFinishWithTheOnlineFlag() {
        // close_online_btn finishes with online 1 and close_btn with 0; -1 is only the default for
        // a missing extra.
        highScore.findViewById(R.id.close_online_btn).performClick();
        assertTrue(highScore.isFinishing());
        assertEquals(1, shadowOf(highScore).getResultIntent().getIntExtra("online", -1));

        // The second click comes on an activity that is already finishing and replaces its result.
        highScore.findViewById(R.id.close_btn).performClick();
        assertEquals(0, shadowOf(highScore).getResultIntent().getIntExtra("online", -1));
    }
}
