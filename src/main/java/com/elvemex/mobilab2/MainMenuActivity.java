/*
 * Runs the main menu of a blackjack game. It loads or seeds the local player record in SQLite,
 * syncs that record with a remote server, pays login bonuses, and routes each menu button to
 * another screen behind an interstitial ad. onCreate must call initObjects before initSQLiteDB,
 * which sets the background on rl_mainmenu, and initSQLiteDB before initRemoteAccess, which reads
 * oldplayer. When online, LoadAllRanking fetches ranking arrays and adds daily and weekly bonuses
 * from the Check* methods into the shared All_bonus and message fields. It then saves the new chip
 * total and starts AddUpdatePlayer with WhatTask set to 2. WhatTask is the shared switch telling
 * AddUpdatePlayer whether to register (1) or update (2) the player, so it is set before each
 * PerformRemoteAccess call.
 */
package com.elvemex.mobilab2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for clicks on all menu image buttons itself; every click goes through onClick, which
 * holds navigation back until an interstitial is shown or skipped.
 */
public class MainMenuActivity extends Activity implements View.OnClickListener {
	ImageButton ib_settings, ib_mystatus, ib_tables, ib_single_player,
			ib_world_ranking , ib_chip_shop, ib_logo_continue, ib_tournment;
	
	RelativeLayout rl_mainmenu, rl_logo_bonus, rl_mainmenu_top, rl_loading;
	/**
	 * Maps small keys (1 and 2) to the sample ids that SoundPool.load returns; the keys themselves
	 * are not playable ids.
	 */
	HashMap<Integer, Integer> soundPoolMap;

	TextView tv_mainmenu_text, tv_logo_bonus_coh, tv_logo_bonus_title,
			tv_logo_bonus_list, tv_logo_bonus_list_values;
	Button btn_admin;
	ListView lv;
	MediaPlayer mp;
	
	
	// SQLite
	private playerDataSource datasource;
	/**
	 * In-memory copy of the single local player row (id 1); most methods read and change it, then
	 * write single fields back through datasource.
	 */
	Player oldplayer;
	// End of SQLite part
	

	int soundID = 1;
	/**
	 * Filled in pixels by checkDisplay and used as the vertical offset of the slide animations, so
	 * they stay 0 if the reflection there fails.
	 */
	int ScreenHeight, ScreenWidth;

	private Animation_helper ahelp = new Animation_helper();
	/**
	 * Base animation duration in ms; the staggered values passed in AnimateObjects are multiples
	 * of it, so with 500 they are 500, 1000 and 1500.
	 */
	int CardAnimTime = 500;

	// SOUND
	Boolean tmpIsSoundMute = false;

	/**
	 * Static, but reassigned from the application context on every onCreate; PlaySound,
	 * GetSoundState and setSound depend on it.
	 */
	static AudioManager amanager;

	/**
	 * Only the music entry is written, by setSound, which applies it to the music stream.
	 */
	int maxVolume_STREAM_NOTIFICATION = 0, maxVolume_STREAM_ALARM = 0,
			maxVolume_STREAM_MUSIC = 0, maxVolume_STREAM_RING = 0,
			maxVolume_STREAM_SYSTEM = 0;
	/**
	 * Application context, set first in onCreate; initSoundPool and initSQLiteDB use it, so it
	 * must be non-null before they run.
	 */
	Context cc;

	/**
	 * Created in initSoundPool and released in onDestroy.
	 */
	private SoundPool soundPool;
	// END OF SOUND

	boolean AnimateAct = true;
	
	// Remote access part
	// Progress Dialog
	private ProgressDialog pDialog;

	/**
	 * One parser instance shared by both AsyncTask subclasses.
	 */
	JSONParser jParser = new JSONParser();
	
	
	String SortOrder = TAG_USER_COH;
	ArrayList<ItemDetails> results = new ArrayList<ItemDetails>();	
	ArrayList<HashMap<String, String>> productsList;
	
	
	// daily bonus
	String daily_bonus_message = "", daily_bonus_message_value = "";
	/**
	 * Label and value pairs for each ranking category, filled by the Check* methods; labels go to
	 * the left column of the bonus panel and values to the right, and a value stays "" when the
	 * player is not listed.
	 */
	String coh_bonus_message = "", coh_bonus_message_value = "";
	String level_bonus_message = "", level_bonus_message_value = "";
	String round_bonus_message = "", round_bonus_message_value = "";
	String chip_bet_bonus_message = "", chip_bet_bonus_message_value = "";
	String chip_win_bonus_message = "", chip_win_bonus_message_value = "";
	/**
	 * Stays empty unless the weekly branch in LoadAllRanking runs, so its footer line only appears
	 * then.
	 */
	String next_bonus_msg = "";
	String AddUpdatePlayerErrorMsg = "";
	String LoadAllRankingMsg = "";
	
	/**
	 * All_bonus sums every bonus granted in one LoadAllRanking run; DailyBonusDayDiff is the day
	 * count read from the ranking response, and a positive value decides both the payout and
	 * showing the bonus panel.
	 */
	int All_bonus = 0, DailyBonusDayDiff = 0;
	/**
	 * Written on the background thread by the tasks and read in their onPostExecute;
	 * AddUpdatePlayerSuccess must equal 1 for any registration or update result to be applied.
	 */
	int AddUpdatePlayerSuccess = 0 , LoadAllRankingSuccess = 0;
	String LoadAllRankingSuccessS = "";
	
	/**
	 * Two parallel multi-line texts for the bonus panel, labels in All_message and amounts in
	 * All_message_value, kept line for line so each amount sits beside its label.
	 */
	String All_message = "", All_message_value = "";
	/**
	 * 1 selects the add-player endpoint and reading back the new server id; 2 selects the update
	 * endpoint and the PaymentHacked check; any other value leaves the request URL null.
	 */
	int WhatTask = 0;
	
	/**
	 * Response values copied out in AddUpdatePlayer.doInBackground and applied on the UI thread in
	 * its onPostExecute.
	 */
	String PaymentHacked = "", remark09 = "", new_player_server_id = "", new_player_last_login = "";
	
	// url to get all players
	private static String url_all_ranking = "http://www.cardgames.example/apps/bj21/get_all_ranking.php";
	
	// ALL JSON node names
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_MESSAGE = "message";
	
	/**
	 * Key of the update response's flag; the value "1" triggers a chip reset in
	 * AddUpdatePlayer.onPostExecute.
	 */
	private static final String TAG_HACKPAYMENT = "PaymentHacked";
	private static final String TAG_REMARK01 = "remark01";
	private static final String TAG_REMARK02 = "remark02";
	private static final String TAG_REMARK09 = "remark09";
	
	/**
	 * Keys read from the add-player response and, for last login, from the ranking response.
	 */
	private static final String TAG_USER_ID_SERVER = "user_id_server";
	private static final String TAG_USER_LAST_LOGIN = "user_last_login";
	private static final String TAG_DAILY_DAY_DIFF = "daily_day_diff";
	private static final String TAG_WEEKLY_DAY_DIFF = "weekly_day_diff";
	
	// Top rankings
	private static final String TAG_USER_COH = "user_coh";
	/**
	 * Keys of the ranking arrays in the ranking response; TAG_USER_COH also serves as the default
	 * SortOrder.
	 */
	private static final String TAG_USER_LEVEL = "user_level";
	private static final String TAG_LEVEL_UNLOCKED = "level_unlocked";
	
	// ranking JSONArrays
	JSONArray user_coh = null;
	/**
	 * Ranking arrays set by LoadAllRanking; each element is an object with a user_id_server field,
	 * and its index is the player's place in that ranking.
	 */
	JSONArray user_level = null;
	JSONArray level_unlocked = null;
	
	JSONArray remark01 = null;
	JSONArray remark02 = null;
	
	// AdMob part
	private AdView adView;
	
	/** The interstitial ad. */
	private InterstitialAd mInterstitialAd;
	// Admob part end
	protected PowerManager.WakeLock mWakeLock;
	// Remote access part end
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_menu);
		
		cc = getApplicationContext();

		// Screen size has to be known before AnimateObjects or ShowBonusList use it as an offset.
		checkDisplay();

		// Sound part
		amanager = null;
		// Needed before any PlaySound, GetSoundState or setSound call.
		amanager = (AudioManager) cc
				.getSystemService(Context.AUDIO_SERVICE);

		// sounds
		initSoundPool();
		// end of sound part 
		// load resources
		initObjects();
		// Runs after initObjects because it sets rl_mainmenu's background, and before
		// initRemoteAccess because that reads oldplayer.
		initSQLiteDB();
		initRemoteAccess();

		// Get Player info from server
		if (isNetworkAvailable()) {
			// Online path: the menu animation waits for the ranking task, whose onPostExecute
			// either shows the bonus panel or animates the menu, then uploads the player.
			new LoadAllRanking().execute();
		} else {
			// Offline path: the update task is still started; a failure inside it is caught in its
			// doInBackground and leaves AddUpdatePlayerSuccess as it was.
			WhatTask = 2;
			PerformRemoteAccess();
			AnimateObjects();
		}

		// Admob part
		initAdview();
		
		// end of on create
	}
	
	public void initSQLiteDB() {
		// SQLite part (one data source: onPause closes it and onResume opens it again)
		if (datasource == null) datasource = new playerDataSource(this);
		// Opens on every call, including the one from onResume, because onPause closes it.
		datasource.open();
		// create default player
		long player_id = 1;		
		// Seeds the default record only when row 1 is absent, so an existing record is never
		// overwritten.
		if (!datasource.CheckPlayer(player_id)) {
			// create default player
			oldplayer = datasource.createPlayer(get_phone_android_id(), String.valueOf(1), 
					String.valueOf(0.00), String.valueOf(500), "000000", String.valueOf(0), 
					String.valueOf(5), "1", "0", "1", "player", "1", "0", "0","0", "0",
					"0", "0","0", "0","0", "0","0");
		}
		try {
			// Reloaded from the database even right after creation so oldplayer reflects the
			// stored row. The drawable name is table_bg_ plus the deck color; getIdentifier
			// returns 0 for a missing name, and any exception here is only logged, keeping the
			// layout's background.
			oldplayer = datasource.GetPlayer(player_id);			
			int res = cc.getResources().getIdentifier("table_bg_"+oldplayer.get_deck_color(), "drawable", cc.getPackageName());
			rl_mainmenu.setBackgroundResource(res);
		} catch (Exception e) {
			Log.d("err loading deck image","error loading deck image");
		}
		// End of SQLite part
	}
	
	public void AnimateObjects(){
		
		ahelp.AnimateTopBarInOutRL(CardAnimTime, rl_mainmenu_top, true, CardAnimTime*3);
		ahelp.AnimateSideInOutIB(CardAnimTime, ib_chip_shop, true, 
				0, 0, -ScreenHeight, 0, CardAnimTime*3);
		ahelp.AnimateSideInOutIB(CardAnimTime, ib_settings, true, 
				0, 0, -ScreenHeight, 0, CardAnimTime*2);
		ahelp.AnimateSideInOutIB(CardAnimTime, ib_mystatus, true, 
				0, 0, -ScreenHeight, 0, CardAnimTime*1);
		ahelp.AnimateSideInOutIB(CardAnimTime, ib_settings, true, 
				0, 0, -ScreenHeight, 0, CardAnimTime*2);
		ahelp.AnimateSideInOutIB(CardAnimTime, ib_world_ranking, true, 
				0, 0, ScreenHeight, 0, CardAnimTime*3);
		ahelp.AnimateSideInOutIB(CardAnimTime, ib_tables, true, 
				0, 0, ScreenHeight, 0, CardAnimTime*2);
		ahelp.AnimateSideInOutIB(CardAnimTime, ib_single_player, true, 
				0, 0, ScreenHeight, 0, CardAnimTime*1);
	}

	@Override
	public void onClick(final View v) {
		// The loading overlay covers the menu for the fixed 5000 ms wait given to the ad to load.
		rl_loading.setVisibility(View.VISIBLE);
		// Admob part
		mInterstitialAd = newInterstitialAd(v);
		loadInterstitial();
		
		final Handler loading = new Handler();
		Runnable ex = new Runnable() {
		    public void run() {
		    	// actions to be fired by delay
				rl_loading.setVisibility(View.INVISIBLE);
				showInterstitial(v);
		    }
		};
		// After 5 s the ad is shown if loaded; otherwise showInterstitial navigates at once. In
		// both cases navigation runs through which_btn.
		loading.postDelayed(ex, 5000);
		// Admob part end
	}
	
	/**
	 * Maps the clicked view to a target activity, or handles the bonus panel's continue button
	 * without leaving this screen.
	 */
	public void which_btn(View v) {
		Class<?> c = null;
		boolean launch = true;
		
		switch (v.getId()) {
		case R.id.ib_mystatus:
			c = MyStatusActivity.class;
			break;
		case R.id.ib_tables:
			c = TablesActivity.class;			
			break;
		case R.id.ib_logo_continue:
			// The continue button closes the bonus panel and only then plays the menu entry
			// animation.
			launch = false;
			rl_logo_bonus.setVisibility(View.INVISIBLE);
			AnimateObjects();
			break;
		case R.id.ib_settings:
			c = SettingsActivity.class;
			break;
		case R.id.ib_chip_shop:
			c = BuyChipsActivity.class;
			break;

		case R.id.ib_single_player:
			// Turns off the custom transition for this launch; the activity finishes right after,
			// so the flag does not carry over to another click.
			AnimateAct = false;
			c = SinglePlayerActivity.class;

			break;
		case R.id.ib_world_ranking:
			c = WorldRankingActivity.class;
			break;
		default:
			break;
		}
		if (launch) {
			// Every target gets the same extras: table index "0" and this activity's name as the
			// caller.
			Intent i = new Intent(this, c);
			i.putExtra("table_index", "0");
			i.putExtra("from_activity", "MainMenuActivity");
			startActivity(i);
			if (AnimateAct) {
				overridePendingTransition(
						ahelp.AnimateActivitySlideIn(),
						R.anim.push_out_to_bottom);
			}

			// finish this activity so that it will not be saved in history
			finish();
			datasource.close();
		}

	}

	// Press Back button to Quit the application
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back asks for confirmation instead of leaving; returning true consumes the key so the
		// default back handling does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("Blackjack 21").setMessage("Wanna quit?")
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// finish the current activity
									MainMenuActivity.this.finish();

									// System.exit ends the whole process after the activity
									// finishes.
									System.exit(0);
								}
							}).setNegativeButton("No", null).show();

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void initObjects() {
		//set loading
		rl_loading = (RelativeLayout)findViewById(R.id.rl_loading);
		// Hidden at start; onClick shows it and the delayed runnable hides it again.
		rl_loading.setVisibility(View.INVISIBLE);
		
		// Loaded from assets once and shared by the two title texts.
		Typeface CA = Typeface.createFromAsset(getAssets(),
				"fonts/Chantelli_Antiqua.ttf");

		tv_mainmenu_text = (TextView) findViewById(R.id.tv_mainmenu_text);
		tv_mainmenu_text.setTypeface(CA);
		// rl_logo_bonus
		tv_logo_bonus_coh = (TextView) findViewById(R.id.tv_logo_bonus_coh);
		tv_logo_bonus_title = (TextView) findViewById(R.id.tv_logo_bonus_title);
		tv_logo_bonus_title.setTypeface(CA);
		tv_logo_bonus_list = (TextView) findViewById(R.id.tv_logo_bonus_list);
		tv_logo_bonus_list_values = (TextView) findViewById(R.id.tv_logo_bonus_list_values);
		
		rl_mainmenu_top = (RelativeLayout) findViewById(R.id.rl_mainmenu_top);
		rl_mainmenu = (RelativeLayout) findViewById(R.id.rl_mainmenu); 
		// Menu views start invisible so that AnimateObjects or the bonus panel can reveal them
		// later.
		rl_mainmenu_top.setVisibility(View.INVISIBLE);
		rl_logo_bonus = (RelativeLayout) findViewById(R.id.rl_logo_bonus); 
		rl_logo_bonus.setVisibility(View.INVISIBLE);
		
		ib_chip_shop = (ImageButton) findViewById(R.id.ib_chip_shop); 
		ib_chip_shop.setOnClickListener(this);
		ib_chip_shop.setVisibility(View.INVISIBLE);
		
		ib_settings = (ImageButton) findViewById(R.id.ib_settings);
		ib_settings.setOnClickListener(this);
		ib_settings.setVisibility(View.INVISIBLE);
		
		ib_tables = (ImageButton) findViewById(R.id.ib_tables);
		ib_tables.setOnClickListener(this);
		
		ib_mystatus = (ImageButton) findViewById(R.id.ib_mystatus);
		ib_mystatus.setOnClickListener(this);
		ib_mystatus.setVisibility(View.INVISIBLE);

		ib_tables.setVisibility(View.INVISIBLE);
		
		ib_single_player = (ImageButton) findViewById(R.id.ib_single_player);
		ib_single_player.setOnClickListener(this);
		ib_single_player.setVisibility(View.INVISIBLE);
		
		ib_world_ranking = (ImageButton) findViewById(R.id.ib_world_ranking);
		ib_world_ranking.setOnClickListener(this);
		ib_world_ranking.setVisibility(View.INVISIBLE);
		
		ib_logo_continue = (ImageButton) findViewById(R.id.ib_logo_continue);
		ib_logo_continue.setOnClickListener(this);
	}
	
	// SoundPool
	public void PlaySound(int sound) {
	        // Scales playback by the current music volume fraction, for example current 6 of max
	        // 15 gives 0.4 on both channels. The sound argument goes straight to SoundPool.play,
	        // which expects a sample id returned by load (a value in soundPoolMap), not a map key.
	        float curVolume = amanager
	                .getStreamVolume(AudioManager.STREAM_MUSIC);
	        float maxVolume = amanager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	        float leftVolume = curVolume / maxVolume;
	        float rightVolume = curVolume / maxVolume;
	        int priority = 1;
	        int no_loop = 0;
	        float normal_playback_rate = 1f;
	        soundPool.play(sound, leftVolume, rightVolume, priority, no_loop,
	                normal_playback_rate);
	}

	public void GetSoundState() {
		// Silent and vibrate modes toggle tmpIsSoundMute and record "0"; normal mode records "1"
		// and leaves the flag unchanged.
		int Mode = amanager.getRingerMode();

		switch (Mode) {
		case AudioManager.RINGER_MODE_SILENT:
			tmpIsSoundMute = !tmpIsSoundMute;
			oldplayer.set_sound_state("0");
			break;

		case AudioManager.RINGER_MODE_VIBRATE:
			tmpIsSoundMute = !tmpIsSoundMute;
			oldplayer.set_sound_state("0");
			break;

		case AudioManager.RINGER_MODE_NORMAL:
			oldplayer.set_sound_state("1");
			break;
		}

		// update database
		datasource.updatePlayerSound(1, oldplayer.get_sound_state());
		// Applies the flag to the music stream after the state has been written to row 1.
		setSound();
	}

	// SQLite sound part
	public void initSoundPool() {
		// Up to 4 sounds can play at once, on the music stream, which is why PlaySound scales by
		// the music volume.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		// Create a HashMap
		soundPoolMap = new HashMap<Integer, Integer>();

		// Load sounds
		soundPoolMap.put(1, soundPool.load(cc, R.raw.da_click, 1));
		// SoundPool loads asynchronously, so playing a sample right after this may produce no
		// sound until loading completes.
		soundPoolMap.put(2,
				soundPool.load(cc, R.raw.small_bell_ringing, 1));

	}

	public void setSound() {
		// When unmuted, music volume becomes four fifths of the maximum in integer math with the
		// multiplication first: max 15 gives 60/5 = 12, and max 7 gives 28/5 = 5. When muted it
		// becomes 0.
		if (!tmpIsSoundMute) {
			maxVolume_STREAM_MUSIC = amanager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 4 / 5;
		} else {
			maxVolume_STREAM_MUSIC = 0;
		}

		// FLAG_REMOVE_SOUND_AND_VIBRATE keeps the volume change itself silent.
		amanager.setStreamVolume(AudioManager.STREAM_MUSIC,
				maxVolume_STREAM_MUSIC, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
	}
	// end of sound part

	public void checkDisplay() {
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

		try {
			// Reads width and height in pixels through reflection; on failure a trace is printed
			// and the fields keep their previous values, 0 on the first run.
			ScreenWidth = DisplayMetrics.class.getField("widthPixels").getInt(displayMetrics);
			ScreenHeight = DisplayMetrics.class.getField("heightPixels").getInt(displayMetrics);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onPause() {
		// onResume reopens the database through initSQLiteDB and reloads oldplayer, so changes to
		// oldplayer that were not written through datasource are replaced on return.
		datasource.close();
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Releases the SoundPool's native resources; PlaySound must not run after this.
		soundPool.release();
		super.onDestroy();
	}

	public String get_phone_android_id() {
		// Passed as the first value when the default player is created in initSQLiteDB.
		String android_id = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);

		return android_id;
	}

	@SuppressWarnings("deprecation")
	public void initAdview() {
		// Initializes the ads SDK with the app id string resource before the banner loads.
		MobileAds.initialize(this, getResources().getString(R.string.app_id));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner is requested once per onCreate; onPause and onResume pause and resume it.
        adView.loadAd(adRequest);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reopens the database closed in onPause and reloads oldplayer and the table background.
		initSQLiteDB();
		if (adView != null) {
			adView.resume();
		}
		
	}

	public void initRemoteAccess() {
		// Registers only when online and the stored server id is still "000000"; WhatTask 1 makes
		// AddUpdatePlayer call the add endpoint and store the id it gets back.
		if (isNetworkAvailable()) {
			// register the player on the server if it has no server id yet
			if (oldplayer.get_user_id_server().equalsIgnoreCase("000000")){
				WhatTask = 1;
				PerformRemoteAccess();
			}
		}

	}
	
	public void PerformRemoteAccess() {
		try {
			// Builds a new task object on every call, since an AsyncTask instance runs only once;
			// any Throwable from starting it is swallowed, leaving WhatTask set but nothing sent.
			new AddUpdatePlayer().execute();
		} catch (Throwable e) {

		}
	}
	
	// add or update player on the server
	class AddUpdatePlayer extends AsyncTask<String, String, String> {
		/**
		 * Uploads the whole player record to the endpoint chosen by the outer WhatTask, encrypting
		 * every value except nick_name with MCrypt and hex-encoding it, and applies the server's
		 * answer on the UI thread. It reads and writes outer fields (oldplayer, WhatTask and the
		 * result fields), so overlapping runs share them.
		 */
		MCrypt mc = new MCrypt();
		int WhichURL;
		protected Context applicationContext;
		 
		    int TIMEOUT_MILLISEC = 10000;
		    
		    String responseBody = null;
		    String url = null;
		    String j = null;
		    ProgressDialog pDialog;
		    /*
		     * (non-Javadoc)
		     * 
		     * @see android.os.AsyncTask#onPreExecute()
		     */
		    @Override
		    protected void onPreExecute() {
		        // Uses its own modal, non-cancelable dialog (this pDialog shadows the outer
		        // field), dismissed in onPostExecute.
		        super.onPreExecute();
		        pDialog = new ProgressDialog(MainMenuActivity.this);
		        pDialog.setMessage("Loading. Please wait...");
		        pDialog.setIndeterminate(false);
		        pDialog.setCancelable(false);
		        pDialog.show();
		    }

		    protected String doInBackground(String... args) {
		            try {
		            // Values are read from oldplayer on the background thread at the moment the
		            // task runs.
		            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		        	// get player data and prepare for upload		            
		    		params.add(new BasicNameValuePair("device_id", MCrypt.bytesToHex(mc.encrypt(oldplayer.get_device_id())).toString()));		                
		            params.add(new BasicNameValuePair("user_level", MCrypt.bytesToHex(mc.encrypt(oldplayer.get_user_level())).toString()));
		            params.add(new BasicNameValuePair("user_level_progress", MCrypt.bytesToHex(mc.encrypt(oldplayer.get_user_level_progress())).toString()));
		            params.add(new BasicNameValuePair("user_coh", MCrypt.bytesToHex(mc.encrypt(oldplayer.get_user_chip_on_hand())).toString()));
		            params.add(new BasicNameValuePair("user_last_login", MCrypt.bytesToHex(mc.encrypt(oldplayer.get_user_last_login())).toString()));
		            params.add(new BasicNameValuePair("user_rate", MCrypt.bytesToHex(mc.encrypt(oldplayer.get_user_rate())).toString()));
		            params.add(new BasicNameValuePair("user_rate_level", MCrypt.bytesToHex(mc.encrypt(oldplayer.get_next_rate_level())).toString()));
		            params.add(new BasicNameValuePair("card_back", MCrypt.bytesToHex(mc.encrypt(oldplayer.get_card_back())).toString()));
		            params.add(new BasicNameValuePair("deck_color", MCrypt.bytesToHex(mc.encrypt(oldplayer.get_deck_color())).toString()));
		            params.add(new BasicNameValuePair("sound_state", MCrypt.bytesToHex(mc.encrypt(oldplayer.get_sound_state())).toString()));
		            params.add(new BasicNameValuePair("nick_name", oldplayer.get_nick_name()));
		            params.add(new BasicNameValuePair("face_icon", MCrypt.bytesToHex(mc.encrypt(oldplayer.get_face_icon())).toString()));
		        	params.add(new BasicNameValuePair("level_unlocked", MCrypt.bytesToHex(mc.encrypt(oldplayer.get_level_unlocked())).toString()));
		        	params.add(new BasicNameValuePair("remark01", MCrypt.bytesToHex(mc.encrypt(oldplayer.get_remark01())).toString()));
		        	params.add(new BasicNameValuePair("remark02", MCrypt.bytesToHex(mc.encrypt(oldplayer.get_remark02())).toString()));
		        	params.add(new BasicNameValuePair("remark03", MCrypt.bytesToHex(mc.encrypt(oldplayer.get_remark03())).toString()));
		        	params.add(new BasicNameValuePair("remark04", MCrypt.bytesToHex(mc.encrypt(oldplayer.get_remark04())).toString()));
		        	params.add(new BasicNameValuePair("remark05", MCrypt.bytesToHex(mc.encrypt(oldplayer.get_remark05())).toString()));
		        	params.add(new BasicNameValuePair("remark06", MCrypt.bytesToHex(mc.encrypt(oldplayer.get_remark06())).toString()));
		        	params.add(new BasicNameValuePair("remark07", MCrypt.bytesToHex(mc.encrypt(oldplayer.get_remark07())).toString()));
		        	params.add(new BasicNameValuePair("remark08", MCrypt.bytesToHex(mc.encrypt(oldplayer.get_remark08())).toString()));
		        	params.add(new BasicNameValuePair("remark09", MCrypt.bytesToHex(mc.encrypt(oldplayer.get_remark09())).toString()));
		        	params.add(new BasicNameValuePair("new_player", MCrypt.bytesToHex(mc.encrypt(oldplayer.get_new_player())).toString()));
		        	params.add(new BasicNameValuePair("server_id", MCrypt.bytesToHex(mc.encrypt(oldplayer.get_user_id_server())).toString()));
		        	Log.d("Tobin check: ",oldplayer.get_user_id_server());
	
			            // WhatTask is read here on the worker thread, so its value at that moment
			            // decides the endpoint; a value other than 1 or 2 leaves url null.
			            switch (WhatTask) {
						case 1:
							url = "http://www.cardgames.example/apps/bj21/add_player.php";
							break;
						case 2:
							url = "http://www.cardgames.example/apps/bj21/update_player.php";
							break;
						default:
							break;
						}
		            	
		                // notifying server
		                JSONObject json = jParser.makeHttpRequest(url,
		                        "GET", params);	   
		                
		                // A missing key throws JSONException, which is only printed and leaves the
		                // result fields at their previous values, so onPostExecute acts on
		                // whatever AddUpdatePlayerSuccess already held.
		                AddUpdatePlayerSuccess = json.getInt(TAG_SUCCESS);
		                AddUpdatePlayerErrorMsg = json.getString(TAG_MESSAGE);

			            // Only registration reads back a server id, last login and remark09; only
			            // an update reads the PaymentHacked flag.
			            if (WhatTask == 1) {
			            	remark09 = json.getString(TAG_REMARK09);
			                new_player_server_id = json.getString(TAG_USER_ID_SERVER);
			                new_player_last_login = json.getString(TAG_USER_LAST_LOGIN);
			            } else if (WhatTask == 2) {
			                PaymentHacked = json.getString(TAG_HACKPAYMENT);
			            }
		                
		            } catch (JSONException e) {
		                e.printStackTrace();
		            }
		            catch (Exception e) {
		                e.printStackTrace();
		            }		            
		        

		        return null;
		    }

		    /*
		     * (non-Javadoc)
		     * 
		     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		     */
		    @Override
		    protected void onPostExecute(String result) {
		        // Cancel the custom progress Dialog
		        pDialog.dismiss();
		        // Nothing is applied unless the server reported success 1.
		        if (AddUpdatePlayerSuccess == 1) {
		        	if (WhatTask == 1) { // Add new player
		        		
			        	// The new server id is saved to row 1, so initRemoteAccess will not
			        	// register again on later launches.
			        	oldplayer.set_user_id_server(new_player_server_id);
			        	oldplayer.set_user_last_login(new_player_last_login);
			        	oldplayer.set_remark09(remark09);
			        		//update server id for tablet
		        		datasource.updatePlayerServerID(1, oldplayer.get_user_id_server());
		        		datasource.updatePlayerLastLogin(1, oldplayer.get_user_last_login(),oldplayer.get_remark09());
		        		
		        		
		        	} else if (WhatTask == 2) { // Update player

	        			// A flag of "1" resets chips to 500 in memory and in the database, then
	        			// explains the reset to the player.
	        			if(PaymentHacked.equalsIgnoreCase("1")){
	        				// Hackers! use hack tool. Set player's chip on hand to 500
	        				oldplayer.set_user_chip_on_hand(String.valueOf(500));
			        		// remark01 is passed along unchanged together with the chip total.
			        		datasource.updatePlayerChipOnHand(1, 
									oldplayer.get_user_chip_on_hand(), oldplayer.get_remark01());
	        				alert("Warning! It is found that hacking program was used for chips purchase before. 'Chips on hand' is reset to 500 chips!");
	        			}

		        	}		   
		        }
		    }

					
		}
	
	/**
	 * Returns true only when Integer.parseInt accepts the whole string: "42" and "-7" pass, while
	 * "4.2", "" and null fail because parseInt throws NumberFormatException for each of them.
	 */
	boolean IsInteger( String str ){
		   try{
		      Integer.parseInt(str);
		   }catch(NumberFormatException nFE){
		      return false;
		   }
		   return true;
	}
	
	
	private Boolean isNetworkAvailable() {
        // A network that is still connecting counts as available, so requests may start before the
        // link is fully up.
        ConnectivityManager connectivityManager 
              = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
	
	public void RewardDailyBonus(){
		// The daily bonus is a flat 250 chips. All_message_value starts with a blank line so "250"
		// sits beside "Welcome back:" rather than beside the heading, and ends with another blank
		// line for the heading that follows.
		daily_bonus_message = "DAILY bonus:"+"\n\t"+"Welcome back:";
		daily_bonus_message_value = "250";
		All_bonus += 250;	
		All_message = daily_bonus_message+"\n";
		All_message_value = "\n"+ daily_bonus_message_value+"\n\n";
	}
	
	public void CheckCOHBonus(JSONArray user_coh){
		// Finds the player's index by server id in the chip ranking, and the first match decides
		// the bonus. In the first three places it is a tenth of chips on hand, capped at 2000
		// (15000 chips give 1500, 30000 give 2000); any later place pays a flat 500. A player who
		// is not found gets an empty value and no bonus.
		try {
			// looping through the top-ranked players
			
			coh_bonus_message = "Rank Top 20 Chip on hand:";
			
			boolean found_in_top_20 = false;
            for (int i = 0; i < user_coh.length(); i++) {
            		Log.d("Tobin: ","inside for i="+String.valueOf(i));
                    JSONObject c = user_coh.getJSONObject(i);
                    Log.d("Tobin: ","inside for after JSONObject c = user_coh.getJSONObject(i)");
                    // Storing each json item in variable
                    String id = c.getString(TAG_USER_ID_SERVER);                        
                    
                    if (oldplayer.get_user_id_server().equalsIgnoreCase(id)){
                    	found_in_top_20 = true;
                    	int pos = i;
                		int coh =  Integer.parseInt(oldplayer.get_user_chip_on_hand());
                		
                		if(pos < 3){
                			if (coh/10 > 2000){
                				coh_bonus_message_value = String.valueOf(2000);
                				All_bonus += 2000;
                			}else{
                            	coh_bonus_message_value = ahelp.Spacer(coh/10);
                    			All_bonus += coh/10;
                				
                			}                			
                		} else {
                			coh_bonus_message_value = String.valueOf(500);
                			All_bonus += 500;
                		}
                		break;
                    } 
            }
            Log.d("Tobin: ","After for");
            if (!found_in_top_20){
            	coh_bonus_message_value = "";
            }
            Log.d("Tobin: ","After if");
		}  catch (JSONException e) {
	        e.printStackTrace();
	    }	
	}
	
	// reads the ranking from the user_level field
	public void CheckLevelBonus(JSONArray user_level){
		// Same scheme as CheckCOHBonus with the player level times 10: level 12 in second place
		// gives 120, and level 250 hits the 2000 cap. The loop reads the field this.user_level
		// rather than the parameter; LoadAllRanking passes that same field.
		try {
			// looping through the top-ranked players
			
			level_bonus_message = "Rank Top 20 player level: ";
			
			boolean found_in_top_20 = false;
            for (int i = 0; i < this.user_level.length(); i++) {
                    JSONObject c = this.user_level.getJSONObject(i);
                    // Storing each json item in variable
                    String id = c.getString(TAG_USER_ID_SERVER);                        
                    
                    if (oldplayer.get_user_id_server().equalsIgnoreCase(id)){
                    	found_in_top_20 = true;
                    	int pos = i;
                		int lvl =  Integer.parseInt(oldplayer.get_user_level());                		
                		
                		if(pos < 3){
                			if (lvl*10 > 2000){
                				level_bonus_message_value = String.valueOf(2000);
                				All_bonus += 2000;
                			}else{
                            	level_bonus_message_value = ahelp.Spacer(lvl*10);
                    			All_bonus += lvl*10;
                				
                			}                			
                		} else {
                			level_bonus_message_value = String.valueOf(500);
                			All_bonus += 500;
                		}
                		
                		break;
                    } 
            }
            if (!found_in_top_20){
            	level_bonus_message_value = "";
            } 
		}  catch (JSONException e) {
	        e.printStackTrace();
	    }		
	}
	
	// reads the ranking from the level_unlocked field
	public void CheckRoundBonus(JSONArray level_unlocked){
		// Same scheme with the stored level_unlocked value times 10, searched in the
		// level_unlocked ranking read from the field, as in CheckLevelBonus.
		try {
			// looping through the top-ranked players
			
			round_bonus_message = "Rank Top 20 No. of rounds played: ";
			
			boolean found_in_top_20 = false;
            for (int i = 0; i < this.level_unlocked.length(); i++) {
                    JSONObject c = this.level_unlocked.getJSONObject(i);
                    // Storing each json item in variable
                    String id = c.getString(TAG_USER_ID_SERVER);                        
                    
                    if (oldplayer.get_user_id_server().equalsIgnoreCase(id)){
                    	found_in_top_20 = true;
                    	int pos = i;
                		int roundplyed =  Integer.parseInt(oldplayer.get_level_unlocked());                		
                		
                		if(pos < 3){
                			if (roundplyed*10 > 2000){
                				round_bonus_message_value = String.valueOf(2000);
                				All_bonus += 2000;
                			}else{
                            	round_bonus_message_value = ahelp.Spacer(roundplyed*10);
                    			All_bonus += roundplyed*10;
                				
                			}                			
                		} else {
                			round_bonus_message_value = String.valueOf(500);
                			All_bonus += 500;
                		}
                		break;
                    } 
            }
            if (!found_in_top_20){
            	round_bonus_message_value = "";
            } 
		}  catch (JSONException e) {
	        e.printStackTrace();
	    }
	}
	public void CheckChipBetBonus(JSONArray remark01){	
		// Same scheme using the stored remark01 value itself: 1800 in a top-three place gives
		// 1800, and 5000 gives the 2000 cap. The loop bound comes from the field while elements
		// come from the parameter; LoadAllRanking passes that same field.
		try {
			// looping through the top-ranked players
			
			chip_bet_bonus_message = "Rank Top 20 chips bet: ";
			
			boolean found_in_top_20 = false;
            for (int i = 0; i < this.remark01.length(); i++) {
                    JSONObject c = remark01.getJSONObject(i);
                    // Storing each json item in variable
                    String id = c.getString(TAG_USER_ID_SERVER);
                    
                    if (oldplayer.get_user_id_server().equalsIgnoreCase(id)){
                    	found_in_top_20 = true;
                    	int pos = i;
                		int remark01_ =  Integer.parseInt(oldplayer.get_remark01());                		
                		
                		if(pos < 3){
                			if (remark01_ > 2000){
                				chip_bet_bonus_message_value = String.valueOf(2000);
                				All_bonus += 2000;
                			}else{
                            	chip_bet_bonus_message_value = ahelp.Spacer(remark01_);
                    			All_bonus += remark01_;
                				
                			}                			
                		} else {
                			chip_bet_bonus_message_value = String.valueOf(500);
                			All_bonus += 500;
                		}
                		break;
                    } 
            }
            if (!found_in_top_20){
            	chip_bet_bonus_message_value = "";
            } 
		}  catch (JSONException e) {
	        e.printStackTrace();
	    }
	}
	
	// reads the ranking from the remark02 field
	public void CheckChipwonBonus(JSONArray remark02){
		// Same scheme with the stored remark02 value divided by 10: 9000 in a top-three place
		// gives 900, and 25000 or more gives the 2000 cap.
		try {
			// looping through the top-ranked players
			chip_win_bonus_message = "Rank Top 20 chips won: ";
		
			boolean found_in_top_20 = false;
		    for (int i = 0; i < this.remark02.length(); i++) {
		            JSONObject c = this.remark02.getJSONObject(i);
		            // Storing each json item in variable
		            String id = c.getString(TAG_USER_ID_SERVER);                      
		            
		            if (oldplayer.get_user_id_server().equalsIgnoreCase(id)){
		            	found_in_top_20 = true;
		            	int pos = i;
		        		int remark02_ =  Integer.parseInt(oldplayer.get_remark02());                		
		        		
		        		if(pos < 3){
		        			if (remark02_/10 > 2000){
		        				chip_win_bonus_message_value = String.valueOf(2000);
		        				All_bonus += 2000;
		        			}else{
		                    	chip_win_bonus_message_value = ahelp.Spacer(remark02_/10);
		            			All_bonus += remark02_/10;
		        				
		        			}                			
		        		} else {
		        			chip_win_bonus_message_value = String.valueOf(500);
		        			All_bonus += 500;
		        		}
		        		break;
		            } 
		    }
		    if (!found_in_top_20){
		    	chip_win_bonus_message_value = "";
		    }
		}  catch (JSONException e) {
		    e.printStackTrace();
		}
	}

	
	/**
	 * Background Async Task to load the rankings by making HTTP Request
	 * */
	class LoadAllRanking extends AsyncTask<String, String, String> {

	   
	    /**
	     * Before starting background thread Show Progress Dialog
	     * */
	    @Override
	    protected void onPreExecute() {
	        // Modal and non-cancelable, kept in the outer pDialog field and dismissed in
	        // onPostExecute.
	        super.onPreExecute();
	        pDialog = new ProgressDialog(MainMenuActivity.this);
	        pDialog.setMessage("Loading. Please wait...");
	        pDialog.setIndeterminate(false);
	        pDialog.setCancelable(false);
	        pDialog.show();
	    }

	    /**
	     * getting all rankings from url
	     * */
	    protected String doInBackground(String... args) {
	        // Building Parameters
	        List<NameValuePair> params = new ArrayList<NameValuePair>();
	        // Only the plain, unencrypted server id is sent with this request.
	        params.add(new BasicNameValuePair("server_id",oldplayer.get_user_id_server()));
	        Log.d("Tobin user_id_server",oldplayer.get_user_id_server());
	        Log.d("Tobin params",params.toString());
	        // Making HTTP request
	        try {
	            // If a ranking key is missing, the JSONException skips everything below, so no
	            // bonus is paid and DailyBonusDayDiff keeps its previous value, 0 on a first run,
	            // which makes onPostExecute animate the menu.
	            JSONObject json = jParser.makeHttpRequest(url_all_ranking,
	                    "GET", params);
	            Log.d("Tobin check: ","Pass: success = 1");

			    	// Top rankings
			    	user_coh = json.getJSONArray(TAG_USER_COH);
			    	user_level = json.getJSONArray(TAG_USER_LEVEL);
			    	level_unlocked = json.getJSONArray(TAG_LEVEL_UNLOCKED);
			    	remark01 = json.getJSONArray(TAG_REMARK01);
			      	remark02 = json.getJSONArray(TAG_REMARK02);
			    	
				    DailyBonusDayDiff = json.getInt(TAG_DAILY_DAY_DIFF);
				    // A positive day count always pays the daily bonus; the ranking bonuses are
				    // added only when the weekly count is 7 or more.
				    if (DailyBonusDayDiff > 0 ){
				    	Log.d("Tobin check: ","json.getInt(TAG_DAILY_DAY_DIFF)="+String.valueOf(json.getInt(TAG_DAILY_DAY_DIFF)));
				    	// Reward daily bonus
				    	RewardDailyBonus();
				    	// Weekly bonus after at least 7 days
				    	if(json.getInt(TAG_WEEKLY_DAY_DIFF) > 6){
				    		Log.d("Tobin check: ","json.getInt(TAG_WEEKLY_DAY_DIFF)="+String.valueOf(json.getInt(TAG_WEEKLY_DAY_DIFF)));
				    		All_message = All_message + "WEEKLY bonus:"+"\n";

				    		CheckCOHBonus(user_coh);
				    		CheckLevelBonus(user_level);
				    		CheckRoundBonus(level_unlocked);
				    		CheckChipBetBonus(remark01);
				    		CheckChipwonBonus(remark02);
				    		next_bonus_msg = "\tYou can get Top Player Weekly bonus in 7 days."+"\n";
				    	}
				    	// Without the weekly branch the five labels keep their initial empty
				    	// strings, so those lines hold only tabs and next_bonus_msg adds nothing.
				    	All_message = All_message+"\t"+coh_bonus_message+"\n"+
				    			"\t"+level_bonus_message+"\n"+
				    			"\t"+round_bonus_message+"\n"+
				    			"\t"+chip_bet_bonus_message+"\n"+
				    			"\t"+chip_win_bonus_message+"\n"+
				    			"Total bonus:"+"\n"+	
				    			next_bonus_msg;
				    	// Value lines follow the label lines one for one, ending with the total
				    	// beside "Total bonus:".
				    	All_message_value = All_message_value+ coh_bonus_message_value+"\n"+
				    			level_bonus_message_value+"\n"+
				    			round_bonus_message_value+"\n"+
				    			chip_bet_bonus_message_value+"\n"+
				    			chip_win_bonus_message_value+"\n"+
				    			ahelp.Spacer(All_bonus);
				    	// Pay All Bonus to player !! 
				    	oldplayer.set_user_chip_on_hand(String.valueOf(All_bonus + Integer.parseInt(oldplayer.get_user_chip_on_hand())));
			    		// The total is added to the stored chips, so 1000 chips plus 250 daily
			    		// plus 500 for a place below third gives 1750, saved to row 1 before last
			    		// login and remark09 are refreshed from the response.
			    		datasource.updatePlayerChipOnHand(1, oldplayer.get_user_chip_on_hand(),oldplayer.get_remark01());
			    		

			    		oldplayer.set_user_last_login(json.getString(TAG_USER_LAST_LOGIN));
			    		oldplayer.set_remark09(json.getString(TAG_REMARK09));
			    		datasource.updatePlayerLastLogin(1, oldplayer.get_user_last_login(),oldplayer.get_remark09());
				    }
	        } catch (JSONException e) {
	            e.printStackTrace();
	            LoadAllRankingMsg = e.getMessage().toString();
	        }
	        return null;
	    }

	    /**
	     * After completing background task Dismiss the progress dialog
	     * **/
	    protected void onPostExecute(String result) {
	        // dismiss the dialog after getting all rankings
	        pDialog.dismiss();
			// The bonus panel replaces the menu animation; its continue button later calls
			// AnimateObjects through which_btn.
			if (DailyBonusDayDiff > 0) {
				ShowBonusList();
			} else {
				AnimateObjects();
			}
			
	        // Update remote tablet's player data 
			WhatTask = 2;
			// Then uploads the player, with the new chip total, through the update endpoint, where
			// the PaymentHacked check runs.
			PerformRemoteAccess();
	    }

	}
	
	public void ShowBonusList(){
		// Fills the two columns built in LoadAllRanking plus the chip total, then slides the panel
		// in by ScreenHeight.
		tv_logo_bonus_list.setText(All_message);
		tv_logo_bonus_list_values.setText(All_message_value);
		// parseDouble accepts the chip string whether it was stored as a whole number or a
		// decimal.
		tv_logo_bonus_coh.setText("Chips on hand "+ahelp.Spacer(Double.parseDouble(oldplayer.get_user_chip_on_hand())));			
		Log.d("Tobin: ","After tv_logo_bonus_list.setText(All_message);");
		ahelp.AnimateSideInOutRL(CardAnimTime, rl_logo_bonus, true, 0, 0, -ScreenHeight, 0, CardAnimTime);
	}
	
	private String getDateTime() {
	    // get date time in custom format
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
	    // The pattern is day/month/year with 24-hour time, formatted in the device's default
	    // locale.
	    return sdf.format(new Date());
	}
	
	void alert(String message) {
	    // A plain one-button dialog; OK only dismisses it.
	    AlertDialog.Builder bld = new AlertDialog.Builder(this);
	    bld.setMessage(message);
	    bld.setNeutralButton("OK", null);
	    AlertDialog alert = bld.create();
	    alert.show();
	}
	
	
	
// Admob

    public void KeepScreenOn(){
    }
	
	private InterstitialAd newInterstitialAd(final View v) {
	    // Takes the ad unit id from resources. Closing the ad runs which_btn with the view
	    // captured here, then starts loading the next ad.
	    InterstitialAd interstitialAd = new InterstitialAd(this);
	    interstitialAd.setAdUnitId(getString(R.string.interstitial_id));
	    interstitialAd.setAdListener(new AdListener() {
			
			@Override
			public void onAdClosed() {
				 which_btn(v);
		        loadInterstitial();
			}

			@Override
			public void onAdFailedToLoad(int arg0) {
				
			}

			@Override
			public void onAdLoaded() {
	
			}
	    });
	    
	    return interstitialAd;
	}
	
	
	private void showInterstitial(View v) {
	    // Show the ad if it's ready. Otherwise go on and reload the ad.
		 if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
		    	// Once the ad is shown, navigation waits for onAdClosed.
		    	mInterstitialAd.show();
		    } else {
		    	// If the ad is not ready, the menu navigates at once and the ad object is replaced
		    	// with a new one bound to the same view.
		    	which_btn(v);
		    	mInterstitialAd = newInterstitialAd(v);
		 	    loadInterstitial();
		    }
	}

	private void loadInterstitial() {
	    // Load the ad.
	  
	    AdRequest adRequest = new AdRequest.Builder()
	            .setRequestAgent("android_studio:ad_template").build();
	    
	    // Loads into the current mInterstitialAd field, so that field must be assigned before this
	    // call, as onClick and showInterstitial do.
	    mInterstitialAd.loadAd(adRequest);
	}
	
	// MaterialDialog AlertDialog 
	public void Watch_ads_alert1(final View v) {
		// Offers to watch an ad, using row 2 of AllConstants.dialog_main_ads for the title,
		// content and positive label. Agreeing calls showInterstitial with the given view, and the
		// negative callback does nothing.
		new MaterialDialog.Builder(this)
				.title(AllConstants.dialog_main_ads[2][0])
				.content(
						AllConstants.dialog_main_ads[2][1])
				.positiveText(
						AllConstants.dialog_main_ads[2][2])
				.iconRes(R.drawable.alert_icon2).titleColorRes(R.color.yellow)
				.contentColor(Color.WHITE).dividerColorRes(R.color.purple)
				.backgroundColorRes(R.color.colorPrimaryDark)
				.positiveColorRes(R.color.yellow)
				.neutralColorRes(R.color.red)
				.negativeColorRes(R.color.yellow).widgetColorRes(R.color.red)
				.buttonRippleColorRes(R.color.red)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog,
							DialogAction which) {
						showInterstitial(v);
					}
				}).onNegative(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog,
							DialogAction which) {
						
					}
				}).show();
	}
	
}
