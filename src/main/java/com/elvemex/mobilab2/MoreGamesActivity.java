/*
 * Shows the activity_more_games layout and holds no state or handlers.
 */
package com.elvemex.mobilab2;

import android.app.Activity;
import android.os.Bundle;

public class MoreGamesActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_games);
	}

}
