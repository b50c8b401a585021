package com.elvemex.mobilab2;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorldRankingActivity extends ListActivity  implements View.OnClickListener {

	// Progress Dialog
	private ProgressDialog pDialog;

	ImageButton ib_world_rank_exit;
	ImageButton ib_wr_1, ib_wr_2, ib_wr_3, ib_wr_4, ib_wr_5; 

	// url to get the world ranking list
	private static String url_world_ranking = "http://www.ranking-server.example/apps/bj21/get_coh.php";

	// JSON Node names
	private static final String TAG_PRODUCTS = "products";
	private static final String TAG_SUCCESS = "success";

	private static final String TAG_RANK = "tv_li_rank";
	private static final String TAG_FACE = "iv_li_face";
	private static final String TAG_NAME = "tv_li_nick_name";
	private static final String TAG_COH = "tv_li_coh";

	private playerDataSource datasource;
	Player oldplayer;

	Context cc;

	ListView lv;

	RelativeLayout rl_world_rank_top, rl_world_rank, wr_rl_1, wr_rl_2, wr_rl_3, wr_rl_4, wr_rl_5;

	TextView tv_world_rank_text;


	//load sound
	private SoundPool soundPool;
	int soundID = 1;
	HashMap<Integer, Integer> soundPoolMap;


	//animation helper
	private Animation_helper ahelp = new Animation_helper();

	//set animationtime, higher number = longer animation
	int CardAnimTime = 500;


	Boolean tmpIsSoundMute = false;
	static AudioManager amanager = null;

	int maxVolume_STREAM_NOTIFICATION = 0;
	int maxVolume_STREAM_ALARM = 0;
	int maxVolume_STREAM_MUSIC = 0;
	int maxVolume_STREAM_RING = 0;
	int maxVolume_STREAM_SYSTEM = 0;

	int ScreenHeight, ScreenWidth;

	JSONParser jParser = new JSONParser();
	String SortOrder = "user_coh";
	ArrayList<ItemDetails> results = new ArrayList<ItemDetails>();
	JSONArray products = null;
	ArrayList<HashMap<String, String>> productsList;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here: checkDisplay must fill ScreenHeight before AnimateObjects uses it,
		// and initObjects must find rl_world_rank before initSQLiteDB sets its background.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_world_ranking);

		cc = getApplicationContext();

		checkDisplay();
		initObjects();
		initAdview();
		// initSQLiteDB has to run before GetSoundState, which reads oldplayer and writes through
		// datasource.
		initSQLiteDB();
		AnimateObjects();

		ShowWorldRank("user_coh");

		amanager = null;
		amanager = (AudioManager) cc.getSystemService(Context.AUDIO_SERVICE);

		initSoundPool();
		GetSoundState();

	}

	public void ShowWorldRank(String SortOrder)
	{
		//if this device can connect to internet, can get world ranking.
		if (isNetworkAvailable())
			//if this device connects to internet
		{
			// Hashmap for ListView
			productsList = new ArrayList<HashMap<String, String>>();

			// Loading the ranking in Background Thread
			new LoadWorldRanking().execute();

			// Get listview
			lv = getListView();

		}//end of if connect to internet
		else//if no internet connection, show dialog box and send back to main menu
		{
			new AlertDialog.Builder(WorldRankingActivity.this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("Blackjack 21")
					.setMessage("Sorry! No Internet connection!\nWorld ranking cannot be loaded!")
					.setPositiveButton("Return to Main Menu", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							// A new main menu activity is started and this one is finished, so it
							// does not stay on the back stack.
							Intent i = new Intent(WorldRankingActivity.this, MainMenuActivity.class);
							startActivity(i);
							finish();

						}

					}).show();

		}//end of if no internet connection, show dialog box and send back to main menu
	}


	public void initSQLiteDB(){
		// One data source: onPause closes it and onResume opens it again.
		if (datasource == null) datasource = new playerDataSource(this);
		datasource.open();

		// Player 1 is the only record used. Without it, oldplayer stays unset and the default
		// background remains.
		if(datasource.CheckPlayer(1L)){
			try {
				//get player info from databse
				oldplayer = datasource.GetPlayer(1L);

				int imageReference;
				// The drawable name is built from the deck colour, for example "table_bg_" plus
				// the stored value. If no such drawable exists, getIdentifier returns 0.
				imageReference = cc.getResources().getIdentifier("table_bg_" + oldplayer.get_deck_color(), "drawable", cc.getPackageName());

				//set table background
				rl_world_rank.setBackgroundResource(imageReference);
			} catch (Exception e) {
				Log.d("error loading deck image", "error loading deck image");
			}
		}

	}

	public void AnimateObjects(){

		ahelp.AnimateTopBarInOutRL(CardAnimTime, rl_world_rank_top, true, CardAnimTime*3);

		// The exit button slides in from 50 pixels to the left.
		ahelp.AnimateSideInOutIB(CardAnimTime, ib_world_rank_exit, true, -50, 0, 0, 0, CardAnimTime*3);

		// Rows use increasing delays (1x, 2x and 3x CardAnimTime) and start ScreenHeight below, so
		// they rise one after another.
		ahelp.AnimateSideInOutRL(CardAnimTime*1, wr_rl_1, true, 0, 0, ScreenHeight, 0, CardAnimTime*3);
		ahelp.AnimateSideInOutRL(CardAnimTime*2, wr_rl_2, true, 0, 0, ScreenHeight, 0, CardAnimTime*3);
		ahelp.AnimateSideInOutRL(CardAnimTime*3, wr_rl_3, true, 0, 0, ScreenHeight, 0, CardAnimTime*3);
		
		// Rows 5 and 4 share row 3's delay but have longer durations (5x and 6x), so they finish
		// last, row 4 after row 5.
		ahelp.AnimateSideInOutRL(CardAnimTime*3, wr_rl_5, true, 0, 0, ScreenHeight, 0, CardAnimTime*5);
		ahelp.AnimateSideInOutRL(CardAnimTime*3, wr_rl_4, true, 0, 0, ScreenHeight, 0, CardAnimTime*6);

		
	}

	public void initObjects(){
		Typeface tf = Typeface.createFromAsset(this.getAssets(), "fonts/Chantelli_Antiqua.ttf");

		tv_world_rank_text = (TextView) findViewById(R.id.tv_world_rank_text); tv_world_rank_text.setTypeface(tf);

		ib_world_rank_exit= (ImageButton) findViewById(R.id.ib_world_rank_exit);
		ib_world_rank_exit.setOnClickListener(this);
		
		ib_wr_1= (ImageButton) findViewById(R.id.wr_ib_1);
		ib_wr_1.setOnClickListener(this);
		
		ib_wr_2= (ImageButton) findViewById(R.id.wr_ib_2);
		ib_wr_2.setOnClickListener(this);
		
		ib_wr_3= (ImageButton) findViewById(R.id.wr_ib_3);
		ib_wr_3.setOnClickListener(this);
		
		ib_wr_4= (ImageButton) findViewById(R.id.wr_ib_4);
		ib_wr_4.setOnClickListener(this);
		
		ib_wr_5= (ImageButton) findViewById(R.id.wr_ib_5);
		ib_wr_5.setOnClickListener(this);


		// The top bar and rows start invisible, and AnimateObjects brings them into view.
		rl_world_rank_top = (RelativeLayout) findViewById(R.id.rl_world_rank_top); 	rl_world_rank_top.setVisibility(View.INVISIBLE);
		rl_world_rank = (RelativeLayout) findViewById(R.id.rl_world_rank); 	
		
		wr_rl_1 = (RelativeLayout) findViewById(R.id.wr_rl_1); 	wr_rl_1.setVisibility(View.INVISIBLE);
		wr_rl_2 = (RelativeLayout) findViewById(R.id.wr_rl_2); 	wr_rl_2.setVisibility(View.INVISIBLE);
		wr_rl_3 = (RelativeLayout) findViewById(R.id.wr_rl_3); 	wr_rl_3.setVisibility(View.INVISIBLE);
		wr_rl_4 = (RelativeLayout) findViewById(R.id.wr_rl_4); 	wr_rl_4.setVisibility(View.INVISIBLE);
		wr_rl_5 = (RelativeLayout) findViewById(R.id.wr_rl_5); 	wr_rl_5.setVisibility(View.INVISIBLE);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ib_world_rank_exit:

			//go back to main menu
			Intent intent = new Intent(WorldRankingActivity.this, MainMenuActivity.class);
			startActivity(intent);
			overridePendingTransition(ahelp.AnimateActivitySlideIn(), R.anim.push_out_to_bottom);
			// finish after the transition override so the slide and push-out animations apply to
			// this switch.
			finish();

			break;

		case R.id.wr_ib_1:

			// The field set here is what the background request reads as its sort parameter.
			SortOrder = "user_coh";

			ShowWorldRank("SortOrder");
			break;
		case R.id.wr_ib_2:

			SortOrder = "user_level";

			ShowWorldRank("SortOrder");
			break;
		case R.id.wr_ib_3:

			SortOrder = "level_unlocked";

			ShowWorldRank("SortOrder");
			break;
		case R.id.wr_ib_4:

			SortOrder = "remark01";

			ShowWorldRank("SortOrder");
			break;
		case R.id.wr_ib_5:

			SortOrder = "remark02";

			ShowWorldRank("SortOrder");
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key is consumed and does nothing, so the exit button is the only way back to
		// the main menu.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			return true;
		}


		return super.onKeyDown(keyCode, event);
	}

	public void PlaySound(int s) {
		amanager = null;
		amanager = (AudioManager) cc.getSystemService(Context.AUDIO_SERVICE);

		float streamVolumeCurrent = amanager.getStreamVolume(AudioManager.STREAM_MUSIC);
		float streamVolumeMax = amanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// This gives a 0 to 1 ratio for SoundPool; for example, a current volume of 7 out of a
		// maximum of 15 plays at about 0.47.
		float volume = streamVolumeCurrent / streamVolumeMax;

		soundPool.play(s, volume, volume, 1, 0, 1.0f);
	}


	public void initSoundPool() {

		// At most 4 sounds can play at once on the music stream. Clicks are stored under key 1 and
		// the bell under key 2.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		soundPoolMap = new HashMap<Integer, Integer>();

		soundPoolMap.put(1, soundPool.load(cc, R.raw.da_click, 1));
		soundPoolMap.put(2, soundPool.load(cc, R.raw.small_bell_ringing, 1));

	}

	public void GetSoundState(){

		int ringMode = ((AudioManager) cc.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();

		switch (ringMode) {
		case AudioManager.RINGER_MODE_SILENT:
			// This toggles the flag instead of setting it. Since it starts false and this runs
			// once from onCreate, a silent or vibrate ringer ends up true.
			tmpIsSoundMute = !tmpIsSoundMute; //flip value
			oldplayer.set_sound_state("0"); //1 = on, 0 = mute

			break;

		case AudioManager.RINGER_MODE_VIBRATE:
			tmpIsSoundMute = !tmpIsSoundMute; //flip value
			oldplayer.set_sound_state("0"); //1 = on, 0 = mute

			break;

		case AudioManager.RINGER_MODE_NORMAL:
			oldplayer.set_sound_state("1"); //1 = on, 0 = mute

			break;
		}
		// The sound state for player 1 is written back to the database on every call, whatever the
		// ringer mode.
		datasource.updatePlayerSound(1L, oldplayer.get_sound_state());

	}

	public void setSound(){

		if(tmpIsSoundMute == false){

			// Integer arithmetic, so a maximum of 15 gives 15*4/5 = 12, and a maximum of 7 gives
			// 5.
			maxVolume_STREAM_MUSIC = amanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)*4/5;

		}else{
			maxVolume_STREAM_MUSIC = 0;
		}

		amanager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume_STREAM_MUSIC, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);

	}

	public String get_phone_android_id() {
		String android_id = android.provider.Settings.Secure.getString(this.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

		return android_id;
	}

	//add ad view
	private AdView adView;

	public void initAdview(){
		MobileAds.initialize(this, getResources().getString(R.string.app_id));

		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);

	}

	@Override
	public void onResume() {
		super.onResume();
		initSQLiteDB();

		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onPause() {
		// The database is closed on every pause, and onResume reopens it through initSQLiteDB.
		datasource.close();

		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		soundPool.release();
		super.onDestroy();
	}

	public void checkDisplay(){

		// Define Height & Width
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		try {
			// The screen size is read by field name. If this fails, the width and height stay 0,
			// and the list rows then slide in from a zero offset.
			ScreenWidth = (Integer) DisplayMetrics.class.getField("widthPixels").get(metrics);
			ScreenHeight = (Integer) DisplayMetrics.class.getField("heightPixels").get(metrics);

		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}

	}

	private Boolean isNetworkAvailable(){
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// A network that is still connecting counts as available, so the request can start before
		// the link is fully up.
		return networkInfo != null && networkInfo.isConnectedOrConnecting();
	}


	/**
	 * Background Async Task to load the world ranking by making HTTP Request
	 * */
	class LoadWorldRanking extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(WorldRankingActivity.this);
			pDialog.setMessage("Loading. Please wait...");
			pDialog.setIndeterminate(false);
			// The dialog cannot be cancelled by the user and stays up until onPostExecute
			// dismisses it, so the screen is blocked for the whole request.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting All products from url
		 * */
		protected String doInBackground(String... args) {
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The query sends the SortOrder field, not the method argument, so each click handler
			// sets the field before it calls ShowWorldRank.
			params.add(new BasicNameValuePair("SortOrder", SortOrder));

			// getting JSON string from URL
			JSONObject json = jParser.makeHttpRequest(url_world_ranking, "GET", params);

			// Check your log cat for JSON reponse
			Log.d("All Products: ", json.toString());

			try {
				// Checking for SUCCESS TAG
				int success = json.getInt(TAG_SUCCESS);

				// Rows are only rebuilt when success equals 1. Any other value leaves the previous
				// results in place for the adapter.
				if (success == 1) {
					// products found
					// Getting Array of Products
					products = json.getJSONArray(TAG_PRODUCTS);

					// A new list is filled on every load, so switching sort order replaces the
					// rows rather than appending to them. The adapter on screen keeps reading
					// the old list until the new one is complete and onPostExecute shows it.
					ArrayList<ItemDetails> rows = new ArrayList<ItemDetails>();

					// looping through All Products
					for (int i = 0; i < products.length(); i++) {
						JSONObject c = products.getJSONObject(i);

						// Storing each json item in variable
						String rank = c.getString(TAG_RANK);
						String face = c.getString(TAG_FACE);
						String name = c.getString(TAG_NAME);
						String coh = c.getString(TAG_COH);

						// creating new HashMap
						HashMap<String, String> map = new HashMap<String, String>();




						// The value is always parsed as a number and passed through Spacer. Then a
						// label is added for level and rounds; coins get no prefix.
						String displayedCoh = ahelp.Spacer(Double.parseDouble(coh));

						if(SortOrder.equalsIgnoreCase("user_coh"))
						{
						}
						if(SortOrder.equalsIgnoreCase("user_level"))
						{
							displayedCoh = "Level: " +displayedCoh;
						}
						if(SortOrder.equalsIgnoreCase("level_unlocked"))
						{
							displayedCoh = "Rounds: " + displayedCoh;
						}
						// adding each child node to HashMap key => value
						map.put(TAG_RANK, rank);
						map.put(TAG_FACE, face);
						map.put(TAG_NAME, name);
						map.put(TAG_COH, displayedCoh);

						// adding HashList to ArrayList
						productsList.add(map);

						ItemDetails gd = new ItemDetails();
						gd.setRank(rank);
						gd.setNickName(name);
						gd.setValue(displayedCoh);
						// The face field must hold an integer string, because it is parsed as one.
						gd.setFaceNumber(Integer.parseInt(face));

						// The coin number depends on the sort order. remark02 uses the same value
						// as user_coh, and an order not listed here leaves it at the ItemDetails
						// default.
						if(SortOrder.equalsIgnoreCase("user_coh"))
						{
							gd.setCoinNumber(12);
						}
						if(SortOrder.equalsIgnoreCase("user_level"))
						{
							gd.setCoinNumber(11);
						}
						if(SortOrder.equalsIgnoreCase("level_unlocked"))
						{
							gd.setCoinNumber(13);
						}

						if(SortOrder.equalsIgnoreCase("remark01"))
						{
							gd.setCoinNumber(14);
						}

						if(SortOrder.equalsIgnoreCase("remark02"))
						{
							gd.setCoinNumber(12);
						}

						// The first three entries get the crown, so the server is relied on to
						// return rows already sorted best first.
						if(i<=2)//set crown to top 3 player
						{
							gd.setCrownNumber(10);//10 = crown

						}else{
							gd.setCrownNumber(0);//0 = none

						}
						rows.add(gd);

					}
					results = rows;
				} else {

					// no products found
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String result) {
			// dismiss the dialog after getting all products
			pDialog.dismiss();
			// updating UI from Background Thread
			runOnUiThread(new Runnable() {
				// onPostExecute already runs on the UI thread, so this Runnable just runs on the
				// same thread that sets the adapter.
				public void run() {
					/**
					 * Updating parsed JSON data into ListView
					 * */

					// Getting adapter by passing xml data ArrayList
					// A new adapter is built over the results list each time a load
					// finishes.
					lv.setAdapter(new ItemListBaseAdapter(WorldRankingActivity.this, results));


				}
			});

		}

	}

}
