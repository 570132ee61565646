/*
 * Shows the latest score and the local high-score table for one game mode. onCreate reads the
 * score extra, where -1 means no new score, sizes the close button and shows mode 2. showScores
 * loads a new ScoreManager for the mode and fills two parallel lists, score values and rank
 * labels, which feed two ListViews. A positive score with insertIndex > -1 counts as a new high
 * score and earns a star beside its rank. Tab buttons switch the mode and move the underline
 * background; finish always returns RESULT_OK with online set to 0 or 1.
 */
package com.sytevio.groovypenguin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class MainHighScore extends Activity {
    Button closeButton;
    private ScoreManager scores;
    public int score;
    public ListView scoreListView;
    public ListView countListView;
    public ArrayAdapter scoreAdapter;
    public ArrayAdapter countAdapter;
    public TextView scoreText;
    public TextView localHighScoreText;
    public ArrayList<String> scoreEntries = new ArrayList<String>();
    public ArrayList<String> countEntries = new ArrayList<String>();


    /**
     * Each call builds a new ScoreManager, so the table reflects what setMode loads for this mode.
     * With score 42 and insertIndex 2, the text reads New High Score: 42 in green and the third
     * label becomes "* 3.".
     */
    public void showScores(int gameMode) {
        scores = new ScoreManager();
        scores.setMode(this, gameMode);
        if (scores.insertIndex > -1 && this.score > 0) {
            scoreText.setText("New High Score: " + String.valueOf(score));
            scoreText.setTextColor(Color.GREEN);
        } else {
            scoreText.setText("Score: " + String.valueOf(score));
            scoreText.setTextColor(Color.WHITE);
        }

        // Local high scores
        if (score == -1) {
            scoreText.setText("");
            scoreText.setTextColor(Color.WHITE);
        }

        scoreListView = (ListView) findViewById(R.id.hsLW);
        countListView = (ListView) findViewById(R.id.hscountLW);

        // Clearing first keeps a tab switch from appending to the previous mode's rows.
        scoreEntries.clear();
        countEntries.clear();

        // Each stored entry must parse as an integer, or parseInt throws.
        for (int i = 0; i < scores.scores.length; i++) {
            // non-positive scores are shown as empty rows
            if (Integer.parseInt(scores.scores[i]) > 0) {
                scoreEntries.add(scores.scores[i]);
            } else {
                scoreEntries.add("");
            }
            if (i == scores.insertIndex && this.score > 0) {
                countEntries.add("* " + String.valueOf(i + 1) + ".");
            } else {
                countEntries.add(String.valueOf(i + 1) + ".");
            }
        }
        scoreAdapter = new ArrayAdapter<String>(this, R.layout.listlayout, R.id.listTextView,
                scoreEntries);
        countAdapter = new ArrayAdapter<String>(this, R.layout.listlayout_count,
                R.id.listTextViewCount, countEntries);

        scoreListView.setAdapter(scoreAdapter);
        countListView.setAdapter(countAdapter);
    }


    public void btnShowBasicHS(View v) {
        showScores(1);
        // Resource id 0 removes the other tab's background, so only one title shows the line.
        findViewById(R.id.hs_basic_title).setBackgroundResource(R.drawable.rectangle_with_horizontal_line);
        findViewById(R.id.hs_groovy_title).setBackgroundResource(0);
    }

    public void btnShowGroovyHS(View v) {
        showScores(2);
    	findViewById(R.id.hs_groovy_title).setBackgroundResource(R.drawable.rectangle_with_horizontal_line);
    	findViewById(R.id.hs_basic_title).setBackgroundResource(0);
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Starting with online 0 means a back press, which also goes through finish, reports 0.
        resultIntent.putExtra("online", 0);
		setContentView(R.layout.activity_main_high_score);

		score = this.getIntent().getExtras().getInt("score");//get new score
		scoreText = (TextView) findViewById(R.id.tv_score_result);
		localHighScoreText = (TextView) findViewById(R.id.localhighscore_tv);
		localHighScoreText.setTextColor(Color.YELLOW);
        int screenWidth = MainActivity.getScreenSize(this).x;
        int screenHeight = MainActivity.getScreenSize(this).y;
        // On a 1280x720 screen the close button is floor(192) by floor(122.4) = 192 x 122.
        int buttonWidth = ((int) Math.floor(0.15 * screenWidth));
        int buttonHeight = ((int) Math.floor(0.17 * screenHeight));
        closeButton = (Button)findViewById(R.id.close_btn);
        closeButton.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth,
                buttonHeight));
        showScores(2);

	}


    private Intent resultIntent = new Intent();

    public void closeButtonClick(View view) {
        this.resultIntent.putExtra("online", 0);
        this.finish();
    }

    /**
     * Reports online as 1 instead of 0.
     */
    public void closeOnlineButtonClick(View view) {
        this.resultIntent.putExtra("online", 1);
        this.finish();
    }

    @Override
    public void finish() {
        setResult(Activity.RESULT_OK, this.resultIntent);
        super.finish();
    }

}
