/*
 * Runs one play session of a rhythm jumping game as a state machine. Each update passes the touch
 * events to the handler for the current GameState, and paint draws the shared backdrop, then the
 * overlay for that state. While running, the time the jump button is held becomes a clamped launch
 * impulse. When the score rises, the row of flower columns is re-typed rather than moved. Player,
 * backgrounds and high scores live in static fields that initialize must fill before update or
 * paint run.
 */
package com.sytevio.groovypenguin;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import game.engine.framework.Game;
import game.engine.framework.Graphics;
import game.engine.framework.Image;
import game.engine.framework.Input.TouchEvent;
import game.engine.framework.Screen;

import java.util.ArrayList;
import java.util.List;

public class GameScreen extends Screen {
    /**
     * Static, so the getters can return them without an instance; initialize replaces them and
     * releaseResources sets them to null.
     */
    private static Scroller backgroundOne;
    private static Scroller backgroundTwo;
    private static Penguin player;
    private static ScoreManager highScores;
    // labels
    Paint scorePaint;
    Paint yellowPaint;
    Paint greenPaint;
    Paint redPaint;
    Paint magentaPaint;
    Paint titleMagentaPaint;
    /**
     * Seconds the jump button was held, recomputed on each release.
     */
    float holdFactor;
    public int scrollStep; // (first column's start x - its current x) % spacing, used as x offset
    public boolean startPending;
    private Image penguinSprite;
    private Image penguinImage;
    private Image penguinSpin;
    private Image jumpButton;
    private Image forwardButton;
    private Image rejumpButton;
    private Image menuButton;
    private Image starFrameOne;
    private Image starFrameTwo;
    private Image starFrameThree;
    private Image starFrameFour;
    private Image modeTextGroovy;
    private Image modeTextBasic;
    private Timeline penguinAnimation;
    private Timeline starAnimation;
    private Timeline modeTextAnimation;
    Paint smallWhitePaint;
    Paint titleWhitePaint;
    /**
     * Beat count shown in the Basic hint; it stays 0 until createColumns places its first random
     * flower, and only that flower sets it.
     */
    private int releaseBeat = 0;
    // gamestates
    GameState state = GameState.ChooseLevel;
    /**
     * 1 is Basic and any other value is Groovy; it picks the gap range in randomRowHeight and the
     * texts that are drawn.
     */
    public int mode = 1;
    /**
     * Used only to center the mode text image horizontally.
     */
    public int modeTextWidth = 318;
    /**
     * Flat list of columnCount entries; callers read the last columnCount, which is the whole list
     * because createColumns clears it first.
     */
    private ArrayList<Penguin2> columns = new ArrayList<>();
    /**
     * Starts at 1 and is only compared with 0 in updateRunning.
     */
    int lives = 1;
    public int bestScore = 0;

    // timers
    long holdStartNanos = -1L;
    /**
     * -1 means no star popup; otherwise the time the best score last grew.
     */
    long scorePopupStart = -1L;
    int beatDivisor;
    int bpm;
    int columnSpacing;
    int jumpBeats;
    int columnCount;
    int screenWidth;
    int screenHeight;
    int centerX;
    int centerY;
    int leftEdge;
    int buttonY;
    int buttonWidth;
    int buttonHeight;
    int rightButtonX;
    int buttonMargin;
    String[] praiseMessages;
    float holdPowerScale;
    /**
     * Reference time for the mode banner and hint texts, set by the first drawRunning after
     * initialize.
     */
    public long phaseStartNanos;

    /**
     * Starts at the level menu; columns are not built until a mode is chosen in
     * handleChooseLevelTouches.
     */
    public GameScreen(Game game) {
        super(game);
        beatDivisor = 10;
        bpm = 130;
        columnSpacing = 40;
        jumpBeats = 4;
        columnCount = 70;
        screenWidth = 1280;
        screenHeight = 800;
        centerX = screenWidth / 2;
        centerY = screenHeight / 2;
        leftEdge = 8;
        buttonY = 600;
        buttonWidth = 230;
        buttonHeight = 162;
        rightButtonX = screenWidth - buttonWidth - leftEdge;
        buttonMargin = 20;
        praiseMessages = new String[]{"Great!!", "Awesome!!", "Super groovy!!", "Fantastic!!", "Terrific!!", "Incredible!!", "Splendid!!!", "Flappy wings!!", "Don't look down!!", "Penguins can fly!!"};
        // Integer arithmetic happens before the float store: 4*40*130 = 20800, divided by 10*2*60
        // = 1200, gives 17, so one second of hold maps to an impulse of 17.
        holdPowerScale = jumpBeats * columnSpacing * bpm / (beatDivisor * 2 * 60);
        phaseStartNanos = 0L;
        this.state = GameState.ChooseLevel;
        initialize();
    }

    /**
     * Starts running at once in the given mode, as used for a restart from the game-over screen.
     */
    public GameScreen(Game game, int mode) {
        super(game);
        beatDivisor = 10;
        bpm = 130;
        columnSpacing = 40;
        jumpBeats = 4;
        columnCount = 70;
        screenWidth = 1280;
        screenHeight = 800;
        centerX = screenWidth / 2;
        centerY = screenHeight / 2;
        leftEdge = 8;
        buttonY = 600;
        buttonWidth = 230;
        buttonHeight = 162;
        rightButtonX = screenWidth - buttonWidth - leftEdge;
        buttonMargin = 20;
        praiseMessages = new String[]{"Great!!", "Awesome!!", "Super groovy!!", "Fantastic!!", "Terrific!!", "Incredible!!", "Splendid!!!", "Flappy wings!!", "Don't look down!!", "Penguins can fly!!"};
        holdPowerScale = jumpBeats * columnSpacing * bpm / (beatDivisor * 2 * 60);
        phaseStartNanos = 0L;
        this.mode = mode;
        this.state = GameState.Running;
        // The mode banner must exist before drawRunning reads it, and the columns are built here
        // because no level menu will call initLevel.
        setupModeText();
        initialize();
        initLevel();
    }

    /**
     * A touch-down on the left button starts a new session in the same mode, and one on the right
     * button hands the score to the game. The score is read first because releaseResources sets
     * player to null.
     */
    private void handleGameOverTouches(List<TouchEvent> touchEvents) {
        int score = player.getScore();
        int len = touchEvents.size();

        for (int i = 0; i < len; ++i) {
            TouchEvent event = touchEvents.get(i);
            if (event.type == TouchEvent.TOUCH_DOWN) {
                if (this.isTouchInside(event, centerX - buttonWidth - 48, screenHeight - 200, buttonWidth, buttonHeight)) {
                    this.releaseResources();

                    try {
                        // Pauses the calling thread for 200 ms before switching screens.
                        Thread.sleep(200L);
                    } catch (InterruptedException ignored) {
                    }

                    this.game.setScreen(new GameScreen(this.game, mode));
                } else if (this.isTouchInside(event, centerX + 60, screenHeight - 200, buttonWidth, buttonHeight)) {
                    this.releaseResources();

                    try {
                        Thread.sleep(200L);
                    } catch (InterruptedException ignored) {
                    }

                    this.submitScore(score);
                }
            }
        }

    }

    /**
     * On touch-up, the top 240-pixel band resumes play, except its 35 by 35 top-left corner, and
     * the band from 240 to 480 gives up; both tests run for each event.
     */
    private void handlePausedTouches(List<TouchEvent> touchEvents) {
        int len = touchEvents.size();

        for (int i = 0; i < len; ++i) {
            TouchEvent event = touchEvents.get(i);
            if (event.type == TouchEvent.TOUCH_UP) {
                if (this.isTouchInside(event, 0, 0, screenWidth, 240) && !this.isTouchInside(event, 0, 0, 35, 35)) {
                    this.resume();
                }

                if (this.isTouchInside(event, 0, 240, screenWidth, 240)) {
                    // Read before releaseResources clears player.
                    int score = player.getScore();
                    this.releaseResources();
                    this.submitScore(score);
                }
            }
        }

    }

    /**
     * Any touch-down above the button row starts play; touches on the buttons are ignored.
     */
    private void handleReadyTouches(List<TouchEvent> touchEvents) {
        int len = touchEvents.size();

        for (int i = 0; i < len; ++i) {
            TouchEvent event = touchEvents.get(i);
            if (event.type == TouchEvent.TOUCH_DOWN) {
                if (event.y < this.buttonY) {
                    this.state = GameState.Running;
                }
            }
        }

    }

    /**
     * Handles the two control buttons, then advances the player, backgrounds, animations and
     * columns once per call; deltaTime is not used.
     */
    private void updateRunning(List<TouchEvent> touchEvents, float deltaTime) {
        int len = touchEvents.size();

        for (int i = 0; i < len; ++i) {
            TouchEvent event = touchEvents.get(i);
            if (event.type == TouchEvent.TOUCH_DOWN) {
                // A jump press counts only inside the button inset by buttonMargin and only while
                // the player is not launched; it shows the duck sprite and starts timing.
                if (this.isTouchInside(event, leftEdge + buttonMargin, buttonY + buttonMargin, buttonWidth - buttonMargin, buttonHeight - buttonMargin) && !player.isLaunched()) {
                    this.penguinSprite = Assets.penguinDuck;
                    this.jumpButton = Assets.jumpButtonPressed;
                    player.setGrounded(true);
                    player.setTargetVelocity(0);
                    this.holdStartNanos = System.nanoTime();
                } else if (this.isTouchInside(event, rightButtonX + buttonMargin, buttonY + buttonMargin,
                        buttonWidth - buttonMargin, buttonHeight - buttonMargin) && !player.isLaunched()) {
                    // A forward press makes the player fall and dive, and shows the pressed
                    // forward image.
                    player.fall();
                    player.setDiving(true);
                    this.forwardButton = Assets.forwardButtonPressed;
                }
            }

            if (event.type == TouchEvent.TOUCH_UP) {
                // A release is accepted over a larger area than the press: 50 pixels further left
                // and up and 100 further right and down than the button, so a finger that slid off
                // still launches.
                if (this.isTouchInside(event, leftEdge - 50, buttonY - 50,
                        buttonWidth + 150, buttonHeight + 150)) {
                    this.penguinSprite = this.penguinAnimation.current();
                    player.setGrounded(false);
                    // Only a release that follows a timed press launches; otherwise holdStartNanos
                    // stays -1 and nothing fires.
                    if (this.holdStartNanos != -1L) {
                        Assets.jumpSound.play(0.25F);
                        // Nanoseconds divided by 1e7 give hundredths of a second, and the next
                        // division by 100 gives seconds.
                        this.holdFactor = (float) (System.nanoTime() - this.holdStartNanos) / 1.0E7F;
                        this.holdFactor /= 100.0F;
                        // Example: a 1 s hold gives round(1 * 17) = 17; 0.1 s gives 2, raised to
                        // the minimum of 4; 3 s gives 51, capped at 40.
                        int impulse = Math.round(this.holdFactor * this.holdPowerScale);
                        if (impulse > 40) {
                            impulse = 40;
                        }

                        if (impulse < 4) {
                            impulse = 4;
                        }

                        player.launch(impulse);
                        this.penguinSprite = this.penguinAnimation.current();
                        this.jumpButton = Assets.jumpButton;
                        player.setGrounded(false);
                        this.holdStartNanos = -1L;
                    }
                }

                // Releasing near the forward button restores its image and calls player.reset,
                // again only while the player is not launched.
                if (this.isTouchInside(event, rightButtonX - 50, buttonY - 50,
                        buttonWidth + 150, buttonHeight + 150) && !player.isLaunched()) {
                    this.forwardButton = Assets.forwardButton;
                    player.reset();
                }
            }
        }

        if (lives == 0) {
            this.state = GameState.GameOver;
        }

        // After the update, the jump image shows while launched and the flap animation while
        // airborne but not launched; a grounded player keeps the sprite set during touch handling,
        // such as the duck image.
        player.update();
        if (player.isLaunched()) {
            this.penguinSprite = Assets.penguinJump;
        } else if (!player.isLaunched() && !player.isGrounded()) {
            this.penguinSprite = this.penguinAnimation.current();
        }

        backgroundOne.advance();
        backgroundTwo.advance();
        this.updateAnimations();
        this.updateColumns();
        // Falling below the bottom edge ends the session; highScores.start records the score for
        // the mode, and drawGameOver later reads its insertIndex and scores.
        if (player.getY() > screenHeight) {
            highScores.start(SampleGame.appContext, player.getScore(), mode);
            this.state = GameState.GameOver;
        }

    }

    /**
     * When the score passes bestScore, shiftColumns moves the flower types left, and every column
     * is set back to its start x minus scrollStep. The row snaps back instead of columns being
     * removed, and each column's update still runs every frame.
     */
    private void updateColumns() {
        boolean doScroll = false;
        if (player.getScore() > this.bestScore) {
            this.scorePopupStart = System.nanoTime();
            this.bestScore = player.getScore();
            this.shiftColumns();
            doScroll = true;
            // Multiples of 10 play a separate sound; both play at volume 0.65.
            if (player.getScore() % 10 == 0) {
                Assets.score10Sound.play(0.65F);
            } else {
                Assets.scoreSound.play(0.65F);
            }
        }

        // Starts at size - columnCount, which is 0 because the list holds exactly columnCount
        // entries.
        for (int i = this.columns.size() - this.columnCount; i < this.columns.size(); i++) {
            Penguin2 col = this.columns.get(i);
            if (doScroll) {
                col.setX(col.getStartX() - this.scrollStep);
            }

            col.update();
        }

    }

    /**
     * Basic is drawn in the upper half and Groovy in the lower half, matching the touch halves in
     * handleChooseLevelTouches.
     */
    private void drawChooseLevel() {
        Graphics dest = this.game.getGraphics();
        dest.drawARGB(155, 0, 0, 0);
        dest.drawString("Basic", this.centerX, this.centerY - 80, this.titleWhitePaint);
        dest.drawString("Groovy!", this.centerX, this.centerY + 80, this.titleMagentaPaint);
    }

    private void drawGameOver() {
        Graphics dest = this.game.getGraphics();
        dest.drawARGB(155, 0, 0, 0);
        dest.drawRect(screenWidth / 4, 0, centerX, screenHeight + 1, Color.BLACK);
        dest.drawImageRegion(rejumpButton, centerX - buttonWidth - 48, screenHeight - 200, 0, 0, buttonWidth, buttonHeight);
        dest.drawImageRegion(menuButton, centerX + 60, screenHeight - 200, 0, 0, buttonWidth, buttonHeight);
        String label;
        // The new-high-score label needs both a listed position and a positive score.
        if (highScores.insertIndex > -1 && player.getScore() > 0) {
            label = "NEW HIGHSCORE: ";
        } else {
            label = "Score: ";
        }

        dest.drawString(label + String.valueOf(player.getScore()), centerX, 140, this.scorePaint);
        dest.drawString("GAME OVER", centerX, 240, this.titleWhitePaint);
        if (mode == 1) {
            dest.drawString("Mode: Basic", centerX, 290, yellowPaint);
        } else {
            dest.drawString("Mode: Groovy", centerX, 290, yellowPaint);
        }


        dest.drawString("High score:", centerX, 320, this.smallWhitePaint);

        // Lists entries until the first one below 1, parsing each stored string; the row at
        // insertIndex is drawn green, and rows step down 30 pixels from y 370.
        for (int i = 0; i < highScores.scores.length && Integer.parseInt(highScores.scores[i]) >= 1; i++) {
            if (i == highScores.insertIndex) {
                dest.drawString(String.valueOf(i + 1) + ".", this.centerX - 50, 370 + i * 30, this.greenPaint);
                dest.drawString(highScores.scores[i], this.centerX + 30, 370 + i * 30, this.greenPaint);
            } else {
                dest.drawString(String.valueOf(i + 1) + ".", this.centerX - 50, 370 + i * 30, this.smallWhitePaint);
                dest.drawString(highScores.scores[i], this.centerX + 30, 370 + i * 30, this.smallWhitePaint);
            }
        }

    }

    private void drawPaused() {
        Graphics dest = this.game.getGraphics();
        dest.drawARGB(155, 0, 0, 0);
        dest.drawString("Resume", this.centerX, 165, this.titleWhitePaint);
        dest.drawString("Give up!", this.centerX, 360, this.titleWhitePaint);
    }

    private void drawReady() {
        Graphics dest = this.game.getGraphics();
        dest.drawARGB(155, 0, 0, 0);
        dest.drawString("Tap to Start.", this.screenWidth / 2, 240, this.smallWhitePaint);
    }

    /**
     * Times are in hundredths of a second since phaseStartNanos. The mode banner shows for 1 s,
     * the Basic hints for 0 to 5 s and 5.5 to 10 s, and the Groovy hint for 5 s. A star popup
     * lasts 1 s on multiples of 10 and 0.35 s otherwise.
     */
    private void drawRunning() {
        Graphics dest = this.game.getGraphics();
        int score = player.getScore();
        int rest = score % 10;
        float popupDuration = rest == 0 ? 100.0F : 35.0F;

        // The first frame after initialize anchors the phase clock here, so banner time counts
        // from the first drawn frame, not from construction.
        if (this.startPending) {
            this.phaseStartNanos = System.nanoTime();
            this.startPending = false;
        }

        float phaseTime = (float) (System.nanoTime() - this.phaseStartNanos) / 1.0E7F;
        if (phaseTime < 100.0F) {
            dest.drawImage(this.modeTextAnimation.current(), this.centerX - this.modeTextWidth / 2, 100);
        }

        // releaseBeat is 0 until createColumns sets it, so the Basic hints need a built level.
        if (mode == 1 && releaseBeat != 0) {
            if (phaseTime < 500.0F) {
                dest.drawString("Hold Jump, count the beat, release on " + releaseBeat + "!", 600, 250, yellowPaint);
            }
            if (phaseTime > 550.0F && phaseTime < 1000.0F) {
                dest.drawString("Use the arrow to adjust to the flower center", 600, 250, yellowPaint);
            }
        } else if (mode != 1 && phaseTime < 500.0F) {
            dest.drawString("Some flowers may need off-beat releases...", 600, 250, yellowPaint);
        }
        // hide the score popup once its display time is over
        float popupTime = (float) (System.nanoTime() - this.scorePopupStart) / 1.0E7F;
        // With no popup, scorePopupStart is -1 and the elapsed value is huge, so this branch runs
        // every frame and keeps the star animation reset.
        if (popupTime > popupDuration) {
            this.scorePopupStart = -1L;
            this.starAnimation.reset();
        }

        if (this.scorePopupStart > -1.0F) {
            dest.drawImage(this.starAnimation.current(), this.leftEdge + 137, player.getY() - 320);
            if (rest == 0) {
                // A score of 10 gives index 0, the first message; a score of 110 gives index 10,
                // past the end, so the last message is reused.
                int index = score / 10 - 1;
                String s = index < this.praiseMessages.length ? this.praiseMessages[index] : this.praiseMessages[this.praiseMessages.length - 1];
                dest.drawString(s, this.leftEdge + 237, 110, this.scorePaint);
            }
        }

        dest.drawString("Score: " + String.valueOf(player.getScore()), 110, 50, yellowPaint);
    }

    /**
     * Builds columnCount columns in row 11. Column 7 always holds a flower of type 8, and each
     * later flower is placed a random height of columns after the previous one, with none in the
     * last 10 columns. Example: heights 8 then 4 place flowers at 15 and 19.
     */
    private void createColumns() {
        int lastFlowerColumn = 7;
        // The first random flower sits height columns after the fixed flower at column 7.
        int height = this.randomRowHeight();

        this.columns.clear();

        Penguin2 col;
        // Runs once, for i = 11.
        for (int i = 11; i < 12; ++i) {
            for (int j = 0; j < this.columnCount; ++j) {
                if (j == 7) {
                    col = new Penguin2(j, i, 8);
                } else if (j == lastFlowerColumn + height && j < this.columnCount - 10) {
                    if (height > 16) {
                        height = 16;
                    }

                    col = new Penguin2(j, i, height);
                    int nextHeight = this.randomRowHeight();
                    if (this.releaseBeat == 0) {
                        // Basic heights 4, 8 and 12 give release beats 2, 3 and 4.
                        this.releaseBeat = height / 4 + 1;
                    }

                    height = nextHeight;
                    // The next flower is placed height columns after this one.
                    lastFlowerColumn = j;
                } else {
                    col = new Penguin2(j, i, 0);
                }

                this.columns.add(col);
            }
        }

    }

    /**
     * Static accessors for the shared objects; they return null after releaseResources.
     */
    public static Scroller getBackgroundOne() {
        return backgroundOne;
    }

    public static Scroller getBackgroundTwo() {
        return backgroundTwo;
    }

    public static Penguin getPlayer() {
        return player;
    }

    /**
     * Shifts flower types left by the number of whole spacings scrolled. The leftover becomes
     * scrollStep. For example, scrolled 95 with spacing 40 gives shift 2 and scrollStep 15.
     */
    private void shiftColumns() {
        // The first of the last columnCount columns measures how far the row has scrolled since
        // the last snap back.
        Penguin2 firstColumn = this.columns.get(this.columns.size() - this.columnCount);
        int scrolled = firstColumn.getStartX() - firstColumn.getX();
        int lastFlowerIndex = 0;
        int shift = scrolled / this.columnSpacing;
        this.scrollStep = scrolled - this.columnSpacing * shift;

        // Copies each type from shift positions to the right and remembers the last index that
        // received a flower.
        for (int i = this.columns.size() - this.columnCount; i < this.columns.size() - shift; ++i) {
            Penguin2 colx = this.columns.get(i);
            Penguin2 coly = this.columns.get(i + shift);
            colx.setType(coly.type);
            if (coly.type != 0) {
                lastFlowerIndex = i;
            }
        }

        // The last shift slots have no source and are emptied.
        for (int i = this.columns.size() - shift; i < this.columns.size(); ++i) {
            Penguin2 colx = this.columns.get(i);
            colx.setType(0);
        }

        int nextHeight = this.randomRowHeight();

        // A new flower goes nextHeight columns after the last one, but only if that index is
        // inside the row.
        int colLast = lastFlowerIndex + nextHeight;

        if (colLast < this.columnCount) {
            Penguin2 colx = this.columns.get(colLast);
            if (nextHeight > 16) {
                colx.setType(16);
            } else {
                colx.setType(nextHeight);
            }
        }

    }

    /**
     * Basic returns 4, 8 or 12 with equal chance. Groovy returns an even number from 4 to 16, and
     * because of the rounding, 4 and 16 are half as likely as the others.
     */
    private int randomRowHeight() {
        int nextHeight;
        if (this.mode == 1) {
            nextHeight = (int) (3 * Math.random()) * 4 + 4;
        } else {
            nextHeight = (int) ((Math.round(Math.random() * 6.0D) + 2L) * 2L);
        }

        return nextHeight;
    }

    /**
     * The bounds are strict: the x must be greater than x and less than x + width - 1, so the
     * edges and the last pixel column and row do not count.
     */
    private boolean isTouchInside(TouchEvent touchEvent, int x, int y, int width, int height) {
        return touchEvent.x > x && touchEvent.x < x + width - 1 && touchEvent.y > y && touchEvent.y < y + height - 1;
    }

    private void initLevel() {
        this.createColumns();
    }

    /**
     * Nulls the static player and backgrounds and several images and animations, then requests
     * garbage collection. After this, update and paint must not run on this screen, since both
     * read player and the backgrounds.
     */
    private void releaseResources() {
        this.smallWhitePaint = null;
        backgroundOne = null;
        backgroundTwo = null;
        player = null;
        this.penguinSprite = null;
        player = null;
        this.penguinSpin = null;
        this.penguinAnimation = null;
        this.modeTextAnimation = null;
        this.starAnimation = null;
        this.starFrameOne = null;
        this.starFrameTwo = null;
        this.starFrameThree = null;
        this.starFrameFour = null;
        System.gc();
    }

    /**
     * Empty columns (type 0) draw nothing; a flower draws the shaft, then its own image at the
     * same position.
     */
    private void drawColumns(Graphics dest) {
        for (int i = 0; i < this.columns.size(); ++i) {
            Penguin2 col = this.columns.get(i);
            if (col.type != 0) {
                dest.drawImage(Assets.flowerShaft, col.getX(), col.getY());
                dest.drawImage(col.getImage(), col.getX(), col.getY());
            }
        }

    }

    /**
     * The top half selects Basic and the bottom half Groovy. Any touch-down then starts play, even
     * one on the exact middle line, which keeps the current mode.
     */
    private void handleChooseLevelTouches(List<TouchEvent> touchEvents) {
        int len = touchEvents.size();

        for (int i = 0; i < len; ++i) {
            TouchEvent event = touchEvents.get(i);
            if (event.type == TouchEvent.TOUCH_DOWN) {
                if (this.isTouchInside(event, 0, 0, screenWidth, centerY)) {
                    this.mode = 1;
                }

                if (this.isTouchInside(event, 0, this.centerY, screenWidth, this.centerY)) {
                    this.mode = 2;
                }

                this.state = GameState.Running;
                setupModeText();
                initLevel();
            }
        }

    }

    /**
     * Back acts as pause, which has an effect only while running.
     */
    @Override
    public void backButton() {
        this.pause();
    }

    @Override
    public void dispose() {
    }

    /**
     * Draws both background copies at their scroll offsets, then either the menu or the play field
     * with buttons, then the overlay for the current state. Any exception is printed and the rest
     * of the frame is skipped.
     */
    @Override
    public void paint(float deltaTime) {
        try {
            Graphics dest = this.game.getGraphics();
            dest.drawImage(Assets.background, backgroundOne.getOffset(), backgroundOne.getY());
            dest.drawImage(Assets.background, backgroundTwo.getOffset(), backgroundTwo.getY());
            if (this.state == GameState.ChooseLevel) {
                this.drawChooseLevel();
            } else {
                drawColumns(dest);
                dest.drawImage(this.penguinSprite, player.getX() - 61, player.getY() - 63);
                dest.drawImageRegion(this.jumpButton, this.leftEdge, this.buttonY, 0, 0, this.buttonWidth, this.buttonHeight);
                dest.drawImageRegion(this.forwardButton, this.rightButtonX, this.buttonY, 0, 0, this.buttonWidth, this.buttonHeight);
            }

            if (this.state == GameState.Ready) {
                this.drawReady();
            }

            if (this.state == GameState.Running) {
                this.drawRunning();
            }

            if (this.state == GameState.Paused) {
                this.drawPaused();
            }

            if (this.state == GameState.GameOver) {
                this.drawGameOver();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pause() {
        if (this.state == GameState.Running) {
            this.state = GameState.Paused;
        }

    }

    @Override
    public void resume() {
        if (this.state == GameState.Paused) {
            this.state = GameState.Running;
        }

    }

    /**
     * The state checks are separate ifs, so a handler that changes state lets the next handler run
     * in the same call with the same touches. Leaving ChooseLevel runs updateRunning at once, and
     * a fall into GameOver runs handleGameOverTouches.
     */
    @Override
    public void update(float deltaTime) {
        List<TouchEvent> touchEvents = this.game.getInput().getTouchEvents();
        if (this.state == GameState.ChooseLevel) {
            this.handleChooseLevelTouches(touchEvents);
        }

        if (this.state == GameState.Ready) {
            this.handleReadyTouches(touchEvents);
        }

        if (this.state == GameState.Running) {
            this.updateRunning(touchEvents, deltaTime);
        }

        if (this.state == GameState.Paused) {
            this.handlePausedTouches(touchEvents);
        }

        if (this.state == GameState.GameOver) {
            try {
                this.handleGameOverTouches(touchEvents);
            } catch (Exception e) {
                System.out.println("Failed updateGameOver: " + e.getLocalizedMessage());
                e.printStackTrace();
                // If the game-over handling throws, the score is still passed to the game.
                this.submitScore(player.getScore());
            }
        }

    }

    /**
     * Steps are fixed per call and not scaled by deltaTime: 10 for the penguin and the mode text,
     * 20 for the star.
     */
    public void updateAnimations() {
        this.penguinAnimation.advance(10L);
        this.starAnimation.advance(20L);
        this.modeTextAnimation.advance(10L);
    }

    /**
     * Must run before update or paint: it creates the static player, backgrounds and score
     * manager, and every Paint the draw methods use.
     */
    public void initialize() {
        backgroundOne = new Scroller(0, 0);
        // The second background starts 4800 pixels to the right of the first.
        backgroundTwo = new Scroller(4800, 0);
        player = new Penguin();
        this.penguinImage = Assets.penguin;
        this.penguinSpin = Assets.penguinRotated;
        this.startPending = true;
        // 60000 / 130 is integer division, giving 461; flapTime = round(2 * 461 / 17 * 10) = 542,
        // used for both flap frames.
        double periods = 60000 / this.bpm;
        int flapTime = (int) Math.round(2.0D * periods / 17.0D * 10.0D);
        this.penguinAnimation = new Timeline();
        this.penguinAnimation.add(this.penguinImage, flapTime);
        this.penguinAnimation.add(this.penguinSpin, flapTime);
        this.starFrameOne = Assets.starAnim1;
        this.starFrameTwo = Assets.starAnim2;
        this.starFrameThree = Assets.starAnim3;
        this.starFrameFour = Assets.starAnim4;
        // Star popup frames: 1 and 2, then 3 and 4 alternating four times, ten frames of 100 each.
        this.starAnimation = new Timeline();
        this.starAnimation.add(this.starFrameOne, 100L);
        this.starAnimation.add(this.starFrameTwo, 100L);
        this.starAnimation.add(this.starFrameThree, 100L);
        this.starAnimation.add(this.starFrameFour, 100L);
        this.starAnimation.add(this.starFrameThree, 100L);
        this.starAnimation.add(this.starFrameFour, 100L);
        this.starAnimation.add(this.starFrameThree, 100L);
        this.starAnimation.add(this.starFrameFour, 100L);
        this.starAnimation.add(this.starFrameThree, 100L);
        this.starAnimation.add(this.starFrameFour, 100L);
        this.penguinSprite = this.penguinAnimation.current();
        this.jumpButton = Assets.jumpButton;
        this.forwardButton = Assets.forwardButton;
        this.rejumpButton = Assets.rejumpButton;
        this.menuButton = Assets.menuButton;
        this.smallWhitePaint = new Paint();
        this.smallWhitePaint.setTextSize(30.0F);
        this.smallWhitePaint.setTextAlign(Align.CENTER);
        this.smallWhitePaint.setAntiAlias(true);
        this.smallWhitePaint.setColor(Color.WHITE);
        this.titleWhitePaint = new Paint();
        this.titleWhitePaint.setTextSize(100.0F);
        this.titleWhitePaint.setTextAlign(Align.CENTER);
        this.titleWhitePaint.setAntiAlias(true);
        this.titleWhitePaint.setColor(Color.WHITE);
        this.scorePaint = new Paint();
        this.scorePaint.setTextSize(60.0F);
        this.scorePaint.setTextAlign(Align.CENTER);
        this.scorePaint.setAntiAlias(true);
        this.scorePaint.setColor(Color.GREEN);
        this.yellowPaint = new Paint();
        this.yellowPaint.setTextSize(50.0F);
        this.yellowPaint.setTextAlign(Align.CENTER);
        this.yellowPaint.setAntiAlias(true);
        this.yellowPaint.setColor(Color.YELLOW);
        this.greenPaint = new Paint();
        this.greenPaint.setTextSize(30.0F);
        this.greenPaint.setTextAlign(Align.CENTER);
        this.greenPaint.setAntiAlias(true);
        this.greenPaint.setColor(Color.GREEN);
        this.redPaint = new Paint();
        this.redPaint.setTextSize(50.0F);
        this.redPaint.setTextAlign(Align.LEFT);
        this.redPaint.setAntiAlias(true);
        this.redPaint.setColor(Color.RED);
        this.magentaPaint = new Paint();
        this.magentaPaint.setTextSize(50.0F);
        this.magentaPaint.setTextAlign(Align.LEFT);
        this.magentaPaint.setAntiAlias(true);
        this.magentaPaint.setColor(Color.MAGENTA);
        this.titleMagentaPaint = new Paint();
        this.titleMagentaPaint.setTextSize(100.0F);
        this.titleMagentaPaint.setTextAlign(Align.CENTER);
        this.titleMagentaPaint.setAntiAlias(true);
        this.titleMagentaPaint.setColor(Color.MAGENTA);
        highScores = new ScoreManager();
    }

    /**
     * Passes the score to game.endGame; called on give-up, from the menu button and on the failure
     * path in update.
     */
    public void submitScore(int score) {
        this.game.endGame(score);
    }

    /**
     * Builds a one-frame animation holding the banner image for the current mode, so it must run
     * after mode is final.
     */
    public void setupModeText() {
        long duration = 1000000L;
        this.modeTextAnimation = new Timeline();
        if (mode == 1) {
            modeTextBasic = Assets.levelTextBasic;
            this.modeTextAnimation.add(modeTextBasic, duration);
        } else {
            modeTextGroovy = Assets.levelTextGroovy;
            this.modeTextAnimation.add(modeTextGroovy, duration);
        }

    }

    enum GameState {
        ChooseLevel,
        Ready,
        Running,
        Paused,
        GameOver
    }
}
