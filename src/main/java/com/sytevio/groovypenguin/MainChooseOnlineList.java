/*
 * Small activity for picking which online leaderboard to view. Each choice button stores
 * onlineList as 1 or 2 in resultIntent and finishes. finish always returns RESULT_OK with that
 * intent, so leaving by back returns OK with no onlineList extra.
 */
package com.sytevio.groovypenguin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

public class MainChooseOnlineList extends Activity {
    private Intent resultIntent = new Intent();

    @Override
    public void finish() {
        setResult(Activity.RESULT_OK, resultIntent);
        super.finish();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_choose_online_list);

        WindowManager.LayoutParams params = getWindow().getAttributes();


        int screenWidth = MainActivity.getScreenSize(this).x;
        int screenHeight = MainActivity.getScreenSize(this).y;
        // Height is 70% and width 50% of the screen: 504 and 640 pixels on a 1280x720 display.
        params.height = (int)Math.floor(0.7 * screenHeight);
        params.width = (int)Math.floor(0.5 * screenWidth);

    }


	public void chooseBasicClick(View v) {

		resultIntent.putExtra("onlineList", 1);
		finish();
          }
	public void chooseGroovyClick(View v) {

		resultIntent.putExtra("onlineList", 2);
		finish();
    }

}
