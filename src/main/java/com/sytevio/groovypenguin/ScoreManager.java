/*
 * Keeps a five-slot high-score list, backed by ScoreDb, for two modes: mode 1 uses the basic
 * tables and any other value uses the plain ones. start loads the stored scores, places the new
 * score in order, writes every slot back and appends the new score to the temp table. Each method
 * opens and closes its own ScoreDb, so calls share only the table names, context and scores array.
 */
package com.sytevio.groovypenguin;

import android.content.Context;
import android.database.SQLException;

public class ScoreManager {
	String[] scores;
	int scoreCount = 0;
	int newScore = 0;
	int insertIndex = -1;
	String scoreTable = "SCORETABLE";
	String tempTable = "TEMPTABLE";
	private ScoreDb scoreDb;
	Context context;

	private void insertScoreSorted() {
		// Expects scores in descending order. The carried value takes any slot it strictly beats,
		// and the old value is carried on. With [50, 30, -1, -1, -1] and 40, slot 1 becomes 40, 30
		// moves to slot 2, and the last -1 drops off. insertIndex becomes 1. A tie does not
		// displace the stored score.
		for (int i = 0; i < scores.length; i++) {
			if (scoreCount > Integer.parseInt(scores[i])) {
				int swap = Integer.parseInt(scores[i]);
				if (insertIndex == -1) {
					insertIndex = i;
				}
				scores[i] = String.valueOf(scoreCount);
				scoreCount = swap;
			}
		}
	}

	public void start(Context context, int score, int mode) {
		this.context = context;		
		this.scoreCount = score;
		this.newScore = score;
		this.insertIndex = -1;
		if (mode == 1){
			scoreTable = "SCORETABLE_BASIC";
			tempTable = "TEMPTABLE_BASIC";
		} else {
			scoreTable = "SCORETABLE";
			tempTable = "TEMPTABLE";
		}
		loadScores();
		insertScoreSorted();
		saveScores();

	}
	
	public void clearTempScores(Context context, int mode){
		if (mode == 1){
			tempTable = "TEMPTABLE_BASIC";			
		} else {
			tempTable = "TEMPTABLE";			
		}
		scoreDb = new ScoreDb(context);
		scoreDb.openWritable();
		
		// Deletes one last row per counted row, which empties the table without deleteLastRow ever
		// running on an empty table.
		int tempRowCount = (int) scoreDb.countRows(tempTable);
		for (int i =0; i < tempRowCount; i++){
			scoreDb.deleteLastRow(tempTable);
		}
		scoreDb.close();
	}
	
	public void loadScores() {
		try {
			scoreDb = new ScoreDb(context);

			scoreDb.openReadable();
			scores = scoreDb.getColumn(scoreTable, "Score");
			scoreDb.close();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	public void setMode(Context context, int mode){
		if (mode == 1){
			scoreTable = "SCORETABLE_BASIC";
			tempTable = "TEMPTABLE_BASIC";
		} else {
			scoreTable = "SCORETABLE";
			tempTable = "TEMPTABLE";
		}
		this.context = context;		
		loadScores();
	}
	public String[] loadTempScores(Context context, int mode){
		if (mode == 1){
			tempTable = "TEMPTABLE_BASIC";			
		} else {
			tempTable = "TEMPTABLE";			
		}
		this.context = context;
		
		scoreDb = new ScoreDb(context);
		
		scoreDb.openReadable();
		// This overwrites the scores field, so a later saveScores would write these temp values
		// into the score table.
		scores = scoreDb.getColumn(tempTable, "Temp_Score");
		scoreDb.close();
		return scores;		
	}

	public void saveScores() {
		try {

			scoreDb = new ScoreDb(context);

			scoreDb.openWritable();
			for (int i = 0; i < scores.length; i++) {
				// Slot i goes to the row whose id is i + 1, which matches the placeholder ids 1 to
				// 5. Every Name is set to the same fixed string.
				scoreDb.updateRow(scoreTable, "Score", scores[i], i + 1);
				scoreDb.updateRow(scoreTable, "Name", "Joe", i + 1);
			}
			scoreDb.insertRow(tempTable, "Temp_Score", String.valueOf(newScore));
			scoreDb.close();
		}catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
