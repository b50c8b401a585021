/*
 * Shows the local player's statistics screen. It reads player row 1 from the local database, fills
 * a six-line column of labels and a matching column of formatted values, and, when a network is
 * up, fetches world ranking lists in a background task that appends a seventh section about the
 * player's ranks. The order in onCreate matters: views are bound before the database read sets the
 * background, and ShowMyStatus needs oldplayer already loaded. The list panel starts hidden and
 * slides in only after the ranking text has been added. Alongside this, the screen sets the music
 * volume from the ringer mode, loads sounds into a SoundPool, shows a banner ad and holds a wake
 * lock until it is destroyed.
 */
package com.elvemex.mobilab2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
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

public class MyStatusActivity extends Activity implements View.OnClickListener {

	ImageButton ib_my_status_exit;
	ImageButton ib_my_status_feedback;
	TextView tv_my_status_text;
	ImageView iv_my_status_list_face;
	TextView tv_my_status_list_name;
	TextView tv_my_status_list_details;
	TextView tv_my_status_list_details_value;
	RelativeLayout rl_my_status;
	RelativeLayout rl_my_status_top;
	RelativeLayout rl_my_status_feedback;
	RelativeLayout rl_my_status_list;

	private SoundPool soundPool;
	HashMap<Integer, Integer> soundPoolMap;
	/**
	 * 1 is the soundPoolMap key that initSoundPool gives the click sound.
	 */
	int soundID = 1;
	Context cc;

	private Animation_helper ahelp = new Animation_helper();
	int ScreenWidth;
	int ScreenHeight;
	int CardAnimTime = 500; // animation duration in ms

	private playerDataSource datasource;
	Player oldplayer;

	/**
	 * GetSoundState flips this flag for silent and vibrate ringer modes, and setSound reads it to
	 * choose between zero and four fifths of the maximum music volume.
	 */
	Boolean tmpIsSoundMute = false;
	static AudioManager amanager;
	int maxVolume_STREAM_NOTIFICATION = 0;
	int maxVolume_STREAM_ALARM = 0;
	int maxVolume_STREAM_MUSIC = 0;
	int maxVolume_STREAM_RING = 0;
	int maxVolume_STREAM_SYSTEM = 0;
	String MyStatus = "";
	String MyStatusValue = "";

	JSONParser jParser = new JSONParser();
	String SortOrder = "user_coh";
	ArrayList<ItemDetails> results = new ArrayList<ItemDetails>();
	int All_bonus =0;
	String All_ranking_message = "";
	String All_ranking_message_value = "";

	/**
	 * Keys of the ranking response. The five array keys each hold objects in rank order, and each
	 * object carries a user_id_server field.
	 */
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_USER_COH = "user_coh";
	private static final String TAG_USER_LEVEL = "user_level";
	private static final String TAG_LEVEL_UNLOCKED = "level_unlocked";
	private static final String TAG_REMARK01 = "remark01";
	private static final String TAG_REMARK02 = "remark02";
	private static final String TAG_NEXT_WEEKLY_BONUS = "next_weekly_bonus";

	private ProgressDialog pDialog;
	JSONArray user_coh = null;
	JSONArray user_level = null;
	JSONArray level_unlocked = null;
	JSONArray remark01 = null;
	JSONArray remark02 = null;
	ListView lv;

	/**
	 * Queried with GET and a single server_id parameter taken from the loaded player.
	 */
	private static String url_all_ranking = "http://www.cardgame.example/apps/bj21/get_all_ranking.php";

	ArrayList<HashMap<String, String>> productsList;

	protected PowerManager.WakeLock mWakeLock;

	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: initObjects binds the views that initSQLiteDB and ShowMyStatus write to,
		// and ShowMyStatus dereferences oldplayer, which initSQLiteDB loads.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_status);

		cc = this.getApplicationContext();
		checkDisplay();
		initObjects();
		initSQLiteDB();
		ShowMyStatus();

		// Without Internet the world ranking cannot be loaded, so show a notice instead.
		if (isNetworkAvailable()) {
			// Load the world ranking from the server.
			new LoadAllRanking().execute();
		} else {
			// Same heading style as the fallback in LoadAllRanking's catch block, so the screen
			// looks alike whether the device is offline or the reply is unusable.
			All_ranking_message = "[7]	World ranking:" + "\n" 
									+ "		No Internet connection." + "\n" 
									+ "		The world ranking status cannot be checked.";
			// Appends to the label column after the six local lines; the value column is left
			// unchanged.
			tv_my_status_list_details.setText(tv_my_status_list_details.getText().toString() + All_ranking_message);

			// Offline, the list panel is revealed at once. Online, the same call runs in
			// onPostExecute once the ranking text is in place.
			ahelp.AnimateSideInOutRL(CardAnimTime,
					rl_my_status_list, true, 0, 0, ScreenHeight, 0,	CardAnimTime);
		}

		AnimateObjects();

		// amanager is static and shared with PlaySound, which fetches it again before each use.
		amanager = null;
		amanager = (AudioManager) cc.getSystemService(Context.AUDIO_SERVICE);
		initSoundPool();
		// GetSoundState needs amanager, datasource and oldplayer, so it must run after those are
		// set above.
		GetSoundState();

		initAdview();
		KeepScreenOn();

	}

	/**
	 * Background Async Task to load the world ranking by making HTTP Request
	 * */
	class LoadAllRanking extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be cancelled and stays up until onPostExecute dismisses it, which
			// blocks the screen during the request.
			pDialog = new ProgressDialog(MyStatusActivity.this);
			pDialog.setMessage("Loading. Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting the world ranking from url
		 * */
		protected String doInBackground(String... args) {
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("server_id", oldplayer.get_user_id_server() ));

			// getting JSON string from URL
			JSONObject json = jParser.makeHttpRequest(url_all_ranking, "GET",
					params);

			// Check your log cat for JSON reponse
			Log.d("All Products: ", json.toString());

			try {
				// Checking for SUCCESS TAG
				json.getInt(TAG_SUCCESS);
				// Used only in the message shown when at least one rank is found.
				String nextWeekBonusDays = json.getString(TAG_NEXT_WEEKLY_BONUS);

				String coh_bonus_message = "";
				String user_level_bonus_message = "";
				String level_unlocked_bonus_message = "";
				Log.d("Robin: ", "Before if");
				// Each rank is a 1-based position in its list, and 0 means the player's id was not
				// found there. rank1 to rank5 follow the order chips on hand, level, rounds
				// played, chips bet, chips won.
				int rank1 = 0;
				int rank2 = 0;
				int rank3 = 0;
				int rank4 = 0;
				int rank5 = 0;

				Log.d("Robin: ", "After if");
				user_coh = json.getJSONArray(TAG_USER_COH);
				user_level = json.getJSONArray(TAG_USER_LEVEL);
				level_unlocked = json.getJSONArray(TAG_LEVEL_UNLOCKED);
				remark01 = json.getJSONArray(TAG_REMARK01);
				remark02 = json.getJSONArray(TAG_REMARK02);

				Log.d("Robin: ", "After user_coh = json.getJSONArray(TAG_USER_COH)");

				// Example: if the player's server id is at index 2, rank1 becomes 3 and the line
				// reads "World's top 3 in chips on hand." The id match ignores case.
				for (int i = 0; i < user_coh.length(); i++) {

					Log.d("Robin: ", "inside for i=" +  String.valueOf(i));

					JSONObject c = user_coh.getJSONObject(i);
					Log.d("Robin: ", "inside for after JSONObject c = user_coh.getJSONObject(i)");

					// Storing each json item in variable
					String user_id_server = c.getString("user_id_server");

					// write out world ranking status if any
					if (oldplayer.get_user_id_server().equalsIgnoreCase(user_id_server)) {
						coh_bonus_message = "		World's top " + String.valueOf(i+1) + " in chips on hand." + "\n";
						rank1 = i + 1;
						break;
					}
				}
				Log.d("Robin: ", "After for");
				Log.d("Robin: ", "After if");

				// find the player's rank in player level
				for (int i = 0; i < user_level.length(); i++) {
					JSONObject c = user_level.getJSONObject(i);
					// Storing each json item in variable
					String user_id_server = c.getString("user_id_server");
					// write out world ranking status if any
					if (oldplayer.get_user_id_server().equalsIgnoreCase(user_id_server)) {
						user_level_bonus_message = "		World's top " + String.valueOf(i+1) + " in player level." + "\n";
						rank2 = i+1;
						break;
					}
				}

				// find the player's rank in rounds played
				for (int i = 0; i < level_unlocked.length(); i++) {
					JSONObject c = level_unlocked.getJSONObject(i);
					// Storing each json item in variable
					String user_id_server = c.getString("user_id_server");
					// write out world ranking status if any
					if (oldplayer.get_user_id_server().equalsIgnoreCase(user_id_server)) {
						level_unlocked_bonus_message = "		World's top " + String.valueOf(i+1) + " in # of rounds played." + "\n";
						rank3 = i+1;
						break;
					}
				}

				// find the player's rank in chips bet
				String remark01_bonus_message = "";
				for (int i = 0; i < remark01.length(); i++) {
					JSONObject c = remark01.getJSONObject(i);
					// Storing each json item in variable
					String user_id_server = c.getString("user_id_server");
					// write out world ranking status if any
					if (oldplayer.get_user_id_server().equalsIgnoreCase(user_id_server)) {
						remark01_bonus_message = "		World's top " + String.valueOf(i+1) + " in chips bet." + "\n";
						rank4 = i+1;
					}
				}

				// find the player's rank in chips won
				String remark02_bonus_message = "";
				for (int i = 0; i < remark02.length(); i++) {
					JSONObject c = remark02.getJSONObject(i);
					// Storing each json item in variable
					String user_id_server = c.getString("user_id_server");
					// write out world ranking status if any
					if (oldplayer.get_user_id_server().equalsIgnoreCase(user_id_server)) {
						remark02_bonus_message = "		World's top " + String.valueOf(i+1) + " in chips won." + "\n";
						rank5 = i+1;
						break;
					}
				}

				// When the id appears in none of the five lists, a general notice of the weekly
				// bonus categories is shown instead of ranks.
				if (	rank5 == 0 && rank4 == 0 
						&& rank3 == 0 && rank2 == 0 && rank1 == 0) {
					All_ranking_message = "[7]	Extra WEEKLY bonus for world's top 20:" + "\n" 
							+ "		(a) chips on hand" + "\n" 
							+ "		(b) player level" + "\n"
							+ "		(c) number of rounds played" + "\n"
							+ "		(d) chips bet" + "\n"
							+ "		(e) chips won" + "\n";

				} else {
					// Only categories where the id was found add a line; the others add empty
					// strings. For example, ranks 0,5,0,0,0 give a single "top 5 in player level"
					// line, followed by the days until the bonus.
					All_ranking_message = "[7]	Your world ranking:" + "\n"
										+ coh_bonus_message
										+ user_level_bonus_message
										+ level_unlocked_bonus_message
										+ remark01_bonus_message
										+ remark02_bonus_message
										+ "You can get Top Player Weekly bonus in "	+ nextWeekBonusDays+ " days.";
				}

				Log.d("Robin: ", "After All_ranking_message = coh_bonus_message;");
			} catch (JSONException e) {
				e.printStackTrace();
				// No answer or a broken one: the ranking section says so, as it does offline.
				All_ranking_message = "[7]	World ranking:" + "\n"
										+ "		The world ranking status cannot be checked.";
			}

			// The result is not used: onPostExecute reads the All_ranking_message field set above.
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String result) {
			// dismiss the dialog after getting the ranking
			pDialog.dismiss();
			// updating UI from Background Thread
			runOnUiThread(new Runnable() {
				// onPostExecute already runs on the UI thread, so runOnUiThread runs this Runnable
				// straight away.
				public void run() {
					Log.d("Robin: ",
							"Before tv_logo_bonus_list.setText(All_ranking_message);");
					// Appends to the local labels exactly as the offline branch in onCreate does.
					tv_my_status_list_details.setText(tv_my_status_list_details.getText().toString() + All_ranking_message);
					Log.d("Robin: ",
							"After tv_logo_bonus_list.setText(All_ranking_message);");
					ahelp.AnimateSideInOutRL(CardAnimTime,
							rl_my_status_list, true, 0, 0, ScreenHeight, 0,	CardAnimTime);
				}
			});

		}

	}

	/**
	 * Looks up the avatar drawable named "face" plus the stored icon value; getIdentifier returns
	 * 0 when no such drawable exists. Each statistic is stored as a string and parsed with
	 * Double.parseDouble, which throws on null or non-numeric text. Labels and values line up one
	 * line each. Progress is stored as a fraction: "0.4567" times 100 gives "45.67%".
	 */
	public void ShowMyStatus() {
		int id;
		id = cc.getResources().getIdentifier(
				"face" + oldplayer.get_face_icon(), "drawable",
				cc.getPackageName());
		iv_my_status_list_face.setImageResource(id);

		tv_my_status_list_name.setText(oldplayer.get_nick_name());

		MyStatus = "[1]	Chips on hand:" + "\n"
				+ "[2]	Current level:" + "\n" 
				+ "[3]	Level progress:" + "\n"
				+ "[4]	No. of rounds played:" + "\n" 
				+ "[5]	Chips bet:" + "\n" 
				+ "[6]	Chips win:" + "\n" ;

		MyStatusValue 
				= ahelp.Spacer(Double.parseDouble(oldplayer.get_user_chip_on_hand()))
				+ "\n"+ ahelp.Spacer(Double.parseDouble(oldplayer.get_user_level())) 
				+ "\n"+ String.format("%.2f", Double.parseDouble(oldplayer.get_user_level_progress())*100)+"%"
				+ "\n"+ ahelp.Spacer(Double.parseDouble(oldplayer.get_level_unlocked())) 
				+ "\n"+ ahelp.Spacer(Double.parseDouble(oldplayer.get_remark01()))
				+ "\n"+ ahelp.Spacer(Double.parseDouble(oldplayer.get_remark02())) + "\n" ;

		tv_my_status_list_details.setText(MyStatus);
		tv_my_status_list_details_value.setText(MyStatusValue);

	}

	public void checkDisplay() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		try {
			// Reads widthPixels and heightPixels by reflection. If a lookup fails, the fields stay
			// 0, and ScreenHeight is the offset the list panel animation uses.
			ScreenWidth = (Integer) DisplayMetrics.class
					.getField("widthPixels").get(metrics);
			ScreenHeight = (Integer) DisplayMetrics.class
					.getField("heightPixels").get(metrics);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Reopens the data source that onPause closes and reloads player row 1, so the object
		// reflects the latest stored record.
		initSQLiteDB();
		if (adView != null) {
			adView.resume();
		}		
	}		
			
	@Override
	public void onPause() {
		// Closes the datasource that initSQLiteDB opened. onResume opens it again.
		datasource.close();

		if (adView != null) {
			adView.pause();
		}					
		super.onPause();
	}		

	@Override
	protected void onDestroy() {
		// Releases the lock taken in KeepScreenOn and frees the loaded sounds.
		mWakeLock.release();
		soundPool.release();
		super.onDestroy();
	}
			
		public void initAdview() {
			// The ad app id comes from string resources, and the banner view must exist in the
			// layout set in onCreate.
			MobileAds.initialize(this, getResources().getString(R.string.app_id));
		    adView = (AdView) this.findViewById(R.id.adView);
		    AdRequest adRequest = new AdRequest.Builder().build();
		    adView.loadAd(adRequest);
		}
				
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The back key is consumed, so the only way to leave is the exit button, which opens the
		// main menu itself.
		case KeyEvent.KEYCODE_BACK:
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Play sound when activity button is clicked or any other sound is required
	 */
	public void PlaySound(int soundid) {

		amanager = null;
		amanager = ((AudioManager) cc.getSystemService(
				Context.AUDIO_SERVICE));

		float currentVolume = amanager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		float maxVolume = amanager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Scales playback to the user's current music volume. Example: current 6 of max 15 gives
		// 0.4 for both channels. The call uses priority 1, no loop and normal rate.
		float volume = currentVolume / maxVolume;

		soundPool.play(soundid, volume, volume, 1, 0, 1f);
	}

	/**
	 * Init sound player
	 */
	@SuppressWarnings("deprecation")
	public void initSoundPool() {
		// Allows up to four sounds at once on the music stream.
		this.soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);

		soundPoolMap = new HashMap<Integer, Integer>();
		// SoundPool.load returns pool ids. PlaySound takes such an id, so callers pass
		// soundPoolMap.get(1) or get(2) rather than the key itself.
		soundPoolMap.put(1,
				soundPool.load(cc, R.raw.da_click, 1));
		soundPoolMap.put(2, soundPool
				.load(cc, R.raw.small_bell_ringing, 1));
	}

	/**
	 * check if sound is mute or NOT
	 */
	public void GetSoundState() {
		// Silent and vibrate both flip the mute flag and store "0", and normal stores "1". Since
		// the flag starts false and onCreate calls this once, muted modes end up true. The state
		// is saved to player row 1 before setSound applies it.
		switch (amanager.getRingerMode()) {
		case (AudioManager.RINGER_MODE_SILENT):
			// RINGER_MODE_SILENT: Silent mode, no vibrate no sound
			tmpIsSoundMute = !tmpIsSoundMute;
			oldplayer.set_sound_state("0");
			break;
		case (AudioManager.RINGER_MODE_VIBRATE):
			// RINGER_MODE_VIBRATE
			tmpIsSoundMute = !tmpIsSoundMute;
			oldplayer.set_sound_state("0");
			break;
		case (AudioManager.RINGER_MODE_NORMAL):
			// RINGER_MODE_NORMAL
			oldplayer.set_sound_state("1");
			break;
		}
		datasource.updatePlayerSound(1L,
				oldplayer.get_sound_state());
		setSound();
	}

	/**
	 * set the phone sound state
	 */
	public void setSound() {
		if (!tmpIsSoundMute) {
			// Integer arithmetic: a maximum of 15 gives 12, and a maximum of 7 gives 28/5 = 5.
			maxVolume_STREAM_MUSIC = 4 * amanager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 5;
		} else {
			maxVolume_STREAM_MUSIC = 0;
		}
		// The flag lets the volume change go through without the usual feedback sound or
		// vibration.
		amanager.setStreamVolume(AudioManager.STREAM_MUSIC,
				maxVolume_STREAM_MUSIC, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
	}

	/**
	 * get the phone Android id
	 */
	public String get_phone_android_id() {
		return Settings.Secure
				.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ib_my_status_exit:
			Intent myIntent = new Intent(MyStatusActivity.this,
					MainMenuActivity.class);
			MyStatusActivity.this.startActivity(myIntent);
			// overridePendingTransition must come straight after startActivity for the custom
			// slide to apply. finish then removes this screen from the back stack.
			overridePendingTransition(ahelp.AnimateActivitySlideIn(),
					R.anim.push_out_to_bottom);
			MyStatusActivity.this.finish();
			break;

		
		case R.id.ib_my_status_feedback:
			// ACTION_SENDTO with a mailto URI lets only email apps handle the intent, and the
			// chooser lets the user pick one.
			Intent i = new Intent(Intent.ACTION_SENDTO,
					Uri.fromParts("mailto", "feedback@cardgame.example", null));
			i.putExtra(Intent.EXTRA_EMAIL, "feedback@cardgame.example");
			i.putExtra(Intent.EXTRA_SUBJECT, "Report or feedback about Blackjack 21");
			i.putExtra(Intent.EXTRA_TEXT, "Please kindly send me your feedback. Thx!");
			startActivity(Intent.createChooser(i, "Send email..."));
			break;

		default:
			break;
		}
	}

	// This function is used to initialize all the Views(buttons) to be displayed
	// to the user
	public void initObjects() {
		
		Typeface tf;
		
		// Loaded once from assets and applied only to the title text.
		tf = Typeface.createFromAsset(getAssets(), "fonts/Chantelli_Antiqua.ttf");	
		
		rl_my_status = (RelativeLayout) findViewById(R.id.rl_my_status);

		ib_my_status_exit = (ImageButton) findViewById(R.id.ib_my_status_exit);
		ib_my_status_exit.setOnClickListener(this);
		
		rl_my_status_feedback = (RelativeLayout) findViewById(R.id.rl_my_status_feedback);

		ib_my_status_feedback = (ImageButton) findViewById(R.id.ib_my_status_feedback);
		ib_my_status_feedback.setVisibility(View.INVISIBLE);		

		tv_my_status_text = (TextView) findViewById(R.id.tv_my_status_text);
		tv_my_status_text.setTypeface(tf);

		rl_my_status_top = (RelativeLayout) findViewById(R.id.rl_my_status_top);
		// Panels start invisible so that AnimateObjects and the ranking load can reveal them.
		rl_my_status_top.setVisibility(View.INVISIBLE);
		
		rl_my_status_list = (RelativeLayout) findViewById(R.id.rl_my_status_list);
		rl_my_status_list.setVisibility(View.INVISIBLE);
		
		iv_my_status_list_face = (ImageView) findViewById(R.id.iv_my_status_list_face);

		tv_my_status_list_name = (TextView) findViewById(R.id.tv_my_status_list_name);

		tv_my_status_list_details = (TextView) findViewById(R.id.tv_my_status_list_details);

		tv_my_status_list_details_value = (TextView) findViewById(R.id.tv_my_status_list_details_value);
		

	}

	/**
	 * Initialize SQLite database variables
	 */
	public void initSQLiteDB() {
		// Player row 1 is the only record read. If it is absent, oldplayer stays as it was, and
		// ShowMyStatus needs it to be non-null. One data source: onPause closes it and onResume
		// opens it again.
		if (datasource == null) datasource = new playerDataSource(this);
		datasource.open();

		// Read player record if it exists
		if (datasource.CheckPlayer(1L)) {
			try {
				oldplayer = datasource.GetPlayer(1L);
				// oldplayer is assigned before the background lookup, so the player stays loaded
				// even if that lookup throws; only the table background is then left unchanged.
				int id = cc.getResources().getIdentifier("table_bg_" + oldplayer.get_deck_color(), "drawable", cc.getPackageName());
				rl_my_status.setBackgroundResource(id);
			} catch (Exception e) {
				Log.d("error loading deck image", "error loading deck image");
			}
		}
	}


	public void AnimateObjects() {
		
		// Uses CardAnimTime (500 ms) for each duration and three times that, 1500, as the last
		// argument. The exit button starts from an x offset of -50.
		ahelp.AnimateTopBarInOutRL(CardAnimTime,rl_my_status_top, true, CardAnimTime * 3);
		
		ahelp.AnimateFadeInOutRL(CardAnimTime, rl_my_status_feedback, true);

		ahelp.AnimateSideInOutIB(CardAnimTime, ib_my_status_exit, true, -50, 0, 0, 0, CardAnimTime * 3);
		
	}

	private Boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    // A null result means no active network.
	    return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}

	public void KeepScreenOn() {
		final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// A dim wake lock keeps the screen on while this activity exists. A new one is acquired on
		// every onCreate and released in onDestroy.
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
		mWakeLock.acquire();
	}	
	
}
