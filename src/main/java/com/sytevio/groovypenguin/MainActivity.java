/*
 * Main menu activity for the game. onCreate sizes the menu buttons from the screen size, loads a
 * banner and an interstitial ad request, and starts a looping MediaPlayer kept in a static field
 * that SampleGame also drives. It then posts hideButtonsTask to hide the buttons for five seconds.
 * Buttons open SampleGame, MainHighScore or MainChooseOnlineList; the list chooser's result comes
 * back through onActivityResult, which picks which leaderboard intent to start. Scores reach the
 * b.a.b.a.f.a_2 calls only while s() returns true, and the playing flag decides whether onStop
 * pauses the music.
 */
package com.sytevio.groovypenguin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.d;

import java.io.IOException;

public class MainActivity extends b.a.c.a.a.a_2 implements View.OnClickListener {
    Button playButton;
    Button localScoreButton;
    Button onlineScoreButton;
    Button introButton;
    LinearLayout buttonContainer;

    public int screenWidth;
    public int screenHeight;
    public int buttonWidth;
    public int buttonHeight;
    private d interstitialAd;

    /**
     * Passes the activity to b.a.b.a.d.f.o and treats 0 as success. Any other status returns false
     * after calling r().y: with 0 for statuses 1, 3 and 9, and with 1 for every other nonzero
     * status.
     */
    private boolean checkPlayServices() {
        int status = b.a.b.a.d.f.o(this);
        if (status != 0) {
            if (status == 3 || status == 9 || status == 1) {
                r().y(0);
            } else {
                r().y(1);
            }
            return false;
        }
        return true;
    }

    /**
     * NewApi is suppressed because Display.getSize is called only behind the SDK_INT >= 13 check;
     * older devices use the deprecated getWidth and getHeight. Both paths return the default
     * display's size in pixels.
     */
    @SuppressLint({"NewApi"})
    public static Point getScreenSize(Activity activity) {
        Point point = new Point();
        Display display = activity.getWindowManager().getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= 13) {
            display.getSize(point);
        } else {
            point.x = display.getWidth();
            point.y = display.getHeight();
        }
        return point;
    }

    /**
     * The groovy board takes mode 2 scores and list choices other than 1; the basic board takes
     * mode 1 scores and list choice 1.
     */
    String groovyLeaderboardId = "CgkI8OTs2OUQEAIQAA";
    String basicLeaderboardId = "CgkI8OTs2OUQEAIQCQ";
    /**
     * onActivityResult reacts only to chooseListRequestCode; both leaderboard intents are started
     * under leaderboardRequestCode.
     */
    int gameRequestCode = 1207;
    int chooseListRequestCode = 1209;
    int leaderboardRequestCode = 0;


    /**
     * Sends the score to the basic board only when s() is true and the score is not -1, the value
     * used across these activities to mean no score.
     */
    public void submitScore(int score) {
        if (s() && score != -1) b.a.b.a.f.a_2.f.a(
                q(),
                basicLeaderboardId,
                score);
    }

    /**
     * Runs twice per post chain. The first run hides the four menu buttons, shrinks sign-in and
     * sign-out to 1x1 pixels and reposts itself after 5000 ms. The second run restores them.
     * hidePhase is never cleared, so any later run only repeats the restore step.
     */
    final Runnable hideButtonsTask = new Runnable() {

        private boolean hidePhase = false;

        @Override
        public void run() {
            if (!hidePhase) {
                playButton.setVisibility(View.GONE);
                localScoreButton.setVisibility(View.GONE);
                onlineScoreButton.setVisibility(View.GONE);
                introButton.setVisibility(View.GONE);
                findViewById(R.id.sign_in_button).setLayoutParams(new LinearLayout.LayoutParams(1, 1));
                findViewById(R.id.sign_out_button).setLayoutParams(new LinearLayout.LayoutParams(
                        1, 1));
                Log.d("TAG", "entered DisplayLoggingInfo");
                hidePhase = true;
                // Reading handler here is fine even though it is declared below: field
                // initializers finish before the task can first run.
                handler.postDelayed(this, 5000);
            } else {
                playButton.setVisibility(View.VISIBLE);
                localScoreButton.setVisibility(View.VISIBLE);
                onlineScoreButton.setVisibility(View.VISIBLE);
                introButton.setVisibility(View.VISIBLE);
                // Restores the sizes from the buttonWidth and buttonHeight fields that onCreate
                // computes, not from the larger local sizes used for the main buttons.
                findViewById(R.id.sign_in_button).setLayoutParams(new LinearLayout.LayoutParams(
                        buttonWidth,
                        buttonHeight));
                findViewById(R.id.sign_out_button).setLayoutParams(new LinearLayout.LayoutParams(
                        buttonWidth,
                        buttonHeight));
            }
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * hideButtonsTask runs on the UI thread.
     */
    final Handler handler = new Handler();

    @Override
    public void d() {
        findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
        findViewById(R.id.sign_out_button).setVisibility(View.GONE);
        findViewById(R.id.sign_in_button).setEnabled(true);
    }

    @Override
    public void c() {
        findViewById(R.id.sign_in_button).setEnabled(true);
        findViewById(R.id.sign_in_button).setVisibility(View.GONE);
        findViewById(R.id.sign_out_button).setVisibility(View.VISIBLE);
        submitStoredScores(1);
        submitStoredScores(2);
    }

    /**
     * Static so that SampleGame can pause and restart the same player; each onCreate replaces it
     * with a new one.
     */
    public static MediaPlayer music;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // MediaPlayer init
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // MediaPlayer.create returns an already prepared player, so start can be called directly.
        music = MediaPlayer.create(this, R.raw.groovypenguin);
        music.setLooping(true);
        music.setVolume(0.85f, 0.85f);
        // admob init
        AdView ll_adview = (AdView) findViewById(R.id.ll_adview);
        // The builder collects values through b(), starting with the constant b_2.b; c() builds
        // the request that the AdView's a() receives.
        b_2.b_3 adRequest = new b_2.b_3();
        adRequest.b(b_2.b);
        adRequest.b("6CC695E32581E90592A680C7415B8CB9");
        adRequest.b("CF2370658845DDEA0620D6932E7F3DD5");
        adRequest.b("A9C9B3055BF02539C7DAF887F1C9E652");
        adRequest.b("B22A56CA70C14B94BA4F1CECBF9F80D0");
        ll_adview.a(adRequest.c());
        // If getScreenSize throws, the layout falls back to 480x800.
        try {
            this.screenWidth = getScreenSize(this).x;
            this.screenHeight = getScreenSize(this).y;
        } catch (Exception e) {
            this.screenWidth = 480;
            this.screenHeight = 800;
            e.printStackTrace();
        }

        // These locals shadow the fields. On a 1280x720 screen: width 256, height 158, marginLeft
        // floor(640 - 128) = 512 and marginTop 216. buttonWidth / 2 is integer division, so an odd
        // width drops half a pixel.
        int buttonWidth = (int) Math.floor(0.2 * this.screenWidth);
        int buttonHeight = (int) Math.floor(0.22 * this.screenHeight);
        int marginLeft = (int) Math.floor(0.5 * this.screenWidth - buttonWidth / 2);
        int marginTop = (int) Math.floor(0.3 * this.screenHeight);
        buttonContainer = (LinearLayout) findViewById(R.id.ll_main_buttons);
        buttonContainer.setPadding(marginLeft, marginTop, 0, 0);
        playButton = (Button) findViewById(R.id.button_play);
        playButton.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        localScoreButton = (Button) findViewById(R.id.button_local_score);
        localScoreButton.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        this.onlineScoreButton = (Button) findViewById(R.id.button_online_score);
        onlineScoreButton.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        // Smaller size used for sign-in, sign-out and the intro button, and reused by
        // hideButtonsTask. At 1280 wide: floor(0.15 * 1280) = 192, and floor(0.45714286 * 192) =
        // 87.
        this.buttonWidth = ((int) Math.floor(0.15 * this.screenWidth));
        this.buttonHeight = ((int) Math.floor(0.45714286F * this.buttonWidth));
        findViewById(R.id.sign_in_button).setOnClickListener(this);
        findViewById(R.id.sign_out_button).setOnClickListener(this);
        findViewById(R.id.sign_in_button).setLayoutParams(new LinearLayout.LayoutParams(
                this.buttonWidth, this.buttonHeight));
        findViewById(R.id.sign_out_button).setLayoutParams(new LinearLayout.LayoutParams(
                this.buttonWidth, this.buttonHeight));
        introButton = (Button) findViewById(R.id.btn_intromovie);
        // The button text is an HTML anchor; LinkMovementMethod makes the link tappable, which
        // opens it instead of handling a normal click.
        introButton.setText(Html
                .fromHtml("<a href=\"http://www.youtube.com/watch?v=shtEc44zKW0&\">Introduction</a>"));
        introButton.setMovementMethod(LinkMovementMethod.getInstance());
        introButton.setLayoutParams(new LinearLayout.LayoutParams(this.buttonWidth, this.buttonHeight));
        // interstitialAd gets an id string through c() and a request built like the banner's,
        // which is passed to b().
        interstitialAd = new d(this);
        interstitialAd.c("ca-app-pub-0000000000000000/0000000000");
        b_2.b_3 interstitialAdRequest = new b_2.b_3();
        interstitialAdRequest.b(b_2.b);
        interstitialAdRequest.b("6CC695E32581E90592A680C7415B8CB9");
        interstitialAdRequest.b("6CC695E32581E90592A680C7415B8CB9");
        interstitialAdRequest.b("CF2370658845DDEA0620D6932E7F3DD5");
        interstitialAdRequest.b("A9C9B3055BF02539C7DAF887F1C9E652");
        interstitialAdRequest.b("B22A56CA70C14B94BA4F1CECBF9F80D0");
        interstitialAd.b(interstitialAdRequest.c());
        // Clears every pending callback first so that only one hideButtonsTask chain runs, then
        // starts it with no delay: the buttons are hidden immediately.
        handler.removeCallbacksAndMessages(null);
        handler.removeCallbacks(hideButtonsTask);
        handler.postDelayed(hideButtonsTask, 0);


    }


    @Override
    protected void onDestroy() {
        // Stops and releases the shared player. The pending hideButtonsTask is removed so it
        // cannot touch views after destruction.
        super.onDestroy();
        music.stop();
        music.release();
        handler.removeCallbacks(hideButtonsTask);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Opens the list chooser for a result only when s() is true; otherwise it shows a dialog whose
     * Ok button just dismisses it.
     */
    public void showGoogleTable(View v) {
        if (s()) {
            Intent listIntent = new Intent(this, MainChooseOnlineList.class);
            startActivityForResult(listIntent, chooseListRequestCode);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Not signed in")
                    .setMessage("You need to sign in to Google play to watch online high score")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            builder.show();
        }
    }

    /**
     * Passes score -1 so that MainHighScore shows empty score text and marks no row.
     */
    public void showLocalScore(View v) {
        Intent localScoreIntent = new Intent(this, MainHighScore.class);
        Bundle bundle = new Bundle();
        bundle.putInt("score", -1);
        localScoreIntent.putExtras(bundle);
        startActivity(localScoreIntent);

    }

    /**
     * Sets playing before the game activity covers this one, so onStop does not pause the music.
     */
    public void startGame(View v) {
        playing = 1;
        launchGame();
        showInterstitial();
    }

    /**
     * Shows the ad only when a() returns true.
     */
    public void showInterstitial() {
        if (interstitialAd.a()) {
            interstitialAd.d();
        }
    }

    public void launchGame() {
        Intent i = new Intent(this, SampleGame.class);
        playing = 1;
        startActivityForResult(i, gameRequestCode);
    }

    @Override
    protected void onResume() {
        // Clearing playing here means a later onStop pauses the music. prepare works only on an
        // initialized or stopped player; on the prepared or paused player left by create or pause
        // it throws IllegalStateException, which is caught, so start still runs.
        super.onResume();
        playing = 0;

        if (!music.isPlaying()) {
            try {
                music.prepare();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        music.start();
        checkPlayServices();
    }

    /**
     * Does nothing unless s() is true, which leaves stored scores in place for a later call. Mode
     * 1 goes to submitScore and any other mode to submitScoreAndAchievements. A non-numeric entry
     * makes parseInt throw before clearTempScores, so the whole batch stays stored.
     */
    public void submitStoredScores(int gameMode) {
        if (!s()) return;
        String[] temp_scores = scores.loadTempScores(this, gameMode);
        if (temp_scores.length == 0) return;
        for (int i = 0; i < temp_scores.length; i++) {
            if (gameMode == 1) {
                submitScore(Integer.parseInt(temp_scores[i]));
            } else {
                submitScoreAndAchievements(Integer.parseInt(temp_scores[i]));
            }
        }
        scores.clearTempScores(this, gameMode);
    }

    /**
     * Posts to the groovy board, then makes one e.a call for each threshold reached. The
     * thresholds add up: a score of 60 passes 10, 30 and 50, so three calls follow.
     */
    public void submitScoreAndAchievements(int score) {
        if (s() && score != -1) {
            b.a.b.a.f.a_2.f.a(
                    q(),
                    groovyLeaderboardId,
                    score
            );
            if (score >= 10)
                b.a.b.a.f.a_2.e.a(q (), "CgkI8OTs2OUQEAIQBA");
            if (score >= 30)
                b.a.b.a.f.a_2.e.a(q (), "CgkI8OTs2OUQEAIQBg");
            if (score >= 50)
                b.a.b.a.f.a_2.e.a(q (), "CgkI8OTs2OUQEAIQBw");
            if (score >= 100)
                b.a.b.a.f.a_2.e.a(q (), "CgkI8OTs2OUQEAIQCA");
            if (score >= 500)
                b.a.b.a.f.a_2.e.a(q (), "CgkI8OTs2OUQEAIQBQ");
        }
    }

    /**
     * 1 from the moment a game starts until the next onResume of this activity.
     */
    int playing = 0;


    @Override
    protected void onStop() {
        super.onStop();
        // While playing is 1, which startGame and launchGame set and onResume clears, the music
        // keeps running.
        if (playing == 0)
            music.pause();
    }


    ScoreManager scores = new ScoreManager();
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == Activity.RESULT_OK && requestCode == chooseListRequestCode) {
                if (!intent.hasExtra("onlineList")) return;
                if (!s()) return;
                int list = intent.getExtras().getInt("onlineList");
                if (list == 1) {
                    // Basic list
                    startActivityForResult(b.a.b.a.f.a_2.f.b(q (),
                                    basicLeaderboardId),
                            leaderboardRequestCode);
			} else {
                    // Groovy table
                    startActivityForResult(b.a.b.a.f.a_2.f.b(q (),
                                    groovyLeaderboardId),
                            leaderboardRequestCode);
                }
		}
	}

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sign_in_button) {
            findViewById(R.id.sign_in_button).setVisibility(View.GONE);
            p();
        } else if (v.getId() == R.id.sign_out_button) {
            findViewById(R.id.sign_out_button).setVisibility(View.GONE);
            t();
            findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
        }
    }


}
