/*
 * Lets the user view and change the settings of the stored player with id 1: nick name, table
 * colour, card back, face icon and music volume. onCreate binds the views, loads an ad, reads
 * player 1 from playerDataSource into oldplayer and marks the saved choices, then animates the
 * panels in, prepares the audio objects and takes a wake lock. Each selection tap updates the
 * views, the in-memory oldplayer and the database row together, so all three agree. The data
 * source is closed in onPause and reopened in onResume, which also rereads the player and repaints
 * the markers. The back key is consumed, so leaving goes through the exit button to
 * MainMenuActivity.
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.HashMap;

/**
 * Registered as the click listener of every button in initObjects, so all taps arrive at onClick,
 * which dispatches on the view id.
 */
public class SettingsActivity extends Activity implements View.OnClickListener {

	/**
	 * Created in initSoundPool during onCreate and released in onDestroy; PlaySound needs it set
	 * before it is called.
	 */
	private SoundPool soundPool;
	private AdView adView;
	/**
	 * Created once by initSQLiteDB and reused after that; opened in onCreate and on every onResume
	 * and closed in onPause. Taps handled by onClick arrive while the activity is resumed, so the
	 * database calls they make find it open.
	 */
	private playerDataSource datasource;
	/**
	 * Maps keys 1 and 2 to the IDs that SoundPool.load returned for da_click and
	 * small_bell_ringing. Those load IDs, not R.raw ids, are what PlaySound must be given.
	 */
	HashMap<Integer, Integer> soundPoolMap;
	int soundID = 1;
	/**
	 * Static, so it is shared by every instance of this activity; onCreate assigns it before any
	 * sound method can run.
	 */
	static AudioManager amanager;
	/**
	 * Application context, used for getIdentifier resource lookups and for loading sounds; it is
	 * not tied to this activity's lifetime.
	 */
	Context cc;
	private Animation_helper ahelp = new Animation_helper();
	/**
	 * Base timing value for AnimateObjects, which passes it doubled (1000) as the first argument
	 * and once (500) as the trailing argument of the helper calls.
	 */
	int CardAnimTime = 500;
	/**
	 * In-memory copy of player row 1, read in initSQLiteDB. Every setter call on it in this class
	 * is paired with the matching datasource update for id 1, so memory and database stay equal.
	 * It stays null when row 1 does not exist.
	 */
	Player oldplayer;

	// Defining objects
	TextView tv_settings_text;
	/**
	 * Filled from the stored nick name by CheckNickName; edits are only stored when btn_save_name
	 * is tapped.
	 */
	EditText et_settings_nick_name;
	/**
	 * Root layout; its background is the table drawable for the current deck colour.
	 */
	RelativeLayout rl_settings;

	Button btn_settings_save_name;

	/**
	 * Colour, card-back and first face buttons. In each group the chosen button carries the
	 * yellow_point background and the others are reset.
	 */
	ImageButton ib_settings_exit, ib_settings_sound_on_off, ib_settings_card1,
			ib_settings_card2, ib_settings_card3, ib_settings_card4,
			ib_settings_green, ib_settings_blue, ib_settings_f1, ib_settings_f2, ib_settings_f3;

	/**
	 * Remaining face buttons; f1 to f9 stand for the face values "1" to "9".
	 */
	ImageButton	ib_settings_f4, ib_settings_f5,
	ib_settings_f6,ib_settings_f7,ib_settings_f8,ib_settings_f9;

	/**
	 * Both start INVISIBLE in initObjects and are brought in by AnimateObjects.
	 */
	RelativeLayout rl_settings_top, rl_settings_panel;

	/**
	 * True when this screen has muted the music stream. It starts false in each new instance and
	 * is not read from the stored sound state, so the first sound-button tap in a new instance
	 * always takes the muted branch.
	 */
	Boolean tmpIsSoundMute = false;

	int maxVolume_STREAM_NOTIFICATION = 0;
	int maxVolume_STREAM_ALARM = 0;
	/**
	 * Holds the level that setSound last applied to STREAM_MUSIC.
	 */
	int maxVolume_STREAM_MUSIC = 0;
	int maxVolume_STREAM_RING = 0;
	int maxVolume_STREAM_SYSTEM = 0;

	/**
	 * Acquired in KeepScreenOn on every onCreate and released in onDestroy.
	 */
	protected PowerManager.WakeLock mWakeLock;

	/**
	 * The order of steps matters: initObjects must bind the views before initSQLiteDB paints the
	 * saved choices into them and before AnimateObjects animates them, and cc must be set before
	 * initSQLiteDB and initSoundPool use it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

		cc = getApplicationContext();
		initObjects();
		initAdview();
		initSQLiteDB();
		AnimateObjects();

		// amanager is static, so it is cleared and fetched again for this creation instead of
		// reusing a value left by another instance.
		amanager = null;

		amanager = (AudioManager) cc.getSystemService(Context.AUDIO_SERVICE);
		// Needs cc, set above; the sound pool must exist before PlaySound is called.
		initSoundPool();

		// The wake lock taken here stays held until onDestroy releases it.
		KeepScreenOn();
		
	}

    /**
     * Reuses datasource if it already exists, opens it and, if row 1 is present, loads it into
     * oldplayer and repaints the screen from it: table background first, then nick name, colour
     * marker, card-back marker and face marker. Called from onCreate and again from every
     * onResume, so the views are refreshed from the database each time the screen returns.
     */
    public void initSQLiteDB()
    {    	
		if (datasource == null) datasource = new playerDataSource(this);
		datasource.open();
		
		// When row 1 is absent nothing is loaded and the views keep the state set by the layout
		// and initObjects.
		if (datasource.CheckPlayer(1)) //check if id 1 exists in the table
		{
			// Any exception from the steps inside is caught and logged; the steps after the
			// failing one do not run, while those before it keep their effect.
			try
			{	
				//reading the stored player data
				oldplayer = datasource.GetPlayer(1);
				// Builds a drawable name from the stored colour, e.g. deck colour "1" gives
				// table_bg_1, the same drawable SelectedBlue sets. getIdentifier returns 0 when no
				// drawable of that name exists.
				int tcolor = cc.getResources().getIdentifier("table_bg_" + oldplayer.get_deck_color(), "drawable", cc.getPackageName());
				rl_settings.setBackgroundResource(tcolor);
				
				CheckNickName();
				CheckSelectedDeckColor();
				CheckSelectedCardBack();
				CheckSelectedFace();
				
			}
			catch   ( Exception e)
			{
			 Log.d("err loading deck image", "error loading deck image");
			}
		} 
    }
    
    /**
     * Starts the entry animations for the top bar, the exit button, the settings panel and the
     * sound button, the four views initObjects left INVISIBLE. Each helper call gets isOpen true;
     * with CardAnimTime 500 they receive 1000, and the first two also a trailing 500.
     */
    public void AnimateObjects()
    {
    	boolean isOpen = true;
    	
    	ahelp.AnimateTopBarInOutRL(CardAnimTime*2, rl_settings_top, isOpen, (CardAnimTime*1));
    	// The exit button call additionally passes -50, 0, 0, 0 to the helper.
    	ahelp.AnimateSideInOutIB((CardAnimTime*2), ib_settings_exit, isOpen, -50, 0, 0, 0, (CardAnimTime*1));
    	ahelp.AnimateFadeInOutRL((CardAnimTime*2), rl_settings_panel, isOpen);   	
    	ahelp.AnimateFadeInOutIB((CardAnimTime*2), ib_settings_sound_on_off, isOpen);
    }
    
    /**
     * Binds every view by id, gives the text view the Chantelli_Antiqua font from the assets
     * folder, and registers this activity as click listener on the save button and all image
     * buttons. The top bar, the panel, the exit button and the sound button start INVISIBLE for
     * AnimateObjects; the other buttons start VISIBLE. Must run before any method that reads these
     * fields.
     */
    public void initObjects()
    {
    	// font file must be in assets folder
    	
    	Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Chantelli_Antiqua.ttf");
    	
    	tv_settings_text = (TextView) findViewById(R.id.tv_settings_text);
    	tv_settings_text.setTypeface(tf);
    	
    	btn_settings_save_name = (Button) findViewById(R.id.btn_save_name);
    	btn_settings_save_name.setOnClickListener(this);
    	btn_settings_save_name.setVisibility(View.VISIBLE);
    	
    	et_settings_nick_name = (EditText) findViewById(R.id.et_settings_name);
    	et_settings_nick_name.setVisibility(View.VISIBLE);
    	    

    	// Defining objects
    	
    	ib_settings_exit = (ImageButton) findViewById(R.id.ib_settings_exit);
    	ib_settings_exit.setOnClickListener(this);
    	// Hidden until AnimateObjects slides it in.
    	ib_settings_exit.setVisibility(View.INVISIBLE);
    	
    	ib_settings_sound_on_off = (ImageButton) findViewById(R.id.ib_settings_sound);
    	ib_settings_sound_on_off.setOnClickListener(this);
    	// The sound button is made INVISIBLE here, and AnimateObjects fades it in.
    	ib_settings_sound_on_off.setVisibility(View.INVISIBLE);
    	
    	ib_settings_blue = (ImageButton) findViewById(R.id.ib_settings_blue);
    	ib_settings_blue.setOnClickListener(this);
    	ib_settings_blue.setVisibility(View.VISIBLE);
    	
    	ib_settings_green = (ImageButton) findViewById(R.id.ib_settings_green);
    	ib_settings_green.setOnClickListener(this);
    	ib_settings_green.setVisibility(View.VISIBLE);
    	
    	ib_settings_card1 = (ImageButton) findViewById(R.id.ib_settings_card1);
    	ib_settings_card1.setOnClickListener(this);
    	ib_settings_card1.setVisibility(View.VISIBLE);
    	
    	ib_settings_card2 = (ImageButton) findViewById(R.id.ib_settings_card2);
    	ib_settings_card2.setOnClickListener(this);
    	ib_settings_card2.setVisibility(View.VISIBLE);
    	
    	ib_settings_card3 = (ImageButton) findViewById(R.id.ib_settings_card3);
    	ib_settings_card3.setOnClickListener(this);
    	ib_settings_card3.setVisibility(View.VISIBLE);
    	
    	ib_settings_card4 = (ImageButton) findViewById(R.id.ib_settings_card4);
    	ib_settings_card4.setOnClickListener(this);
    	ib_settings_card4.setVisibility(View.VISIBLE);
    	
    	ib_settings_f1 = (ImageButton) findViewById(R.id.ib_settings_f1);
    	ib_settings_f1.setOnClickListener(this);
    	ib_settings_f1.setVisibility(View.VISIBLE);
    	
    	ib_settings_f2 = (ImageButton) findViewById(R.id.ib_settings_f2);
    	ib_settings_f2.setOnClickListener(this);
    	ib_settings_f2.setVisibility(View.VISIBLE);
    	    
    	ib_settings_f3 = (ImageButton) findViewById(R.id.ib_settings_f3);
    	ib_settings_f3.setOnClickListener(this);
    	ib_settings_f3.setVisibility(View.VISIBLE);
    	
    	ib_settings_f4 = (ImageButton) findViewById(R.id.ib_settings_f4);
    	ib_settings_f4.setOnClickListener(this);
    	ib_settings_f4.setVisibility(View.VISIBLE);
    	
    	ib_settings_f5 = (ImageButton) findViewById(R.id.ib_settings_f5);
    	ib_settings_f5.setOnClickListener(this);
    	ib_settings_f5.setVisibility(View.VISIBLE);
    	
    	ib_settings_f6 = (ImageButton) findViewById(R.id.ib_settings_f6);
    	ib_settings_f6.setOnClickListener(this);
    	ib_settings_f6.setVisibility(View.VISIBLE);
    	
    	ib_settings_f7 = (ImageButton) findViewById(R.id.ib_settings_f7);
    	ib_settings_f7.setOnClickListener(this);
    	ib_settings_f7.setVisibility(View.VISIBLE);   
    	    	
    	ib_settings_f8 = (ImageButton) findViewById(R.id.ib_settings_f8);
    	ib_settings_f8.setOnClickListener(this);
    	ib_settings_f8.setVisibility(View.VISIBLE);
    	
    	ib_settings_f9 = (ImageButton) findViewById(R.id.ib_settings_f9);
    	ib_settings_f9.setOnClickListener(this);
    	ib_settings_f9.setVisibility(View.VISIBLE);
    	
    	rl_settings_top = (RelativeLayout) findViewById(R.id.rl_settings_top);
    	rl_settings_top.setVisibility(View.INVISIBLE);

    	rl_settings_panel = (RelativeLayout) findViewById(R.id.rl_settings_panel);
    	rl_settings_panel.setVisibility(View.INVISIBLE);
    	
    	// Its background is set later by initSQLiteDB and by the two colour handlers.
    	rl_settings = (RelativeLayout) findViewById(R.id.rl_settings);
    	
    }

	/**
	 * Dispatches on the id of the tapped view. Colour, card-back and face taps each go to a
	 * handler that moves the marker and stores the choice for player 1; the sound button toggles
	 * muting; the save button stores the nick name.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
    	case R.id.ib_settings_exit:
    		// Starts MainMenuActivity and then finishes this one, so this settings screen is not
    		// left on the back stack. overridePendingTransition right after startActivity replaces
    		// the default transition with the helper's slide-in and push_out_to_bottom.
    		Intent i = new Intent(this, MainMenuActivity.class);
			startActivity(i);
			this.overridePendingTransition(ahelp.AnimateActivitySlideIn(), R.anim.push_out_to_bottom);
    		finish();
    		break;
    		
    	case R.id.ib_settings_sound:
    		Perform_sound_on_off();
    		break;
    		
    	case R.id.ib_settings_blue:

        	SelectedBlue();
    		
    		break;
    		
    	case R.id.ib_settings_green:
    		
    		SelectGreen();
    		
    		break;
    		
    	case R.id.btn_save_name:
    		
    		// The text is stored as typed, an empty string included; oldplayer and row 1 both
    		// receive it before the toast confirms.
    		oldplayer.set_nick_name(et_settings_nick_name.getText().toString());
    		datasource.updatePlayerNickName(1, et_settings_nick_name.getText().toString());
    		Toast.makeText(getApplicationContext(), "Settings saved", Toast.LENGTH_SHORT).show();
    		
    		break;
    		
    	case R.id.ib_settings_card1:
    		
    		SelectedCard1();
    		
    		break;
    		
    	case R.id.ib_settings_card2:
    		
    		SelectedCard2();
    		
    		break;
    		
    	case R.id.ib_settings_card3:
    		
    		SelectedCard3();
    		
    		break;
    		
    	case R.id.ib_settings_card4:
    		
    		SelectedCard4();
    		
    		break;
    		
    	case R.id.ib_settings_f1:
    		
    		// Faces are passed as the strings "1" to "9", the same form in which CheckSelectedFace
    		// compares the stored value.
    		SelectedFace("1");
    		
    		break;
    		
    	case R.id.ib_settings_f2:
    		
    		SelectedFace("2");
    		
    		break;
    		
    	case R.id.ib_settings_f3:
    		
    		SelectedFace("3");
    		
    		break;
    		
    	case R.id.ib_settings_f4:
    		
    		SelectedFace("4");
    		
    		break;
    		
    	case R.id.ib_settings_f5:
    		
    		SelectedFace("5");
    		
    		break;
    		
    	case R.id.ib_settings_f6:
    		
    		SelectedFace("6");
    		
    		break;
    		
    	case R.id.ib_settings_f7:
    		
    		SelectedFace("7");
    		
    		break;	
    		
    	case R.id.ib_settings_f8:
    		
    		SelectedFace("8");
    		
    		break;
    		
    	case R.id.ib_settings_f9:
    		
    		// After SelectedFace("9") control continues into default, which only breaks.
    		SelectedFace("9");
    		
    	default:
    		break;
		}  
	}	
    
    /**
     * Returning true for KEYCODE_BACK consumes the key, so the back key does nothing on this
     * screen; every other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {

    	switch (keyCode) 
    	{
	    	case KeyEvent.KEYCODE_BACK:
	    	  // the back key is swallowed on this screen
	    	  return true;
	    	    
    	}
    	
    	return super.onKeyDown(keyCode, event);
    }
    
	/**
	 * Plays a loaded sound at the user's current music-stream level scaled to 0..1. Both values
	 * are floats, so the division is not integer division: level 9 of a maximum 15 gives 9/15 =
	 * 0.6 for both channels, where integer division would give 0. Priority 1, loop 0 (play once)
	 * and rate 1f (normal speed). res must be an ID returned by SoundPool.load, such as a value in
	 * soundPoolMap.
	 */
	public void PlaySound(int res)
	{
		// Getting the user sound settings
		float actualVolume = amanager.getStreamVolume(AudioManager.STREAM_MUSIC);
		float maxVolume = amanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float volume = actualVolume / maxVolume;
		
		soundPool.play(res, volume, volume, 1, 0, 1f);
	}
    
    /**
     * Creates a pool of at most 4 simultaneous streams on STREAM_MUSIC, with source-quality value
     * 100, and loads two clips. load returns at once and decoding continues in the background, so
     * a play call right after onCreate may find a clip not yet ready.
     */
    public void initSoundPool()
    {
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);

		soundPoolMap = new HashMap<Integer, Integer>();
		soundPoolMap.put(1, soundPool.load(cc, R.raw.da_click, 1));
		soundPoolMap.put(2, soundPool.load(cc, R.raw.small_bell_ringing, 1));
    }
    
    /**
     * Derives the sound state from the device ringer mode and applies it. In silent or vibrate
     * mode it flips tmpIsSoundMute and stores "0"; in normal mode it stores "1" and leaves the
     * flag as it is; any other mode keeps oldplayer's state and writes it back. setSound then sets
     * the volume from the flag. Example: with the flag false, a call in silent mode makes it true
     * and setSound writes 0; a second call in silent mode makes it false again and setSound writes
     * four fifths of the maximum, while the stored state stays "0".
     */
    public void GetSoundState()
    {
		switch (amanager.getRingerMode())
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
     * Shows tmpIsSoundMute in four places at once: the button image, a toast, oldplayer and row 1.
     * Muted gives btn_sound_off and "0", otherwise btn_sound_on and "1". It does not change the
     * audio level; Perform_sound_on_off calls setSound after it for that.
     */
    public void UpdateSoundBtnImg()
    {
    	int img = 0;
        if (tmpIsSoundMute) 
        {
    		Toast.makeText(getApplicationContext(), "Sound off", Toast.LENGTH_SHORT).show();
            img = cc.getResources().getIdentifier("btn_sound_off", "drawable", cc.getPackageName());
            oldplayer.set_sound_state("0");
            datasource.updatePlayerSound(1, "0");
        } 
        else 
        {
    		Toast.makeText(getApplicationContext(), "Sound on", Toast.LENGTH_SHORT).show();
            img = cc.getResources().getIdentifier("btn_sound_on", "drawable", cc.getPackageName());
            oldplayer.set_sound_state("1");
            datasource.updatePlayerSound(1, "1");
        }
        
        ib_settings_sound_on_off.setImageResource(img);
    }
 
    /**
     * Sets STREAM_MUSIC to four fifths of its maximum when not muted, or to 0 when muted. The
     * integer arithmetic multiplies before dividing: a maximum of 15 gives 15*4/5 = 12, a maximum
     * of 7 gives 28/5 = 5. The change applies to the device's music stream, not only to this app.
     */
    public void setSound()
    {
    	if ( !tmpIsSoundMute ) // volume on
		{
			maxVolume_STREAM_MUSIC = amanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)*4/5;
		}
		else // volume off
		{
			maxVolume_STREAM_MUSIC = 0; 
		}        
		
		// FLAG_REMOVE_SOUND_AND_VIBRATE removes any volume-change sounds or vibrations that are
		// queued or playing for this change.
		amanager.setStreamVolume(AudioManager.STREAM_MUSIC,
				maxVolume_STREAM_MUSIC,
				AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
    }
    
    /**
     * Toggle flow for the sound button. The flag is flipped first because both UpdateSoundBtnImg
     * and setSound read it; then the image and stored state are updated, then the device volume.
     */
    public void Perform_sound_on_off()
    {
    	tmpIsSoundMute = !tmpIsSoundMute;
    	
    	UpdateSoundBtnImg();
    	
    	setSound();
    }
    
    /**
     * Returns the device's Settings.Secure.ANDROID_ID string, read through this activity's content
     * resolver.
     */
    public String get_phone_android_id()
    {
    	return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }
    
    /**
     * Copies the stored nick name into the edit field; it needs oldplayer already loaded by
     * initSQLiteDB.
     */
    public void CheckNickName()
    {
    	et_settings_nick_name.setText(oldplayer.get_nick_name());
    }
    
    /**
     * Marks the stored table colour. "0" (compared ignoring case) puts yellow_point with padding 2
     * on the green button and resets blue to one_pixel with padding 1. Any other value, not only
     * "1", marks blue instead. These are the same drawable and padding pairs SelectGreen and
     * SelectedBlue use, so a loaded choice looks the same as a tapped one.
     */
    public void CheckSelectedDeckColor()
    {
    	
    	if (oldplayer.get_deck_color().equalsIgnoreCase("0"))
   			{
				int tlogo = cc.getResources().getIdentifier("yellow_point", "drawable", cc.getPackageName());
				ib_settings_green.setBackgroundResource(tlogo);
				ib_settings_green.setPadding(2, 2, 2, 2);
				
				tlogo = cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName());
				ib_settings_blue.setBackgroundResource(tlogo);
				ib_settings_blue.setPadding(1, 1, 1, 1);
   			}
   		else
   			{
				int tlogo = cc.getResources().getIdentifier("yellow_point", "drawable", cc.getPackageName());
				ib_settings_blue.setBackgroundResource(tlogo);
				ib_settings_blue.setPadding(2, 2, 2, 2);
				
				tlogo = cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName());
				ib_settings_green.setBackgroundResource(tlogo);
				ib_settings_green.setPadding(1, 1, 1, 1);
   			}
    }
    
    /**
     * Marks the stored card back "1" to "4". The chosen button gets yellow_point with padding 2,
     * and each other button gets its own card_back drawable back with padding 0. A value outside
     * "1" to "4" matches no branch, so the buttons keep their current backgrounds. The branches
     * mirror SelectedCard1 to SelectedCard4 but write nothing to the database.
     */
    public void CheckSelectedCardBack()
    {
    	
    	if (oldplayer.get_card_back().equalsIgnoreCase("1"))
			{
				int tlogo = cc.getResources().getIdentifier("yellow_point", "drawable", cc.getPackageName());
				ib_settings_card1.setBackgroundResource(tlogo);
				ib_settings_card1.setPadding(2, 2, 2, 2);
				
				tlogo = cc.getResources().getIdentifier("card_back2", "drawable", cc.getPackageName());
				ib_settings_card2.setBackgroundResource(tlogo);
				ib_settings_card2.setPadding(0, 0, 0, 0);

				tlogo = cc.getResources().getIdentifier("card_back3", "drawable", cc.getPackageName());
				ib_settings_card3.setBackgroundResource(tlogo);
				ib_settings_card3.setPadding(0, 0, 0, 0);
				
				tlogo = cc.getResources().getIdentifier("card_back4", "drawable", cc.getPackageName());
				ib_settings_card4.setBackgroundResource(tlogo);
				ib_settings_card4.setPadding(0, 0, 0, 0);
			}    		
    		
    		else if (oldplayer.get_card_back().equalsIgnoreCase("2"))
    		{
				int tlogo = cc.getResources().getIdentifier("yellow_point", "drawable", cc.getPackageName());
				ib_settings_card2.setBackgroundResource(tlogo);
				ib_settings_card2.setPadding(2, 2, 2, 2);
				
				tlogo = cc.getResources().getIdentifier("card_back1", "drawable", cc.getPackageName());
				ib_settings_card1.setBackgroundResource(tlogo);
				ib_settings_card1.setPadding(0, 0, 0, 0);

				tlogo = cc.getResources().getIdentifier("card_back3", "drawable", cc.getPackageName());
				ib_settings_card3.setBackgroundResource(tlogo);
				ib_settings_card3.setPadding(0, 0, 0, 0);
				
				tlogo = cc.getResources().getIdentifier("card_back4", "drawable", cc.getPackageName());
				ib_settings_card4.setBackgroundResource(tlogo);
				ib_settings_card4.setPadding(0, 0, 0, 0);
    		}
    		
    		else if (oldplayer.get_card_back().equalsIgnoreCase("3"))
    		{
				int tlogo = cc.getResources().getIdentifier("yellow_point", "drawable", cc.getPackageName());
				ib_settings_card3.setBackgroundResource(tlogo);
				ib_settings_card3.setPadding(2, 2, 2, 2);
				
				tlogo = cc.getResources().getIdentifier("card_back1", "drawable", cc.getPackageName());
				ib_settings_card1.setBackgroundResource(tlogo);
				ib_settings_card1.setPadding(0, 0, 0, 0);

				tlogo = cc.getResources().getIdentifier("card_back2", "drawable", cc.getPackageName());
				ib_settings_card2.setBackgroundResource(tlogo);
				ib_settings_card2.setPadding(0, 0, 0, 0);
				
				tlogo = cc.getResources().getIdentifier("card_back4", "drawable", cc.getPackageName());
				ib_settings_card4.setBackgroundResource(tlogo);
				ib_settings_card4.setPadding(0, 0, 0, 0);
    		}
    		
    		else if (oldplayer.get_card_back().equalsIgnoreCase("4"))
    		{
				int tlogo = cc.getResources().getIdentifier("yellow_point", "drawable", cc.getPackageName());
				ib_settings_card4.setBackgroundResource(tlogo);
				ib_settings_card4.setPadding(2, 2, 2, 2);
				
				tlogo = cc.getResources().getIdentifier("card_back1", "drawable", cc.getPackageName());
				ib_settings_card1.setBackgroundResource(tlogo);
				ib_settings_card1.setPadding(0, 0, 0, 0);

				tlogo = cc.getResources().getIdentifier("card_back3", "drawable", cc.getPackageName());
				ib_settings_card3.setBackgroundResource(tlogo);
				ib_settings_card3.setPadding(0, 0, 0, 0);
				
				tlogo = cc.getResources().getIdentifier("card_back2", "drawable", cc.getPackageName());
				ib_settings_card2.setBackgroundResource(tlogo);
				ib_settings_card2.setPadding(0, 0, 0, 0);
    		}
    }
    
    /**
     * Tap handler for the green button. It moves the marker to green, sets the root background to
     * table_bg_0 and stores deck colour "0" in oldplayer and row 1. "0" is the value
     * CheckSelectedDeckColor and initSQLiteDB read back, so the stored choice is shown again when
     * the screen is reloaded.
     */
    public void SelectGreen()
    {
    	int tlogo = cc.getResources().getIdentifier("yellow_point", "drawable", cc.getPackageName());
		ib_settings_green.setBackgroundResource(tlogo);
		ib_settings_green.setPadding(2, 2, 2, 2);
		
		tlogo = cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName());
		ib_settings_blue.setBackgroundResource(tlogo);
		ib_settings_blue.setPadding(1, 1, 1, 1);
		
		int tcolor = cc.getResources().getIdentifier("table_bg_0", "drawable", cc.getPackageName());
		rl_settings.setBackgroundResource(tcolor);
		
		oldplayer.set_deck_color("0");
		datasource.updatePlayerDeckColor(1, "0");
    }
    
    /**
     * Counterpart of SelectGreen: marker on blue, background table_bg_1, deck colour "1" stored in
     * oldplayer and row 1.
     */
    public void SelectedBlue()
    {
    	int tlogo = cc.getResources().getIdentifier("yellow_point", "drawable", cc.getPackageName());
		ib_settings_blue.setBackgroundResource(tlogo);
		ib_settings_blue.setPadding(2, 2, 2, 2);
		
		tlogo = cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName());
		ib_settings_green.setBackgroundResource(tlogo);
		ib_settings_green.setPadding(1, 1, 1, 1);
		
		int tcolor = cc.getResources().getIdentifier("table_bg_1", "drawable", cc.getPackageName());
		rl_settings.setBackgroundResource(tcolor);
		
		oldplayer.set_deck_color("1");
		datasource.updatePlayerDeckColor(1, "1");
    }
    
    /**
     * Pattern shared by all four card-back handlers: marker on the tapped button, the other three
     * restored to their card_back images with padding 0, then the value saved in oldplayer and row
     * 1. Here that value is "1"; SelectedCard2 to SelectedCard4 differ only in the marked button
     * and the stored value.
     */
    public void SelectedCard1()
    {
    	int tlogo = cc.getResources().getIdentifier("yellow_point", "drawable", cc.getPackageName());
		ib_settings_card1.setBackgroundResource(tlogo);
		ib_settings_card1.setPadding(2, 2, 2, 2);
		
		tlogo = cc.getResources().getIdentifier("card_back2", "drawable", cc.getPackageName());
		ib_settings_card2.setBackgroundResource(tlogo);
		ib_settings_card2.setPadding(0, 0, 0, 0);

		tlogo = cc.getResources().getIdentifier("card_back3", "drawable", cc.getPackageName());
		ib_settings_card3.setBackgroundResource(tlogo);
		ib_settings_card3.setPadding(0, 0, 0, 0);
		
		tlogo = cc.getResources().getIdentifier("card_back4", "drawable", cc.getPackageName());
		ib_settings_card4.setBackgroundResource(tlogo);
		ib_settings_card4.setPadding(0, 0, 0, 0);
		
		oldplayer.set_card_back("1");
		datasource.updatePlayerCardBack(1, "1");
    }
    
    /**
     * Marks card 2, restores cards 1, 3 and 4, and stores "2".
     */
    public void SelectedCard2()
    {
    	
    	int tlogo = cc.getResources().getIdentifier("yellow_point", "drawable", cc.getPackageName());
		ib_settings_card2.setBackgroundResource(tlogo);
		ib_settings_card2.setPadding(2, 2, 2, 2);
		
		tlogo = cc.getResources().getIdentifier("card_back1", "drawable", cc.getPackageName());
		ib_settings_card1.setBackgroundResource(tlogo);
		ib_settings_card1.setPadding(0, 0, 0, 0);

		tlogo = cc.getResources().getIdentifier("card_back3", "drawable", cc.getPackageName());
		ib_settings_card3.setBackgroundResource(tlogo);
		ib_settings_card3.setPadding(0, 0, 0, 0);
		
		tlogo = cc.getResources().getIdentifier("card_back4", "drawable", cc.getPackageName());
		ib_settings_card4.setBackgroundResource(tlogo);
		ib_settings_card4.setPadding(0, 0, 0, 0);
		
		oldplayer.set_card_back("2");
		datasource.updatePlayerCardBack(1, "2");
    }
    
    /**
     * Marks card 3, restores cards 1, 2 and 4, and stores "3".
     */
    public void SelectedCard3()
    {
    	
    	int tlogo = cc.getResources().getIdentifier("yellow_point", "drawable", cc.getPackageName());
		ib_settings_card3.setBackgroundResource(tlogo);
		ib_settings_card3.setPadding(2, 2, 2, 2);
		
		tlogo = cc.getResources().getIdentifier("card_back2", "drawable", cc.getPackageName());
		ib_settings_card2.setBackgroundResource(tlogo);
		ib_settings_card2.setPadding(0, 0, 0, 0);

		tlogo = cc.getResources().getIdentifier("card_back1", "drawable", cc.getPackageName());
		ib_settings_card1.setBackgroundResource(tlogo);
		ib_settings_card1.setPadding(0, 0, 0, 0);
		
		tlogo = cc.getResources().getIdentifier("card_back4", "drawable", cc.getPackageName());
		ib_settings_card4.setBackgroundResource(tlogo);
		ib_settings_card4.setPadding(0, 0, 0, 0);
		
		oldplayer.set_card_back("3");
		datasource.updatePlayerCardBack(1, "3");
    }
    
    /**
     * Stores "4", the value matched by the last branch of CheckSelectedCardBack.
     */
    public void SelectedCard4()
    {
    	
    	int tlogo = cc.getResources().getIdentifier("yellow_point", "drawable", cc.getPackageName());
		ib_settings_card4.setBackgroundResource(tlogo);
		ib_settings_card4.setPadding(2, 2, 2, 2);
		
		tlogo = cc.getResources().getIdentifier("card_back1", "drawable", cc.getPackageName());
		ib_settings_card1.setBackgroundResource(tlogo);
		ib_settings_card1.setPadding(0, 0, 0, 0);

		tlogo = cc.getResources().getIdentifier("card_back3", "drawable", cc.getPackageName());
		ib_settings_card3.setBackgroundResource(tlogo);
		ib_settings_card3.setPadding(0, 0, 0, 0);
		
		tlogo = cc.getResources().getIdentifier("card_back2", "drawable", cc.getPackageName());
		ib_settings_card2.setBackgroundResource(tlogo);
		ib_settings_card2.setPadding(0, 0, 0, 0);
		
		oldplayer.set_card_back("4");
		datasource.updatePlayerCardBack(1, "4");
    }
    
    /**
     * Stores the face first, then repaints. The string is parsed with Integer.valueOf, so it must
     * be a decimal number; otherwise a NumberFormatException is thrown after the value is already
     * saved. onClick only passes "1" to "9". Values 1 to 9 mark the matching button with
     * yellow_point and set the other eight to one_pixel; any other number is saved but changes no
     * view. Unlike the colour and card-back handlers, padding is not changed here.
     */
    public void SelectedFace(String face)
    {
    	oldplayer.set_face_icon(face);
		datasource.updatePlayerFace(1, face);
		
		// Example: "7" parses to 7, so ib_settings_f7 is marked and f1 to f6, f8 and f9 are
		// cleared.
		switch (Integer.valueOf(face))
		{
			case 1:
				ib_settings_f1.setBackgroundResource(cc.getResources().getIdentifier("yellow_point", "drawable", cc.getPackageName()));
				
				ib_settings_f2.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f3.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f4.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f5.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f6.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f7.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f8.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f9.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				
				break;
				
			case 2:
				ib_settings_f2.setBackgroundResource(cc.getResources().getIdentifier("yellow_point", "drawable", cc.getPackageName()));
				
				ib_settings_f1.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f3.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f4.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f5.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f6.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f7.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f8.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f9.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				
				break;
				
			case 3:
				ib_settings_f3.setBackgroundResource(cc.getResources().getIdentifier("yellow_point", "drawable", cc.getPackageName()));
				
				ib_settings_f2.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f1.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f4.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f5.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f6.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f7.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f8.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f9.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				
				break;
				
			case 4:
				ib_settings_f4.setBackgroundResource(cc.getResources().getIdentifier("yellow_point", "drawable", cc.getPackageName()));
				
				ib_settings_f2.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f3.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f1.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f5.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f6.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f7.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f8.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f9.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				
				break;
				
			case 5:
				ib_settings_f5.setBackgroundResource(cc.getResources().getIdentifier("yellow_point", "drawable", cc.getPackageName()));
				
				ib_settings_f2.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f3.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f4.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f1.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f6.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f7.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f8.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f9.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				
				break;
				
			case 6:
				ib_settings_f6.setBackgroundResource(cc.getResources().getIdentifier("yellow_point", "drawable", cc.getPackageName()));
				
				ib_settings_f2.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f3.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f4.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f5.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f1.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f7.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f8.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f9.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				
				break;
				
			case 7:
				ib_settings_f7.setBackgroundResource(cc.getResources().getIdentifier("yellow_point", "drawable", cc.getPackageName()));
				
				ib_settings_f2.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f3.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f1.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f5.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f6.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f4.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f8.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f9.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				
				break;
				
			case 8:
				ib_settings_f8.setBackgroundResource(cc.getResources().getIdentifier("yellow_point", "drawable", cc.getPackageName()));
				
				ib_settings_f2.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f3.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f4.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f1.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f6.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f7.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f5.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f9.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				
				break;	
				
			case 9:
				ib_settings_f9.setBackgroundResource(cc.getResources().getIdentifier("yellow_point", "drawable", cc.getPackageName()));
				
				ib_settings_f2.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f3.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f4.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f5.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f1.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f7.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f8.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f6.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				
				break;		
		}
    }
    
    /**
     * Marks the stored face icon on load with the same drawables SelectedFace uses. It compares
     * strings instead of parsing, so a stored value outside "1" to "9" matches no branch and
     * throws nothing. Nothing is written back to the database.
     */
    public void CheckSelectedFace()
    {
    	if (oldplayer.get_face_icon().equalsIgnoreCase("1"))
			{
				ib_settings_f1.setBackgroundResource(cc.getResources().getIdentifier("yellow_point", "drawable", cc.getPackageName()));
				
				ib_settings_f2.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f3.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f4.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f5.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f6.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f7.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f8.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f9.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				
			}    		
    		
    		else if (oldplayer.get_face_icon().equalsIgnoreCase("2"))
    		{
				ib_settings_f2.setBackgroundResource(cc.getResources().getIdentifier("yellow_point", "drawable", cc.getPackageName()));
				
				ib_settings_f1.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f3.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f4.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f5.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f6.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f7.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f8.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f9.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
    		}
    		
    		else if (oldplayer.get_face_icon().equalsIgnoreCase("3"))
    		{
				ib_settings_f3.setBackgroundResource(cc.getResources().getIdentifier("yellow_point", "drawable", cc.getPackageName()));
				
				ib_settings_f2.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f1.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f4.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f5.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f6.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f7.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f8.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f9.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
    		}
    		
    		else if (oldplayer.get_face_icon().equalsIgnoreCase("4"))
    		{
				ib_settings_f4.setBackgroundResource(cc.getResources().getIdentifier("yellow_point", "drawable", cc.getPackageName()));
				
				ib_settings_f2.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f3.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f1.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f5.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f6.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f7.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f8.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f9.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
    		}
    		
    		else if (oldplayer.get_face_icon().equalsIgnoreCase("5"))
    		{
				ib_settings_f5.setBackgroundResource(cc.getResources().getIdentifier("yellow_point", "drawable", cc.getPackageName()));
				
				ib_settings_f2.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f3.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f4.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f1.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f6.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f7.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f8.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f9.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
    		}
    		
    		else if (oldplayer.get_face_icon().equalsIgnoreCase("6"))
    		{
				ib_settings_f6.setBackgroundResource(cc.getResources().getIdentifier("yellow_point", "drawable", cc.getPackageName()));
				
				ib_settings_f2.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f3.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f4.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f5.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f1.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f7.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f8.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f9.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
    		}
    		
    		else if (oldplayer.get_face_icon().equalsIgnoreCase("7"))
    		{
				ib_settings_f7.setBackgroundResource(cc.getResources().getIdentifier("yellow_point", "drawable", cc.getPackageName()));
				
				ib_settings_f2.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f3.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f4.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f5.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f1.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f6.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f8.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f9.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
			
    		}
    		
    		else if (oldplayer.get_face_icon().equalsIgnoreCase("8"))
    		{
				ib_settings_f8.setBackgroundResource(cc.getResources().getIdentifier("yellow_point", "drawable", cc.getPackageName()));
				
				ib_settings_f2.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f3.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f4.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f5.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f1.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f6.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f7.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f9.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
    		}
    		
    		else if (oldplayer.get_face_icon().equalsIgnoreCase("9"))
    		{
				ib_settings_f9.setBackgroundResource(cc.getResources().getIdentifier("yellow_point", "drawable", cc.getPackageName()));
				
				ib_settings_f2.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f3.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f4.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f5.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f1.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f6.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f7.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
				ib_settings_f8.setBackgroundResource(cc.getResources().getIdentifier("one_pixel", "drawable", cc.getPackageName()));
    		}
    }
    
    /**
     * Initialises the ads SDK with the app id from resources and loads an ad into the layout's
     * adView, which it keeps in the adView field for the resume and pause calls below.
     */
    public void initAdview()
    {
     	// MobileAds.initialize is called before the first loadAd, with the app id taken from the
     	// app_id string resource.
     	MobileAds.initialize(this, getResources().getString(R.string.app_id));

        // Gets the ad view defined in the layout
        AdRequest adRequest = new AdRequest.Builder().build();

        adView = (AdView) findViewById(R.id.adView);
        // loadAd returns at once and the ad is filled in when the request completes.
        adView.loadAd(adRequest);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // The data source is reopened here to balance the close in onPause. onCreate has already
        // opened it before the first onResume, and initSQLiteDB keeps that one.
        initSQLiteDB();
        // Pairs with adView.pause() in onPause.
        if (adView != null) {
            adView.resume();
        }
    }

    /** Called when leaving the activity */
    @Override
    public void onPause() {
		// Closing here pairs with the open in initSQLiteDB; the next database call comes after
		// onResume reopens it.
		datasource.close();
 
        if (adView != null) {
            adView.pause();
        }
        
        // super.onPause runs last, after this class has closed the data source and paused the ad.
        super.onPause();

    }
    
    /**
     * Creates a SCREEN_DIM_WAKE_LOCK tagged "My Tag", which keeps the screen on though it may dim,
     * and acquires it with no timeout. acquire requires the WAKE_LOCK permission.
     */
    public void KeepScreenOn()
    {
    	PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
        mWakeLock.acquire();
    }

    /**
     * Releases the wake lock from KeepScreenOn and the SoundPool from initSoundPool. Each is
     * created once per onCreate, so each release here pairs with one creation.
     */
    @Override
    protected void onDestroy() {
        mWakeLock.release();
        soundPool.release();
        super.onDestroy();
    }

}
