/*
 * Shows player row 1's chips on hand and sells a fixed pack through BillingService; a successful
 * purchase adds the chips, writes the new total with remark01 to the database and redraws the
 * label. The database is opened in onResume and closed in onPause.
 */
package com.elvemex.mobilab2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import billing.BillingService;

/**
 * Chip shop: one chip pack is bought through the billing service. Only a paid purchase adds the
 * pack's chips to player row 1.
 */
public class BuyChipsActivity extends Activity implements View.OnClickListener {
	public static final int CHIP_PACK = 5000;
	public static final String CHIP_PACK_ITEM = "chip_pack_5000";

	ImageButton ib_buy_pack, ib_buy_exit;
	TextView tv_buy_coh;
	private Animation_helper ahelp = new Animation_helper();
	Player oldplayer;
	private playerDataSource datasource;
	Context cc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_chips);

		cc = this.getApplicationContext();

		initObjects();
	}

	/**
	 * Runs on each resume, so row 1 is reloaded whenever the screen returns; if row 1 is missing
	 * on the first load, oldplayer stays null and a tap on the pack only shows the failure toast,
	 * without calling BillingService.
	 */
	public void initSQLiteDB() {
		datasource = new playerDataSource(this);
		datasource.open();

		if (datasource.CheckPlayer(1)) {
			oldplayer = datasource.GetPlayer(1);
			ShowChipOnHand();
		}
	}

	public void initObjects() {
		tv_buy_coh = (TextView)findViewById(R.id.tv_buy_coh);

		ib_buy_pack = (ImageButton)findViewById(R.id.ib_buy_pack);
		ib_buy_pack.setOnClickListener(this);

		ib_buy_exit = (ImageButton)findViewById(R.id.ib_buy_exit);
		ib_buy_exit.setOnClickListener(this);
	}

	public void ShowChipOnHand() {
		tv_buy_coh.setText("Chips on hand: " + ahelp.Spacer(Double.parseDouble(oldplayer.get_user_chip_on_hand())));
	}

	public void BuyChipPack() {
		if (oldplayer != null && BillingService.purchase(CHIP_PACK_ITEM)) {
			// The stored count is text and must parse as an int; for example 480 on hand becomes
			// 5480.
			int coh = Integer.parseInt(oldplayer.get_user_chip_on_hand()) + CHIP_PACK;
			oldplayer.set_user_chip_on_hand(String.valueOf(coh));
			datasource.updatePlayerChipOnHand(1, oldplayer.get_user_chip_on_hand(), oldplayer.get_remark01());
			ShowChipOnHand();
			Toast.makeText(getApplicationContext(), ahelp.Spacer(CHIP_PACK) + " chips added", Toast.LENGTH_LONG).show();
		}
		else {
			Toast.makeText(getApplicationContext(), "Purchase not completed", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_buy_pack:
			BuyChipPack();
			break;

		case R.id.ib_buy_exit:
			// Exit starts the main menu and finishes this screen so it leaves the back stack.
			Intent intent = new Intent(BuyChipsActivity.this, MainMenuActivity.class);
			startActivity(intent);
			overridePendingTransition(ahelp.AnimateActivitySlideIn(), R.anim.push_out_to_bottom);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		initSQLiteDB();
	}

	@Override
	public void onPause() {
		// Closes what initSQLiteDB opened; onResume opens it again before the next use.
		datasource.close();
		super.onPause();
	}

}
