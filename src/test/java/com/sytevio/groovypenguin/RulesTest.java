/*
 * Tests the game's rules outside the loop: the five-slot score list and its insert index, the
 * score database's seeding, temp table and version upgrade, the Timeline's frame cycling, the
 * Scroller's wrap, and the penguin's launch, landing and pushes by a flower. Each test builds its
 * own objects on the shared application context.
 */
package com.sytevio.groovypenguin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import game.engine.framework.Image;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void scoreManagerKeepsATopFiveWhereTiesDoNotDisplace() {
        ScoreManager scores = new ScoreManager();
        // Each start adds a score to mode 1's top five, sorted high to low; slots not yet filled
        // hold -1.
        for (int score : new int[]{30, 10, 50}) {
            scores.start(context, score, 1);
        }
        // 40 goes in at index 1, pushing 30 and 10 down and dropping one -1; insertIndex records
        // the slot.
        scores.start(context, 40, 1);
        assertArrayEquals(new String[]{"50", "40", "30", "10", "-1"}, scores.scores);
        assertEquals(1, scores.insertIndex);

        // A tie goes below the equal score: the second 30 lands at index 3 and 10 moves to the
        // last slot.
        scores.start(context, 30, 1);
        assertArrayEquals(new String[]{"50", "40", "30", "30", "10"}, scores.scores);
        assertEquals(3, scores.insertIndex);

        // A 10 equal to the last entry doesn't displace it, so the list is unchanged and
        // insertIndex is -1.
        scores.start(context, 10, 1);
        assertArrayEquals(new String[]{"50", "40", "30", "30", "10"}, scores.scores);
        assertEquals(-1, scores.insertIndex);

        // setMode loads mode 2's own list, still all -1, while mode 1 kept six temp scores, one
        // for each start call.
        scores.setMode(context, 2);
        assertArrayEquals(new String[]{"-1", "-1", "-1", "-1", "-1"}, scores.scores);
        assertEquals(6, scores.loadTempScores(context, 1).length);
    }

    @Test
    public void scoreDbSeedsTablesAndClearsTheTempTable() {
        // A fresh database seeds SCORETABLE_BASIC with five -1 rows and starts with TEMPTABLE
        // empty.
        ScoreDb db = new ScoreDb(context).openWritable();
        assertArrayEquals(new String[]{"-1", "-1", "-1", "-1", "-1"}, db.getColumn("SCORETABLE_BASIC", "Score"));
        assertEquals(0, db.countRows("TEMPTABLE"));
        db.insertRow("TEMPTABLE", "Temp_Score", "3");
        db.insertRow("TEMPTABLE", "Temp_Score", "4");
        // updateRow returns the number of rows changed; id 2 is the second row, read back at index
        // 1.
        assertEquals(1, db.updateRow("SCORETABLE", "Score", "8", 2));
        assertEquals("8", db.getColumn("SCORETABLE", "Score")[1]);
        db.close();

        // Clearing temp scores for mode 2 empties TEMPTABLE, so mode 2 uses the unsuffixed tables.
        new ScoreManager().clearTempScores(context, 2);
        assertEquals(0, new ScoreDb(context).openReadable().countRows("TEMPTABLE"));
    }

    @Test
    public void scoreDbUpgradesVersionOneWithTheBasicTables() {
        // Writes a version 1 file by hand, holding only the unsuffixed tables and one score of 12.
        SQLiteDatabase old = context.openOrCreateDatabase("GROOVYPENGUIN_DB4", Context.MODE_PRIVATE, null);
        old.execSQL("create table SCORETABLE (_id integer primary key, Name TEXT, Score TEXT)");
        old.execSQL("create table TEMPTABLE (_id integer primary key, Temp_Score TEXT)");
        ContentValues row = new ContentValues();
        row.put("Score", "12");
        old.insert("SCORETABLE", null, row);
        old.setVersion(1);
        old.close();

        // Opening it runs the upgrade: the old row survives, SCORETABLE_BASIC is added with five
        // seeded rows and TEMPTABLE_BASIC is added empty.
        ScoreDb db = new ScoreDb(context).openReadable();
        assertArrayEquals(new String[]{"12"}, db.getColumn("SCORETABLE", "Score"));
        assertEquals(5, db.countRows("SCORETABLE_BASIC"));
        assertEquals(0, db.countRows("TEMPTABLE_BASIC"));
    }

    @Test
    public void timelineEndsAreCumulativeAndWrap() {
        // Empty anonymous Images are enough, since only identity is compared.
        Image first = new Image() { };
        Image second = new Image() { };
        Timeline timeline = new Timeline();
        // With a single 100-unit frame, any advance lands on that frame again.
        timeline.add(first, 100);
        timeline.advance(500);
        assertEquals(first, timeline.current());

        // Ends add up: the first frame ends at 100 and the second at 300. The checks show time 100
        // still on the first, 101 on the second, 300 wrapping back to the first, and 250 on the
        // second.
        timeline.add(second, 200);
        timeline.advance(100);
        assertEquals(first, timeline.current());
        timeline.advance(1);
        assertEquals(second, timeline.current());
        timeline.advance(199);
        assertEquals(first, timeline.current());
        timeline.advance(250);
        assertEquals(second, timeline.current());
        // reset returns to the first frame.
        timeline.reset();
        assertEquals(first, timeline.current());
    }

    @Test
    public void scrollerWrapsOnlyPastTheLeftLimit() {
        // Moving left past -4795 puts the offset at 4795; a rightward step is not wrapped, so 4795
        // + 5000 = 9795.
        Scroller scroller = new Scroller(-4795, 0);
        scroller.setSpeed(-10);
        scroller.advance();
        assertEquals(4795, scroller.getOffset());
        scroller.setSpeed(5000);
        scroller.advance();
        assertEquals(9795, scroller.getOffset());
    }

    @Test
    public void penguinLaunchesOnceAndTicksTheScoreOnLanding() {
        // The constructor sets up the static player and background that GameScreen's getters
        // return; no game is needed for that.
        new GameScreen(null);
        Penguin penguin = GameScreen.getPlayer();
        // The second launch is ignored while in the air: lift stays -20 and gravity is 10.
        penguin.launch(20);
        penguin.launch(30);
        assertEquals(-20, penguin.initialLift);
        assertEquals(10, penguin.gravity);
        // One update in the air moves y to 180 and sets the first background's speed to -2.
        penguin.update();
        assertEquals(180, penguin.getY());
        assertEquals(-2, GameScreen.getBackgroundOne().getSpeed());

        // Being on the ground with no vertical speed adds one point and sets gravity to 5; another
        // update on the ground adds none.
        penguin.setLaunched(false);
        penguin.setYVelocity(0);
        penguin.update();
        assertEquals(1, penguin.getScore());
        assertEquals(5, penguin.gravity);
        penguin.update();
        assertEquals(1, penguin.getScore());
    }

    @Test
    public void flowerLandsThePenguinAndPushesItAside() {
        new GameScreen(null);
        Penguin penguin = GameScreen.getPlayer();
        Penguin2 flower = new Penguin2(7, 11, 8);
        Penguin2 dirt = new Penguin2(7, 11, 5);
        // All the part rects are static; they are emptied so only the rects set below can touch
        // the flower.
        for (Rect rect : new Rect[]{Penguin.bodyBounds, Penguin.leftWingBounds, Penguin.rightWingBounds,
                Penguin.leftFootBounds, Penguin.rightFootBounds}) {
            rect.setEmpty();
        }
        // hitBounds covers everything, so only the part rects decide the outcome; the belly on the
        // flower (type 8) lands the penguin at y 377, while dirt (type 5) leaves it launched.
        Penguin.hitBounds.set(0, 0, 1000, 1000);
        Penguin.bellyBounds.set(290, 430, 310, 450);
        penguin.setLaunched(true);
        dirt.update();
        assertTrue(penguin.isLaunched());
        flower.update();
        assertFalse(penguin.isLaunched());
        assertEquals(377, penguin.getY());

        // Parts are added one at a time and stay set, and x is checked after each update: 365 with
        // the left foot, 382 once the left wing is also set, and 218 once the right wing is set
        // too.
        Penguin.bellyBounds.setEmpty();
        Penguin.leftFootBounds.set(290, 450, 300, 460);
        flower.update();
        assertEquals(365, penguin.getX());
        Penguin.leftWingBounds.set(290, 450, 300, 460);
        flower.update();
        assertEquals(382, penguin.getX());
        Penguin.rightWingBounds.set(300, 450, 310, 460);
        flower.update();
        assertEquals(218, penguin.getX());
    }
}
