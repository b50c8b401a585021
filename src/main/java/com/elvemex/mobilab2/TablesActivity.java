/*
 * Table selection screen for the single-player game. It loads the stored player with id 1, shows
 * name, chips and level over a background chosen by deck colour, and unlocks table buttons by
 * level and chip thresholds. onCreate runs its steps in a set order, because later steps read
 * fields that earlier ones fill. Tapping an unlocked table starts SinglePlayerActivity with the
 * table index and finishes this screen, while a locked table only shows a toast. It also syncs the
 * stored sound flag and the music volume with the ringer mode, and opens and closes the database
 * on resume and pause.
 */
package com.elvemex.mobilab2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.HashMap;

public class TablesActivity extends Activity  implements View.OnClickListener {
	/**
	 * Only soundID gets an initial value; checkDisplay fills the screen sizes, and they stay 0 if
	 * reflection fails.
	 */
	int ScreenWidth,ScreenHeight,soundID = 1;
	RelativeLayout rl_table,rl_table_chip_level,
	rl_table_green,rl_table_red,rl_table_blue,rl_table_black,rl_table_gold,rl_tables_top;
	ImageButton ib_tables_exit,ib_table_green,ib_table_blue,ib_table_red,ib_table_black,ib_table_gold;
	private Animation_helper ahelp = new Animation_helper();
	TextView tv_tables_text,tv_table_name,tv_table_coh,tv_table_level;
	/**
	 * CardAnimTime is the base unit in milliseconds for every duration and delay in
	 * AnimateObjects; table_index is the 0 to 4 index sent to the next screen.
	 */
	int CardAnimTime = 500,table_index = 0;
	ImageView iv_red_lock,iv_blue_lock,iv_black_lock,iv_gold_lock,iv_table_face;
	private AdView adView;
	/**
	 * Record for player id 1, loaded by initSQLiteDB; CheckLocks and GetSoundState both
	 * dereference it.
	 */
	Player oldplayer;
	private playerDataSource datasource;
	Context cc;
	/**
	 * Starts false; GetSoundState flips it for silent and vibrate ringer modes, and setSound reads
	 * it.
	 */
	Boolean tmpIsSoundMute = false;
	
	/**
	 * Of these, only maxVolume_STREAM_MUSIC is written, by setSound.
	 */
	int maxVolume_STREAM_NOTIFICATION = 0, 
			maxVolume_STREAM_ALARM = 0, 
			maxVolume_STREAM_MUSIC = 0, 
			maxVolume_STREAM_RING = 0, 
			maxVolume_STREAM_SYSTEM = 0;

	/**
	 * Static, so it is shared across instances; onCreate and PlaySound each fetch it again from
	 * the system service.
	 */
	static AudioManager amanager;
	protected PowerManager.WakeLock mWakeLock;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tables);
		
		// The application context is used for resource lookups, the audio service and SoundPool
		// loads.
		cc = this.getApplicationContext();
		
		// Order matters: checkDisplay fills the sizes AnimateObjects uses, initObjects finds the
		// views initSQLiteDB writes to, and initSQLiteDB loads the player CheckLocks reads.
		checkDisplay();
		initObjects();
		initAdview();
		initSQLiteDB();
		CheckLocks();
		ShowChipAndLevel();
		AnimateObjects();
		
		amanager = null;
        // Fetched before GetSoundState, which reads the ringer mode through it.
        amanager = (AudioManager) cc.getSystemService(Context.AUDIO_SERVICE);
        initSoundPool();        
        GetSoundState();
	}
	
	/**
	 * Also called from onResume, so the header is refreshed whenever the screen returns; the
	 * datasource object is created once and reopened on each call.
	 */
	public void initSQLiteDB() {
		if (datasource == null) datasource = new playerDataSource(this);
					
		datasource.open();
						
		// Nothing is loaded or shown unless a player with id 1 exists.
		if (datasource.CheckPlayer(1)) {
			try {
			oldplayer = datasource.GetPlayer(1);
			
			// Resolves a drawable by name: for example deck colour "2" looks up table_bg_2.
			// getIdentifier returns 0 when no such drawable exists.
			int bkResId = cc.getResources().getIdentifier("table_bg_" + oldplayer.get_deck_color(), "drawable", cc.getPackageName());
			rl_table.setBackgroundResource(bkResId);
			
			int face_iconResId = cc.getResources().getIdentifier("face" + oldplayer.get_face_icon(), "drawable", cc.getPackageName());
			iv_table_face.setImageResource(face_iconResId);
			
			tv_table_name.setText(oldplayer.get_nick_name());
			// Chips and level are parsed as doubles for display; a value that does not parse lands
			// in the catch below and leaves the later text unchanged.
			tv_table_coh.setText("Chips on hand: " + ahelp.Spacer(Double.parseDouble(oldplayer.get_user_chip_on_hand())));
			tv_table_level.setText("Current level: " + ahelp.Spacer(Double.parseDouble(oldplayer.get_user_level())));
			} catch (Exception e) {
				Log.d("error loading deck image", "error loading deck image");
			}
		}
	}
	
	/**
	 * Tests tiers from the highest, row 4, down to row 1 and stops at the first the player meets;
	 * that tier and every lower one lose their lock. Column 0 is compared with the level and
	 * column 3 with chips on hand, and both strings must parse as integers here. Example: meeting
	 * row 2 but not row 3 hides the red and blue locks and leaves black and gold locked. The green
	 * table has no lock.
	 */
	public void CheckLocks() {
		if (Integer.valueOf(oldplayer.get_user_level()) >= AllConstants.table_required_level_and_min_chip_bet[4][0]
				&& Integer.valueOf(oldplayer.get_user_chip_on_hand()) >= AllConstants.table_required_level_and_min_chip_bet[4][3]) {
			iv_gold_lock.setVisibility(View.INVISIBLE);
			iv_black_lock.setVisibility(View.INVISIBLE);
			iv_red_lock.setVisibility(View.INVISIBLE);
			iv_blue_lock.setVisibility(View.INVISIBLE);
		}
		else if (Integer.valueOf(oldplayer.get_user_level()) >= AllConstants.table_required_level_and_min_chip_bet[3][0]
				&& Integer.valueOf(oldplayer.get_user_chip_on_hand()) >= AllConstants.table_required_level_and_min_chip_bet[3][3]) {
			iv_black_lock.setVisibility(View.INVISIBLE);
			iv_red_lock.setVisibility(View.INVISIBLE);
			iv_blue_lock.setVisibility(View.INVISIBLE);
		}
		else if (Integer.valueOf(oldplayer.get_user_level()) >= AllConstants.table_required_level_and_min_chip_bet[2][0]
				&& Integer.valueOf(oldplayer.get_user_chip_on_hand()) >= AllConstants.table_required_level_and_min_chip_bet[2][3]) {
			iv_red_lock.setVisibility(View.INVISIBLE);
			iv_blue_lock.setVisibility(View.INVISIBLE);
		}
		else if (Integer.valueOf(oldplayer.get_user_level()) >= AllConstants.table_required_level_and_min_chip_bet[1][0]
				&& Integer.valueOf(oldplayer.get_user_chip_on_hand()) >= AllConstants.table_required_level_and_min_chip_bet[1][3]) {
			iv_blue_lock.setVisibility(View.INVISIBLE);
		}
	}
	
	public void KeepScreenOn() {
	}
	
	public void ShowChipAndLevel() {
	}

	/**
	 * Durations and delays are multiples of CardAnimTime. With 500, green and red start after 500
	 * ms, blue and gold after 1000, and black, the top bar and the exit button after 1500. Offsets
	 * use ScreenWidth and ScreenHeight, so checkDisplay must run first.
	 */
	public void AnimateObjects() {
		ahelp.AnimateTopBarInOutRL(CardAnimTime, rl_tables_top, true, CardAnimTime * 3);
		ahelp.AnimateFadeInOutRL(CardAnimTime * 2, rl_table_chip_level, true);
		ahelp.AnimateSideInOutIB(CardAnimTime, ib_tables_exit, true, -50, 0, 0, 0, CardAnimTime * 3);
		ahelp.AnimateSideInOutRL(CardAnimTime * 2, rl_table_green, true, -ScreenWidth, 0, 0, 0, CardAnimTime * 1);
		ahelp.AnimateSideInOutRL(CardAnimTime * 2, rl_table_blue, true, 0, 0, ScreenHeight, 0, CardAnimTime * 2);
		ahelp.AnimateSideInOutRL(CardAnimTime * 2, rl_table_red, true, 0, 0, ScreenHeight, 0, CardAnimTime);
		ahelp.AnimateSideInOutRL(CardAnimTime * 2, rl_table_black, true, 0, 0, ScreenHeight, 0, CardAnimTime * 3);
		ahelp.AnimateSideInOutRL(CardAnimTime * 2, rl_table_gold, true, ScreenWidth, 0, 0, 0, CardAnimTime * 2);
	}
	
	/**
	 * Finds each view and registers this activity as click listener for the exit button and the
	 * five table buttons; the panels and exit button start invisible before AnimateObjects runs.
	 */
	public void initObjects() {
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Chantelli_Antiqua.ttf");
		
		tv_tables_text = (TextView)findViewById(R.id.tv_mm_sp1);
		tv_tables_text.setTypeface(tf);
		
		tv_table_name = (TextView)findViewById(R.id.tv_table_name);
		tv_table_coh = (TextView)findViewById(R.id.tv_table_coh);
		tv_table_level = (TextView)findViewById(R.id.tv_table_level);
		
		ib_tables_exit = (ImageButton)findViewById(R.id.ib_tables_exit);
		ib_tables_exit.setOnClickListener(this);
		ib_tables_exit.setVisibility(View.INVISIBLE);

		ib_table_green = (ImageButton)findViewById(R.id.ib_table_green);
		ib_table_green.setOnClickListener(this);
		
		ib_table_blue = (ImageButton)findViewById(R.id.ib_table_blue);
		ib_table_blue.setOnClickListener(this);
		
		ib_table_red = (ImageButton)findViewById(R.id.ib_table_red);
		ib_table_red.setOnClickListener(this);
		
		ib_table_black = (ImageButton)findViewById(R.id.ib_table_black);
		ib_table_black.setOnClickListener(this);
		
		ib_table_gold = (ImageButton)findViewById(R.id.ib_table_gold);
		ib_table_gold.setOnClickListener(this);
		
		rl_tables_top = (RelativeLayout)findViewById(R.id.rl_tables_top);
		rl_tables_top.setVisibility(View.INVISIBLE);
		
		rl_table_green = (RelativeLayout)findViewById(R.id.rl_table_green);
		rl_table_green.setVisibility(View.INVISIBLE);

		rl_table_red = (RelativeLayout)findViewById(R.id.rl_table_red);
		rl_table_red.setVisibility(View.INVISIBLE);
		
		rl_table_blue = (RelativeLayout)findViewById(R.id.rl_table_blue);
		rl_table_blue.setVisibility(View.INVISIBLE);
		
		rl_table_black = (RelativeLayout)findViewById(R.id.rl_table_black);
		rl_table_black.setVisibility(View.INVISIBLE);
		
		rl_table_gold = (RelativeLayout)findViewById(R.id.rl_table_gold);
		rl_table_gold.setVisibility(View.INVISIBLE);
		
		rl_table = (RelativeLayout)findViewById(R.id.rl_table);
		
		rl_table_chip_level = (RelativeLayout)findViewById(R.id.rl_table_chip_level);
		rl_table_chip_level.setVisibility(View.INVISIBLE);
		
		iv_blue_lock = (ImageView)findViewById(R.id.iv_blue_lock);
		iv_red_lock = (ImageView)findViewById(R.id.iv_red_lock);
		iv_black_lock = (ImageView)findViewById(R.id.iv_black_lock);
		iv_gold_lock = (ImageView)findViewById(R.id.iv_gold_lock);
		
		iv_table_face = (ImageView)findViewById(R.id.iv_table_face);
	}

	@Override
	public void onClick(View v) {
		// GoTo names the next activity; setting willReturn to true means staying here and showing
		// the toast instead.
		Class GoTo = null;
		boolean willReturn = false;
		
		switch (v.getId()) {    
        // The exit path also sends table_index, which holds whatever value it last had, 0 at
        // first.
        case R.id.ib_tables_exit: 
        	GoTo = MainMenuActivity.class; 
        	break;
        
        case R.id.ib_table_green: 
        	table_index = 0;
        	GoTo = SinglePlayerActivity.class;
        	break;
        
        case R.id.ib_table_blue: 
        	table_index = 1;
        	// A table counts as unlocked only when CheckLocks has made its lock icon INVISIBLE.
        	if (iv_blue_lock.getVisibility() != View.INVISIBLE)
        		willReturn = true;
        	GoTo = SinglePlayerActivity.class; 
        	break;
        	
        case R.id.ib_table_red: 
        	table_index = 2;
        	if (iv_red_lock.getVisibility() != View.INVISIBLE)
        		willReturn = true;
        	GoTo = SinglePlayerActivity.class; 
        	break;
        	
        case R.id.ib_table_black: 
        	table_index = 3;
        	if (iv_black_lock.getVisibility() != View.INVISIBLE)
        		willReturn = true;
        	GoTo = SinglePlayerActivity.class; 
        	break;
        	
        case R.id.ib_table_gold: 
        	table_index = 4;
        	if (iv_gold_lock.getVisibility() != View.INVISIBLE)
        		willReturn = true;
        	GoTo = SinglePlayerActivity.class; 
        	break;

        // Clicks from any other view land here and also produce the toast.
        default:
        	willReturn = true;
        	break;
		}   
		if (willReturn == false) {
			Intent intent = new Intent(TablesActivity.this, GoTo); 
			// The index is sent as a string; for example the red table sends "2".
			intent.putExtra("table_index", String.valueOf(table_index));
			intent.putExtra("from_activity", "TablesActivity");
			startActivity(intent);
            overridePendingTransition(ahelp.AnimateActivitySlideIn(), R.anim.push_out_to_bottom);
			// Finishing removes this screen from the back stack, so coming back to it recreates
			// it.
			finish();    
		}
		else {
            Toast.makeText(getApplicationContext(), "Sorry! Insufficient chips or level too low.",
            Toast.LENGTH_LONG).show();	
		}
	}
	
	@Override
	public boolean onKeyDown(int code, KeyEvent event)
	{
	    // The back key is consumed and does nothing; leaving goes through the exit button.
	    if (code == KeyEvent.KEYCODE_BACK)
	    {
	        return true;
	    }
	    return super.onKeyDown(code, event);
	}
	
	/**
	 * Plays at the music stream's current relative volume: current 12 of max 15 gives 0.8 on both
	 * channels. nr goes straight to SoundPool.play as the sound ID, with no loop and normal rate.
	 */
	public void PlaySound(int nr) {
        amanager = null;
        amanager = (AudioManager) cc.getSystemService(Context.AUDIO_SERVICE);
        float streamVolumeCurrent = amanager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float streamVolumeMax = amanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float volume = streamVolumeCurrent / streamVolumeMax;
        float leftVolume = volume, rightVolume = volume;
        int priority = 1;
        int no_loop = 0;
        float normal_playback_rate = 1f;
        soundPool.play(nr,leftVolume, rightVolume, priority, no_loop, normal_playback_rate);
    }
    
    private SoundPool soundPool;
    /**
     * Keys 1 and 2 map to the IDs returned by SoundPool.load for the click and bell sounds.
     */
    HashMap<Integer, Integer> soundPoolMap;

    @SuppressWarnings("deprecation")
	public void initSoundPool() {    
        // At most 4 sounds play at once, on the music stream.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);

        soundPoolMap = new HashMap<Integer, Integer>();  

        soundPoolMap.put(1, soundPool.load(cc, R.raw.da_click,1));
        soundPoolMap.put(2, soundPool.load(cc, R.raw.small_bell_ringing,1));

    }
    
    /**
     * Silent and vibrate both store sound state "0" and flip tmpIsSoundMute, while normal stores
     * "1". The value is saved for player 1 before setSound applies the volume. Because the flag is
     * flipped rather than set, it is true after one call in silent mode.
     */
    public void GetSoundState() {        
        switch( amanager.getRingerMode() )
        {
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
        datasource.updatePlayerSound(1, oldplayer.get_sound_state());
        setSound();
    }
    
    /**
     * Uses integer math: a max of 15 gives 15 * 4 / 5 = 12, and muted gives 0. The flag suppresses
     * the system's sound and vibration on the change.
     */
    public void setSound() {
    	if (tmpIsSoundMute == false)
    		maxVolume_STREAM_MUSIC = amanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 4/5;
    	else 
    		maxVolume_STREAM_MUSIC = 0;
    	amanager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume_STREAM_MUSIC, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
    }
	
	/**
	 * Reads the public pixel fields by reflection; a reflection failure is only printed, leaving
	 * both sizes at 0.
	 */
	public void checkDisplay() {
		DisplayMetrics metrics = this.getResources().getDisplayMetrics();

		try {
			ScreenWidth = DisplayMetrics.class.getField("widthPixels")
					.getInt(metrics);
			ScreenHeight = DisplayMetrics.class.getField("heightPixels").getInt(
					metrics);
			
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the device's ANDROID_ID from secure settings.
	 */
	public String get_phone_android_id() {
	    return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID); 
	}
	
	public void initAdview() {
		// Initialises mobile ads with the app id string resource before the banner requests its
		// first ad.
		MobileAds.initialize(this, getResources().getString(R.string.app_id));
		adView = (AdView)this.findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());
	}
	
	@Override
	public void onResume() {
	 super.onResume();
	 // Reopens the datasource closed in onPause and refreshes the header from storage.
	 initSQLiteDB();
	 if (adView != null) {
		adView.resume();
	 }
	}
	
	@Override
	public void onPause() {
	 // Closes the database before the ad pauses; onResume reopens it.
	 datasource.close();
	 if (adView != null) {
	    adView.pause();
	 }
	 super.onPause();  
	}

	@Override
	protected void onDestroy() {
	 // Frees the loaded sounds; soundPool is always created in onCreate, so it is set by this
	 // point.
	 soundPool.release();
	 super.onDestroy();
	}

}
