/*
 * Displays the tournament screen layout when created, and keeps no other state or behaviour.
 */
package com.elvemex.mobilab2;

import android.app.Activity;
import android.os.Bundle;

public class TournamentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tournament);
	}
}
