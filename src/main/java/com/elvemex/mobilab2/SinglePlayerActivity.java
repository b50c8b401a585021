/*
 * Runs a single-player blackjack table: it loads the stored player record, deals and animates
 * cards through the BJCard object, and turns button taps into hit, stand, double, split, surrender
 * and bet changes. Round state lives in bjc, while chip, level and setting values are copied into
 * oldplayer and written through datasource after each stake or payout, so the three are kept in
 * step by hand. Most visible steps are scheduled as multiples of CardAnimTime, so what the player
 * sees follows those delays rather than the order of the calls. One shared message panel serves
 * the split, rate, exit and notice prompts, and player_status and ib_d1_split_yes_no_status tell
 * onClick what its buttons mean. Two countdown timers poll connectivity and pay a periodic chip
 * bonus while a network is present.
 */
package com.elvemex.mobilab2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Activity that is also the click listener for every button wired in initObjects; onClick
 * dispatches on the tapped view's id.
 */
public class SinglePlayerActivity extends Activity implements View.OnClickListener {
    /**
     * Created in StartInternetCountDownTimer during onCreate; onPause cancels it and onResume
     * cancels and restarts it, so it must exist before either runs.
     */
    CountDownTimer  InternetCountDownTimer;
    TextView tv_bonus_timer, tv_level_prog;
    /**
     * Drawable names for hand totals, indexed by total minus one, so a total of 21 reads index 20;
     * filled from bjc in initConstants.
     */
    private  String CardTotal_Images[];
    /**
     * Drawable names for result messages, indexed by the message codes that bjc reports for each
     * hand.
     */
    private  String CardMessage_Images[];
    /**
     * Holds the shoe, the hands, the stakes and the level state; every move goes through it, and
     * its chip count is copied into oldplayer and the database after each change.
     */
    private  BJCard bjc = new BJCard();
    private  Animation_helper ahelp = new Animation_helper();

    /**
     * Screen size in pixels from checkDisplay; the face panel and the small notice slide by
     * offsets taken from the width.
     */
    int  DetectedScreenWidth;
    int  DetectedScreenHeight;
    int ChipBet_d1,ChipBet_d2;
    ImageButton ib_bet_down, ib_bet_up;
    ImageButton ib_cardbox, ib_d1_hit, ib_d1_stand, ib_d1_double;
    ImageButton ib_d1_surrender, ib_continue;
    ImageButton ib_single_player_face;
    ImageButton ib_d1_split_yes, ib_d1_split_no;
    ImageButton ib_d2_hit, ib_d2_stand, ib_d2_double, ib_deal,ib_maxbet;
    ImageView iv_d1_chip_bet_bg,iv_d2_chip_bet_bg;
    ImageView  iv_yellow_point,iv_gold_frame;

    /**
     * Each Inform method sets this just before the message panel appears, and Perform_continue
     * reads it when Continue is tapped to pick the bonus or action.
     */
    int player_status = 0;// 0 = still playing  1 = welcome new player
    // 2 = welcome back.   3 = new card level -> upgrade level. 4 = thx for rating
    // 5 = chip_on_hand < table_required_level_and_min_chip_bet
    //6 = MaxBet = 1/4  coh
    int[] locations_d1c2 = new int[2];
    int[] locations_d2c1 = new int[2];
    int[] locations_star = new int[2];

    int RandomCard;
    /**
     * Scratch holders reused by initGame while it resolves and hides each card view.
     */
    ImageView TempImageView;
    ImageView testiv;
    String TempDrawable;
    int resID;
    /**
     * Dealt-card count as of the last counter update; Update_deck_card_left animates from 52 minus
     * this value, and the deal handler judges the reshuffle by it.
     */
    int  last_current_card_hit = 0;
    //(0 = is_split) (1 = is_rate) (2=exit)
    int ib_d1_split_yes_no_status = 0;
    /**
     * Base delay unit in milliseconds, set to 500 in initConstants; delays below are multiples, so
     * CardAnimTime*3 is 1500 ms.
     */
    int CardAnimTime;
    /**
     * Set when the player chooses to rate; onPause reads it once so that leaving for the store
     * does not end the game, then clears it.
     */
    Boolean IsRating = false;

    private AdView adView;
    ImageView iv_message;
    /**
     * Player row 1 as loaded by initSQLiteDB; its string fields are parsed with parseInt or
     * valueOf where used, so those fields must hold digits.
     */
    Player oldplayer;
    ImageButton ib_sound_on_off,ib_stat;
    ImageButton ib_exit;
    RelativeLayout rl_single_player, rl_message;
    RelativeLayout rl_d1_split, rl_d1,rl_d2, rl_deal_bet;
    LinearLayout ll_d1_split;
    LinearLayout ll_d1_hit_stand_double, ll_d2_hit_stand_double, ll_single_player_face;
    RelativeLayout rl_singleplayer_top;
    ImageView iv_d1_msg, iv_d2_msg, iv_d3_msg;
    ImageView iv_d1_total, iv_d2_total, iv_d3_total, iv_is_split;
    ImageView iv_gold_star, iv_d1_gold_coins, iv_d2_gold_coins ;
    ImageView iv_d1_c2, iv_d2_c1, iv_is_internet;
    TextView  tv_dealer,tv_d1_chip_bet, tv_d2_chip_bet;
    TextView tv_card_left,tv_chip_onhand, tv_level ;
    TextView tv_single_player_name, tv_singleplayer_title , tv_bet_amt;
    Context appContext;
    /**
     * Opened in initSQLiteDB, which runs from both onCreate and onResume; closed in onPause,
     * onDestroy and Perform_exit_yes. Row 1 is the only row read or written here.
     */
    private playerDataSource datasource;
    int maxVolume_STREAM_NOTIFICATION = 0, maxVolume_STREAM_ALARM = 0;
    int maxVolume_STREAM_MUSIC = 0, maxVolume_STREAM_RING = 0, maxVolume_STREAM_SYSTEM = 0;
    /**
     * tmpIsSoundMute true means muted; Perform_sound_on_off flips it, and the button image and
     * stream volume then follow it.
     */
    boolean IsMessageShow = false,tmpIsSoundMute = false;

    /**
     * Card table from bjc.initCards: column 0 is the drawable name passed to the card animations,
     * and column 2, read in cards_in_box, is a rank from 1 to 13.
     */
    private String[][] Cards;
    /**
     * View id names: row 0 for hand d1, row 1 for hand d2, row 2 for hand d3, one column per card
     * position in that hand.
     */
    private String[][] CardsImageView;
    private SoundPool soundPool;
    int soundID = 1;
    /**
     * Keys 1 to 3 map to the sample ids that SoundPool.load returned in initSoundPool.
     */
    HashMap<Integer, Integer> soundPoolMap;
    static AudioManager amanager;
    /**
     * True while BonusCountDownTimer runs; the connectivity check runs every second, and this flag
     * keeps it to one bonus timer at a time.
     */
    boolean  IsStarted = false;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so initWindow runs first.
        initWindow();
        setContentView(R.layout.activity_single_player);
        // The card tables and CardAnimTime are needed by initGame and by every animation call that
        // follows.
        initConstants();
        checkDisplay();
        appContext = getApplicationContext();
        // Views are looked up before initSQLiteDB, because its table and chip setup writes into
        // them.
        initObjects();
        initSQLiteDB();
        // initGame reads CardsImageView and the views found above, so it comes after both.
        initGame();
        initAdview();
        AnimateTableBtns();
        // One check runs directly here, then the timer below repeats it every second.
        CheckInternetConnection();
        StartInternetCountDownTimer();
        // The interstitial is created and requested up front, so showInterstitial can find a
        // loaded ad later.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();
    }

    /**
     * Reloads bjc's chip count from the stored player value, then requires more than four minimum
     * bets: with a minimum of 20, 80 chips returns false and 81 returns true.
     */
    public boolean IsEnoughChips()
    {
        bjc.set_chip_onhand(Integer.parseInt(oldplayer.get_user_chip_on_hand()));
        if (bjc.get_chip_onhand() <=  (bjc.Min_bet_amt *4)) return  false;
        else return true;
    }
    /**
     * Slides in the top bar, the exit button and the face panel over CardAnimTime*2, fades in the
     * card box, and after CardAnimTime*3 reveals the cards-left counter, counting from 0 to 52.
     */
    public void AnimateTableBtns()
    {

        ahelp.AnimateTopBarInOutRL(CardAnimTime * 2, rl_singleplayer_top, true, CardAnimTime * 2);
        ahelp.AnimateSideInOutIB(CardAnimTime * 2, ib_exit, true, 50, 0, 0, 0, CardAnimTime * 2);
        ahelp.AnimateSideInOutLL(CardAnimTime * 2, ll_single_player_face, true, DetectedScreenWidth, 0, 0, 0, CardAnimTime * 2);
        ahelp.AnimateFadeInOutIB(CardAnimTime * 3, ib_cardbox, true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_card_left.setVisibility(View.VISIBLE);
                ahelp.NumberAnimation(tv_card_left, 0, 52,
                        "Cards\n[", "]");
            }
        }, CardAnimTime * 3);
    }

    /**
     * Chooses the table from the launching intent. From the main menu it uses table 0 with the
     * player's deck colour as background; from the table list it uses the table_index extra for
     * title, background and bet limits. The limits come from columns 1 and 2 of the matching row
     * of AllConstants.table_required_level_and_min_chip_bet.
     */
    @SuppressLint("DefaultLocale")
    public void initTableAndFace()
    {
        String  table_index = getIntent().getStringExtra("table_index");
        String  call_from_activity = getIntent().getStringExtra("from_activity");
        // Background used when neither caller branch matches.
        int tmpResImg = appContext.getResources().getIdentifier("new_table_bg_0", "drawable", appContext.getPackageName());

        if (table_index != "null")
        {
            if (call_from_activity.equalsIgnoreCase("MainMenuActivity"))
            {
                tv_singleplayer_title.setText("Single player");
                tmpResImg = appContext.getResources().getIdentifier("new_table_bg_" + oldplayer.get_deck_color(), "drawable", appContext.getPackageName());
                bjc.table_index = 0;
                bjc.Min_bet_amt = AllConstants.table_required_level_and_min_chip_bet [0][1];
                bjc.Max_bet_amt = AllConstants.table_required_level_and_min_chip_bet [0][2];
            }
            else if (call_from_activity.equalsIgnoreCase("TablesActivity"))
            {
                // The parsed index selects the row in both the table-name array and the bet-limit
                // table.
                bjc.table_index = Integer.parseInt(table_index);
                tv_singleplayer_title.setText(AllConstants.table_name[bjc.table_index]);
                tmpResImg = appContext.getResources().getIdentifier("new_table_bg_" + table_index, "drawable", appContext.getPackageName());
                bjc.Min_bet_amt = AllConstants.table_required_level_and_min_chip_bet [bjc.table_index][1];
                bjc.Max_bet_amt = AllConstants.table_required_level_and_min_chip_bet [bjc.table_index][2];
            }
        }

        rl_single_player.setBackgroundResource(tmpResImg);

        // The card box and face images are found by name from the player's stored card_back and
        // face_icon values.
        int getImgId = appContext.getResources().getIdentifier("bj_cardbox" + oldplayer.get_card_back(), "drawable", appContext.getPackageName());
        ib_cardbox.setImageResource(getImgId);
        ib_single_player_face.setImageResource (appContext.getResources().getIdentifier("face" + oldplayer.get_face_icon(), "drawable", appContext.getPackageName()));
        ib_single_player_face.setBackgroundResource (appContext.getResources().getIdentifier("face" + oldplayer.get_face_icon(), "drawable", appContext.getPackageName()));
        tv_single_player_name.setText(oldplayer.get_nick_name());
    }
    /**
     * Opens the data source and, when player row 1 exists, loads it, dresses the table, then sets
     * up the chips. A first-time player gets 500 chips, a 20-chip bet, level 1 and no progress; a
     * returning player gets the stored chips, level and progress. onCreate and onResume both call
     * this, so on start it runs twice, and the second pass finds new_player already set to 1 and
     * takes the returning branch.
     */
    public void initSQLiteDB()
    {
        // One data source: onPause closes it and onResume opens it again.
        if (datasource == null) datasource = new playerDataSource(this);
        datasource.open();
        if (datasource.CheckPlayer(1)) {
            oldplayer = datasource.GetPlayer(1);
            initTableAndFace();

            // The flag is written as 1 at once, in memory and in the database, so the new-player
            // notice shows only on the first load.
            if (oldplayer.get_new_player().equalsIgnoreCase("0")) { //new player, default setting
                bjc.Min_bet_amt = 20; //current table's min_bet
                bjc.set_Betamt(20);
                oldplayer.set_new_player("1");
                datasource.updatePlayerNewPlayer(1, "1");
                // Sets player_status to 1, so Continue on this notice adds 250 chips when a
                // network is available.
                InformNewPlayer(CardAnimTime * 3);
                initChip(500, bjc.get_Betamt(), 1, 0);
            } else {
                bjc.set_chip_onhand(Integer.parseInt(oldplayer.get_user_chip_on_hand()));

                // Shows the buy-chips prompt when the chips are four minimum bets or fewer;
                // otherwise it may cap the bet at a quarter of the chips.
                CheckCOHAndBetAmtAdjusted();

                // The bet then starts at the table minimum, from column 1 of the row chosen in
                // initTableAndFace.
                bjc.set_Betamt(AllConstants.table_required_level_and_min_chip_bet [bjc.table_index][1]);
                initChip(Integer.valueOf(oldplayer.get_user_chip_on_hand()), bjc.get_Betamt(),
                            Integer.valueOf(oldplayer.get_user_level()),Double.parseDouble(oldplayer.get_user_level_progress()));
            }

        }
    }
    /**
     * Counts the chip display up from 0 to the stored chip value after t ms; the stored value is
     * read when the delay ends, not when it is scheduled.
     */
    public void DelayRunNumberAnimation(int t)
    {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ahelp.NumberAnimation(tv_chip_onhand, 0,
                        Integer.parseInt(oldplayer.get_user_chip_on_hand()),
                        "", "");
            }
        }, t);
    }
    /**
     * Copies chips, bet, level and progress into bjc, then draws them. Progress is a fraction
     * shown as a percentage with two decimals and as a yellow bar up to 200 px wide: 0.375 shows
     * 37.50% and a 75 px bar, and intValue truncates, so 0.3749 gives 74 px.
     */
    @SuppressLint("DefaultLocale")
    public void initChip(int coh, int msg_betamt, int l,double p)
    {
        bjc.set_chip_onhand(coh);
        bjc.set_Betamt(msg_betamt);
        bjc.set_CurrentLevel(l);
        bjc.set_CurrentLevelProgress(p);

        DelayRunNumberAnimation(CardAnimTime * 3);

        tv_bet_amt.setText(ahelp.Spacer(bjc.get_Betamt()));
        tv_level.setText("[L" + String.valueOf(l) + "]   ");
        tv_level_prog.setText(" [" + String.format("%.2f", p*100) + "%]");

        Double prog_width = bjc.get_CurrentLevelProgress() *200;
        SetProgressBar(iv_yellow_point, prog_width.intValue(), 35);
        SetProgressBar(iv_gold_frame, 200, 35);
    }

    /**
     * Builds the card tables from bjc; this must run before initGame and before any deal, since
     * both index these arrays.
     */
    public void initConstants()
    {
        Cards = bjc.initCards();
        CardTotal_Images = bjc.initCardTotalImages();
        CardMessage_Images = bjc.initCardMessages();
        CardsImageView = bjc.initCardsImageView();
        CardAnimTime = 500;
    }

    /**
     * Resets the table for a new round: every card view named in CardsImageView and every total,
     * message and bet marker is hidden, while the bet panel, chip count and both double buttons
     * are shown. Surrender and both hit/stand rows stay hidden until AskIfSplit or a split answer
     * fades them in.
     */
    public  void initGame()
    {
        int i;
        for (i = 0; i < CardsImageView.length; i++) {
            for (int l = 0; l < CardsImageView[i].length; l++) {
                // Names are resolved to view ids at run time, so each name in CardsImageView must
                // match an id in the layout.
                resID = getResources().getIdentifier(CardsImageView[i][l], "id", getPackageName());
                TempImageView = (ImageView) findViewById(resID);
                TempImageView.setVisibility(View.INVISIBLE);
            }
        }
        iv_d1_msg.setVisibility(View.INVISIBLE);
        iv_d2_msg.setVisibility(View.INVISIBLE);
        iv_d3_msg.setVisibility(View.INVISIBLE);
        iv_d1_total.setVisibility(View.INVISIBLE);
        iv_d2_total.setVisibility(View.INVISIBLE);
        iv_d3_total.setVisibility(View.INVISIBLE);
        tv_dealer.setVisibility(View.INVISIBLE);
        iv_d1_gold_coins.setVisibility(View.INVISIBLE);
        iv_d2_gold_coins.setVisibility(View.INVISIBLE);
        iv_d1_chip_bet_bg.setVisibility(View.INVISIBLE);
        iv_d2_chip_bet_bg.setVisibility(View.INVISIBLE);
        tv_d1_chip_bet.setVisibility(View.INVISIBLE);
        tv_d2_chip_bet.setVisibility(View.INVISIBLE);
        tv_chip_onhand.setVisibility(View.VISIBLE);
        ib_d1_double.setVisibility(View.VISIBLE);
        ib_d1_surrender.setVisibility(View.INVISIBLE);
        ib_d2_double.setVisibility(View.VISIBLE);
        rl_deal_bet.setVisibility(View.VISIBLE);
        rl_d1_split.setVisibility(View.INVISIBLE);
        ll_d1_hit_stand_double.setVisibility(View.INVISIBLE);
        ll_d2_hit_stand_double.setVisibility(View.INVISIBLE);
    }

    public  void initObjects()
    {
        // Every button that can be tapped is given this activity as listener; onClick relies on
        // these exact ids.
        ib_single_player_face = (ImageButton)findViewById(R.id.ib_single_player_face);
        ib_exit = (ImageButton) findViewById(R.id.ib_exit);
        ib_exit.setOnClickListener(this);
        ib_stat = (ImageButton) findViewById(R.id.ib_stat);
        ib_stat.setOnClickListener(this);

        ib_exit.setVisibility(View.INVISIBLE);
        ib_sound_on_off = (ImageButton) findViewById(R.id.ib_sound_on_off);
        ib_sound_on_off.setOnClickListener(this);
        ib_sound_on_off.setVisibility(View.INVISIBLE);
        ib_deal = (ImageButton) findViewById(R.id.ib_deal);
        ib_deal.setOnClickListener(this);
        ib_maxbet = (ImageButton) findViewById(R.id.ib_maxbet);
        ib_maxbet.setOnClickListener(this);
        ib_d1_hit = (ImageButton) findViewById(R.id.ib_d1_hit);
        ib_d1_hit.setOnClickListener(this);
        ib_d1_stand = (ImageButton) findViewById(R.id.ib_d1_stand);
        ib_d1_stand.setOnClickListener(this);
        ib_d1_surrender = (ImageButton) findViewById(R.id.ib_d1_surrender);
        ib_d1_surrender.setOnClickListener(this);
        ib_continue = (ImageButton) findViewById(R.id.ib_continue);
        ib_continue.setOnClickListener(this);
        ib_d1_split_yes = (ImageButton) findViewById(R.id.ib_d1_split_yes);
        ib_d1_split_yes.setOnClickListener(this);
        ib_d1_split_no = (ImageButton) findViewById(R.id.ib_d1_split_no);
        ib_d1_split_no.setOnClickListener(this);
        ib_d1_double = (ImageButton) findViewById(R.id.ib_d1_double);
        ib_d1_double.setOnClickListener(this);
        ib_d2_hit = (ImageButton) findViewById(R.id.ib_d2_hit);
        ib_d2_hit.setOnClickListener(this);
        ib_d2_stand = (ImageButton) findViewById(R.id.ib_d2_stand);
        ib_d2_stand.setOnClickListener(this);
        ib_d2_double = (ImageButton) findViewById(R.id.ib_d2_double);
        ib_d2_double.setOnClickListener(this);
        ib_bet_up = (ImageButton) findViewById(R.id.ib_bet_up);
        ib_bet_up.setOnClickListener(this);
        ib_bet_down = (ImageButton) findViewById(R.id.ib_bet_down);
        ib_bet_down.setOnClickListener(this);
        ib_cardbox = (ImageButton) findViewById(R.id.ib_cardbox);
        ib_cardbox.setVisibility(View.INVISIBLE);

        iv_d1_msg = (ImageView) findViewById(R.id.iv_d1_msg);
        iv_d2_msg = (ImageView) findViewById(R.id.iv_d2_msg);
        iv_d3_msg = (ImageView) findViewById(R.id.iv_d3_msg);
        iv_d1_total = (ImageView) findViewById(R.id.iv_d1_total);
        iv_d2_total = (ImageView) findViewById(R.id.iv_d2_total);
        iv_d3_total = (ImageView) findViewById(R.id.iv_d3_total);
        iv_gold_star = (ImageView) findViewById(R.id.iv_gold_star);
        iv_gold_star.setVisibility(View.INVISIBLE);
        iv_yellow_point = (ImageView) findViewById(R.id.iv_yellow_point);
        iv_gold_frame = (ImageView) findViewById(R.id.iv_gold_frame);
        // Measures the two progress-bar images using their current measured sizes; their widths
        // are later set outright by SetProgressBar.
        iv_yellow_point.measure(iv_yellow_point.getMeasuredWidth(), iv_yellow_point.getMeasuredHeight());
        iv_gold_frame.measure(iv_gold_frame.getMeasuredWidth(), iv_gold_frame.getMeasuredHeight());
        iv_is_internet = (ImageView) findViewById(R.id.iv_is_internet);
        iv_is_internet.setVisibility(View.INVISIBLE);

        iv_message = (ImageView) findViewById(R.id.iv_message);

        // One typeface from the assets folder is shared by the title, the chip count and both
        // stake labels.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Chantelli_Antiqua.ttf");

        tv_level_prog = (TextView) findViewById(R.id.tv_level_prog);
        tv_bonus_timer = (TextView) findViewById(R.id.tv_bonus_timer);
        tv_level = (TextView) findViewById(R.id.tv_level);
        tv_dealer = (TextView) findViewById(R.id.tv_dealer);
        tv_single_player_name = (TextView) findViewById(R.id.tv_single_player_name);
        tv_singleplayer_title = (TextView) findViewById(R.id.tv_singleplayer_title);
        tv_singleplayer_title.setTypeface(font);
        tv_d1_chip_bet = (TextView) findViewById(R.id.tv_d1_chip_bet);
        tv_d2_chip_bet = (TextView) findViewById(R.id.tv_d2_chip_bet);
        tv_card_left = (TextView) findViewById(R.id.tv_card_left);
        tv_card_left.setVisibility(View.INVISIBLE);

        iv_d1_chip_bet_bg = (ImageView)findViewById(R.id.iv_d1_chip_bet_bg);
        iv_d2_chip_bet_bg = (ImageView)findViewById(R.id.iv_d2_chip_bet_bg);
        iv_d1_gold_coins =(ImageView)findViewById(R.id.iv_d1_gold_coins);
        iv_d2_gold_coins =(ImageView)findViewById(R.id.iv_d2_gold_coins);
        iv_d1_c2 = (ImageView) findViewById(R.id.iv_d1_c2);
        iv_d2_c1 = (ImageView) findViewById(R.id.iv_d2_c1);

        tv_bet_amt = (TextView) findViewById(R.id.tv_bet_amt);
        tv_chip_onhand = (TextView) findViewById(R.id.tv_chip_onhand);

        tv_chip_onhand.setTypeface(font);
        tv_d1_chip_bet.setTypeface(font);
        tv_d2_chip_bet.setTypeface(font);

        iv_is_split = (ImageView) findViewById(R.id.iv_is_split);
        ll_d1_split = (LinearLayout) findViewById(R.id.ll_d1_split);

        rl_d1_split = (RelativeLayout) findViewById(R.id.rl_d1_split);
        rl_d1 = (RelativeLayout) findViewById(R.id.rl_d1);
        rl_d2 = (RelativeLayout) findViewById(R.id.rl_d2);
        rl_deal_bet = (RelativeLayout) findViewById(R.id.rl_deal_bet);
        rl_deal_bet.setVisibility(View.VISIBLE);
        rl_message = (RelativeLayout) findViewById(R.id.rl_message);
        rl_message.setVisibility(View.INVISIBLE);
        ll_d1_hit_stand_double = (LinearLayout) findViewById(R.id.ll_d1_hit_stand_double);
        rl_singleplayer_top = (RelativeLayout) findViewById(R.id.rl_singleplayer_top);
        rl_singleplayer_top.setVisibility(View.INVISIBLE);
        rl_single_player = (RelativeLayout) findViewById(R.id.rl_single_player);
        ll_d2_hit_stand_double = (LinearLayout) findViewById(R.id.ll_d2_hit_stand_double);
        ll_single_player_face = (LinearLayout) findViewById(R.id.ll_single_player_face);
        ll_single_player_face.setVisibility(View.INVISIBLE);
    }

    /**
     * Routes each tap by view id. Hit, stand and double on either hand call the same methods,
     * which act on whichever deck bjc reports as active.
     */
    public  void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_d1_hit:
                Perform_hit();
                break;
            case R.id.ib_d1_stand:
                Perform_stand();
                break;
            case R.id.ib_d1_double:
               Perform_double();
                break;
            case R.id.ib_d2_double:
                Perform_double();
                break;
            case R.id.ib_d1_surrender:
                Perform_surrender();
                break;
            case R.id.ib_continue:
                Perform_continue();
                break;
            case R.id.ib_d1_split_yes:
                // The yes button means split, rate or exit, depending on which prompt last set
                // ib_d1_split_yes_no_status.
                if (ib_d1_split_yes_no_status==0) Perform_split_yes();
                else if(ib_d1_split_yes_no_status==1)
                {
                     // Set before the store opens, so the pause that follows does not end the
                     // game.
                     IsRating = true;
                     Perform_rate_yes();
                }
                else if(ib_d1_split_yes_no_status==2) //exit
                {
                    Perform_exit_yes();
                }
                break;
            case R.id.ib_d1_split_no:
                if (ib_d1_split_yes_no_status==0) Perform_split_no();
                else if(ib_d1_split_yes_no_status==1) Perform_rate_no();
                else if(ib_d1_split_yes_no_status==2) Perform_exit_no();
                break;
            case R.id.ib_deal:
                // A stake the chips cannot cover is not placed: the player is offered the chip shop.
                if (bjc.get_Betamt() > bjc.get_chip_onhand()) { InformBuyChips(CardAnimTime); break; }
                // With 40 cards counted as dealt, 51 - 40 is 11, below 18, so the counter resets
                // after CardAnimTime*3 and the deal follows at CardAnimTime*4, keeping the reset
                // before the new cards.
                if ((51-last_current_card_hit) < 18) {//less than 18 cards, so reshuffle cards for d1, d2, d3
                    Toast.makeText(getApplicationContext(), "Please wait! Shuffle cards again!", Toast.LENGTH_LONG).show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Only the local count is reset, so the counter next animates from 52
                            // down to 52 minus bjc's current count.
                            last_current_card_hit = 0 ;
                            Update_deck_card_left();
                        }
                    }, CardAnimTime*3);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Perform_deal();
                            tv_dealer.setVisibility(View.VISIBLE);
                        }
                    }, CardAnimTime*4);
                } else {
                    Perform_deal();
                    tv_dealer.setVisibility(View.VISIBLE);
                }
                Log.d("Debug check:", "ib_deal" +  Arrays.toString(bjc.card_hit));
                break;
            case R.id.ib_d2_hit:
                Perform_hit();
                break;
            case R.id.ib_d2_stand:
                Perform_stand();
                break;
            case R.id.ib_sound_on_off:
                Perform_sound_on_off();
                break;
            case R.id.ib_bet_up:
                // BetUp returns the new bet and leaves a code in BetAmtStatus; codes 1 and 3 open
                // the buy-chips prompt, 2 the quarter-limit notice, 4 a toast with the table
                // maximum, and 0 and 5 only show the new amount.
                bjc.set_Betamt(bjc.BetUp());
                tv_bet_amt.setText(ahelp.Spacer(bjc.get_Betamt()));
                switch (bjc.BetAmtStatus)
                {
                    case 0:
                        break;
                    case 1:
                        InformBuyChips(CardAnimTime);
                        break;
                    case 2:
                        // This sets the flag to true whatever it was; the status 6 branch of
                        // Perform_continue later toggles it.
                        if (!IsMessageShow) IsMessageShow = !IsMessageShow;
                        InformMaxOneQuarter(CardAnimTime);
                        break;
                    case 3:
                        if (!IsMessageShow) IsMessageShow = !IsMessageShow;
                        InformBuyChips(CardAnimTime);
                        break;
                    case 4:
                        Toast.makeText(getApplicationContext(), "Max bet amount of current table is " +
                                        ahelp.Spacer(AllConstants.table_required_level_and_min_chip_bet [bjc.table_index][2]),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 5:
                        break;
                }
                break;
            case R.id.ib_maxbet:
                // Max bet is a quarter of the chips on hand using integer division, so 1003 chips
                // gives 250, held within the table's minimum and maximum bet.
                int Betamt_max = Math.max(bjc.Min_bet_amt, Math.min(bjc.get_chip_onhand() /4, bjc.Max_bet_amt));
                bjc.set_Betamt(Betamt_max);
                tv_bet_amt.setText("" + Betamt_max);
                break;
            case  R.id.ib_bet_down:
                // BetDown works the same way; code 5 shows the table minimum in a toast.
                bjc.set_Betamt(bjc.BetDown());
                tv_bet_amt.setText(ahelp.Spacer(bjc.get_Betamt()));
                if(bjc.BetAmtStatus == 5)
                {
                    Toast.makeText(getApplicationContext(), "Min bet amount of current table is " +
                                    ahelp.Spacer(AllConstants.table_required_level_and_min_chip_bet [bjc.table_index][1]),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ib_exit:
                InformExit(CardAnimTime);
                break;
            case R.id.ib_stat:
                show_stat_alert();
                break;
        }
    }

    /**
     * Builds the shoe statistics text. It counts each rank already dealt from bjc.card_hit, takes
     * four minus that count as the rank's remainder, and sorts the remainder into cards that keep
     * the active hand at or under 21 and cards that would pass it. Percentages divide by the cards
     * not yet dealt, 52 minus bjc's current count.
     */
    public  String cards_in_box()
    {
        String stat="";

        // A fresh card table, used only to read each dealt card's rank from column 2.
        String[][] CardAL = bjc.initCards();

        int [] count_card_in_box = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        int d1=0 , col1= 0;
        // The first get_current_card_hit entries of card_hit are read as the dealt cards' indexes;
        // rank 1 counts in slot 0 and rank 13 in slot 12.
        for(int i = 0 ; i < bjc.get_current_card_hit(); i++)
        {
            d1 = bjc.card_hit[i];
            col1 = Integer.parseInt(CardAL[d1][2]) - 1;
            count_card_in_box[col1]++;
        }

        int total, a_count=0, total_bust = 0 , total_card_left=0;
        // The split hand's total is used while deck 2 is active, otherwise the first hand's.
        if(bjc.get_CurrentActiveDeck() == 2) total = bjc.get_d2_CardTotal();
        else total = bjc.get_d1_CardTotal();
        for(int i = 0 ; i <= 12 ; i++)
        {
            total_card_left = 4-count_card_in_box[i];
            // A rank with no cards left is left out of the detail text.
            if(total_card_left !=0)
            {
                if(i==0)
                {
                    stat += "A:" + '\t' ;
                    // An ace, worth 1 at least, is counted as safe while the headroom 21 - total is
                    // 1 or more.
                    if((21-total)>=1) a_count +=  total_card_left;
                    else  total_bust += total_card_left;
                }
                else if(i==10){
                    // Jacks, queens and kings are worth 10, so they count as safe only while the
                    // headroom is 10 or more.
                    stat += "J:" + '\t' ; if((21-total)>=10) a_count +=  total_card_left;    else  total_bust += total_card_left; }//jack
                else if(i==11){
                    stat += "Q:" + '\t' ; if((21-total)>=10) a_count +=  total_card_left;    else  total_bust += total_card_left; }//queen
                else if(i==12){
                    stat += "K:" + '\t' ; if((21-total)>=10) a_count +=  total_card_left;    else  total_bust += total_card_left; }//king
                else {
                    // Ranks 2 to 10 are worth i+1: with a total of 15 the headroom is 6, so the
                    // sevens (i = 6) count toward total_bust and the sixes toward a_count.
                    stat += String.valueOf(i+1)+ ":" + '\t' ;
                    if((21-total)<i+1) total_bust +=  total_card_left;
                    else  a_count += total_card_left;
                }
                // The integer division runs before Math.round, so the percentage is truncated: 3
                // cards left of 40 remaining gives 300/40 = 7.
                stat += String.valueOf(total_card_left) + '\t' + "[" +
                        String.valueOf(Math.round(total_card_left*100 / (52-bjc.get_current_card_hit()))) + "%]";
                // A line break follows the rank at position 3, 6, 9 or 12, but only when that rank
                // is listed, since this sits inside the remaining-cards check.
                if((i+1)%3==0) stat +=  '\n';
                else stat += "    ";

            }
        }
        // Summary lines come first, then the per-rank details, with the same truncating
        // percentages.
        return "Your total card values: " + String.valueOf(total)+ '\n' +
                "No. of cards (value <= " + String.valueOf(21-total) + "): "  + String.valueOf(a_count) + " [" +
                Math.round(a_count*100/(52-bjc.get_current_card_hit()))+ "%]" + '\n' +
                "No. of cards (value > " + String.valueOf(21-total) + "): " + String.valueOf(total_bust) + " [" +
                Math.round(total_bust*100/(52-bjc.get_current_card_hit())) + "%]" + '\n' +
                "Card details:" + '\n'
               + stat;
    }

    /**
     * Handles Continue for whichever one-button notice set player_status. The level-up, new-player
     * and welcome-back notices add 500, 250 and 250 chips, but only while a network is available;
     * status 4 records the rating, status 5 leaves for the chip shop, and status 6 toggles
     * IsMessageShow. Apart from status 5, every path ends by animating and storing the resulting
     * chip count.
     */
    public void Perform_continue()
    {
        rl_deal_bet.setVisibility(View.VISIBLE); //display bet for next round
        rl_d1_split.setVisibility(View.INVISIBLE);
        int tmp_coh = bjc.get_chip_onhand();


        // Toggling clears the level-up flag that led Check_upgrade_and_rate_and_set_betamt to show
        // this notice.
        if (player_status == 3) { bjc.IsLevelUpgrade = !bjc.IsLevelUpgrade;
                if(isNetworkAvailable()) {tmp_coh += 500; ShowLittleMessage("is_level_upgrade");}
        }
        else if (player_status == 1) //   (1)new player card (250)
        {
            if(isNetworkAvailable()) {tmp_coh += 250; ShowLittleMessage("is_new_player");}
        }
        else if (player_status == 2) //(2) welcome back card(250 free chips)
        {
            if(isNetworkAvailable()) {tmp_coh += 250; ShowLittleMessage("is_welcome_back");}
        }
        else if (player_status == 4)
        {
            if(isNetworkAvailable()) {ShowLittleMessage("is_thx_for_rating");}
            // The rating is stored as 1, which stops the rate prompt condition in
            // Check_upgrade_and_rate_and_set_betamt from matching again.
            datasource.updatePlayerRateStatus(1, "1");
            oldplayer.set_user_rate("1");
        }
        else if (player_status == 5)
        {
            // transfer to Buy chips activity, buy for chips.
            Intent intent = new Intent(SinglePlayerActivity.this, BuyChipsActivity.class);
            startActivity(intent);
            overridePendingTransition(ahelp.AnimateActivitySlideIn(), R.anim.push_out_to_bottom);
            // System.exit ends the process right after the chip shop starts, so status 5 never
            // reaches the chip update below.
            finish();
            System.exit(0);
        }

        else if (player_status == 6)
        {
            //MaxBet = 1/4  coh
            IsMessageShow = !IsMessageShow;
        }
        // Animates from bjc's count to tmp_coh, stores it for row 1 with the unchanged remark01,
        // and only then updates bjc; with no bonus, both values are equal and the same count is
        // written again.
        ahelp.NumberAnimation(tv_chip_onhand, bjc.get_chip_onhand(), tmp_coh, "", "");
        datasource.updatePlayerChipOnHand(1, String.valueOf(tmp_coh), oldplayer.get_remark01());
        bjc.set_chip_onhand(tmp_coh);
    }
    /**
     * Opens this package's store page through the market scheme, falling back to the web page when
     * no app handles that intent. Three seconds later it shows the thank-you notice, whose
     * Continue records the rating.
     */
    public void Perform_rate_yes()
    {
        try
        {
            rl_deal_bet.setVisibility(View.VISIBLE);
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.elvemex.mobilab2")));
        }
        catch (ActivityNotFoundException anfe)
        {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/" +
                            "details?id=com.elvemex.mobilab2")));
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //show thanks for rating
                InformThxForRating(CardAnimTime * 3);
            }
        },3000);
    }
    /**
     * Pushes the next rating prompt one level on: a stored next_rate_level of 3 becomes 4, so the
     * prompt waits until the player reaches level 4.
     */
    public void Perform_rate_no()
    {
        rl_deal_bet.setVisibility(View.VISIBLE);
        rl_d1_split.setVisibility(View.INVISIBLE);
        oldplayer.set_next_rate_level(String.valueOf(Integer.valueOf(oldplayer.get_next_rate_level()) +1));
        datasource.updatePlayerNextRateLevel(1, oldplayer.get_next_rate_level());
    }
    public void Perform_exit_yes()
    {
        //transfer to main menu. close playerDB
        Intent intent = new Intent(SinglePlayerActivity.this, MainMenuActivity.class);
        startActivity(intent);
        overridePendingTransition(ahelp.AnimateActivitySlideIn(), R.anim.push_out_to_bottom);
        finish();
        // The data source is closed here because System.exit on the next line ends the process
        // before onPause or onDestroy could close it.
        datasource.close();
        System.exit(0);
    }
    /**
     * Declining exit just restores the bet panel and hides the prompt.
     */
    public void Perform_exit_no() {
        rl_deal_bet.setVisibility(View.VISIBLE);
        rl_d1_split.setVisibility((View.INVISIBLE));
    }
    /**
     * Declining the split clears the split flag and fades in the first hand's hit/stand/double row
     * and the surrender button.
     */
    public void Perform_split_no(){
        rl_d1_split.setVisibility(View.INVISIBLE);
        bjc.set_IsSplit(false);
        ahelp.AnimateFadeInOutLL(CardAnimTime * 1, ll_d1_hit_stand_double, true);
        ahelp.AnimateFadeInOutIB(CardAnimTime * 1, ib_d1_surrender, true);
    }
    /**
     * Splits in bjc, takes the second stake through ShowTableItem, slides the moved card from the
     * first hand's second spot to the second hand, fades the second hand with the 1 and 0.8
     * arguments, and deals the active hand its next card.
     */
    public void Perform_split_yes(){
        bjc.split_card();
        // Before the second stake is taken: hand 1 may double if the chips cover a third one.
        CheckDoubleAvailable();
        // The second stake equals the current bet and comes off the chips here, and is stored at
        // once.
        ShowTableItem(iv_d2_gold_coins, 2);
        // Both positions are screen coordinates, so their x difference is the slide distance; the
        // y offset passed below is 0.
        iv_d1_c2.getLocationOnScreen(locations_d1c2);
        iv_d2_c1.getLocationOnScreen(locations_d2c1);

        // The delay argument works out to 0, so the slide starts at once.
        ahelp.AnimateTheCard_d1_d2(CardAnimTime - CardAnimTime, this, CardsImageView[1][0],
                Cards[bjc.d2_card[0][0]][0], appContext, locations_d1c2[0] - locations_d2c1[0],0);

        rl_d1_split.setVisibility(View.INVISIBLE);
        iv_d1_c2.setVisibility(View.INVISIBLE);
        // Passes 1 then 0.8f here; Show_stand_result passes 0.8f then 1 when deck 2 becomes
        // active.
        ahelp.AnimateTransparentDeck(CardAnimTime * 1, rl_d2, 1, 0.8f);
        ahelp.AnimateFadeInOutLL(CardAnimTime * 1, ll_d1_hit_stand_double, true);
        ahelp.AnimateFadeInOutIB(CardAnimTime * 1, ib_d1_surrender, true);
        // Perform_hit deals to the deck bjc reports as active; Show_stand_result switches to deck
        // 2 later.
        Perform_hit();
    }
    /**
     * Ends the round by surrender: progress updates, the hand controls and every bet marker hide,
     * and half the first stake comes back by integer division, so a stake of 25 returns 12. The
     * new count is shown, checked for upgrade and rating prompts, then saved.
     */
    public void Perform_surrender(){
        bjc.UpdateLevelProgress();
        ll_d1_hit_stand_double.setVisibility(View.INVISIBLE);
        ib_d1_surrender.setVisibility(View.INVISIBLE);
        // With two d3 cards the bet panel fades back in after 3 × 500 = 1500 ms.
        ahelp.AnimateFadeInOutRL(CardAnimTime * (bjc.get_CurrentCard_d3() + 1) , rl_deal_bet, true);

        tv_d1_chip_bet.setVisibility(View.INVISIBLE);
        iv_d1_chip_bet_bg.setVisibility(View.INVISIBLE);
        iv_d1_gold_coins.setVisibility(View.INVISIBLE);
        iv_d2_gold_coins.setVisibility(View.INVISIBLE);
        tv_d2_chip_bet.setVisibility(View.INVISIBLE);
        iv_d2_chip_bet_bg.setVisibility(View.INVISIBLE);

        // Old and new counts are passed before bjc changes, so the chip display animates up from
        // the old value.
        Check_upgrade_and_rate_and_set_betamt(bjc.get_chip_onhand(), bjc.get_chip_onhand() + bjc.get_ChipBet_d1() /2);
        bjc.set_chip_onhand(bjc.get_chip_onhand() + bjc.get_ChipBet_d1() /2);

        oldplayer.set_user_chip_on_hand(String.valueOf(bjc.get_chip_onhand()));
        datasource.updatePlayerChipOnHand(1,  oldplayer.get_user_chip_on_hand(), oldplayer.get_remark01());
    }
    /**
     * Doubles the active hand's stake: the stake is taken again from the chips and doubled,
     * remark01 grows by the doubled stake, and everything is stored before the single extra card.
     * With a stake of 20, chips drop by 20, the stake becomes 40 and remark01 rises by 40.
     */
    public void Perform_double(){
        switch (bjc.get_CurrentActiveDeck()) {
            case 1:
                ahelp.NumberAnimation(tv_d1_chip_bet, bjc.get_ChipBet_d1(),bjc.get_ChipBet_d1()*2,"","");
                ahelp.NumberAnimation(tv_chip_onhand,bjc.get_chip_onhand(),bjc.get_chip_onhand()-bjc.get_ChipBet_d1(),"","");
                bjc.set_chip_onhand(bjc.get_chip_onhand() - bjc.get_ChipBet_d1());
                bjc.set_ChipBet_d1(bjc.get_ChipBet_d1()*2);
                oldplayer.set_user_chip_on_hand(String.valueOf(bjc.get_chip_onhand()));
                oldplayer.set_remark01(String.valueOf(Integer.parseInt(oldplayer.get_remark01()) + bjc.get_ChipBet_d1()));
                datasource.updatePlayerChipOnHand(1, oldplayer.get_user_chip_on_hand(),oldplayer.get_remark01());
                ll_d1_hit_stand_double.setVisibility(View.INVISIBLE);

                tv_d1_chip_bet.setText(String.valueOf(bjc.get_ChipBet_d1()));

                // The hit comes first, then deck 1 is marked standing; a total under 21 stands
                // right away, while 21 or more is already queued for the delayed auto-stand by
                // Show_hit_d1_result.
                Perform_hit();
                bjc.set_IsStand_d1(true);
                if(bjc.get_d1_CardTotal()<21) Perform_stand();

                break;
            case 2:
                ahelp.NumberAnimation(tv_d2_chip_bet, bjc.get_ChipBet_d2(),bjc.get_ChipBet_d2()*2,"","");
                ahelp.NumberAnimation(tv_chip_onhand,bjc.get_chip_onhand(),bjc.get_chip_onhand()-bjc.get_ChipBet_d2(),"","");
                bjc.set_chip_onhand(bjc.get_chip_onhand() - bjc.get_ChipBet_d2());
                bjc.set_ChipBet_d2(bjc.get_ChipBet_d2()*2);
                oldplayer.set_user_chip_on_hand(String.valueOf(bjc.get_chip_onhand()));
                oldplayer.set_remark01(String.valueOf(Integer.parseInt(oldplayer.get_remark01()) + bjc.get_ChipBet_d2()));
                datasource.updatePlayerChipOnHand(1, oldplayer.get_user_chip_on_hand(), oldplayer.get_remark01());
                ll_d2_hit_stand_double.setVisibility(View.INVISIBLE);

                tv_d2_chip_bet.setText(String.valueOf(bjc.get_ChipBet_d2()));

                // The second hand is marked as standing before the hit, so Show_hit_d2_result
                // schedules the one stand after its card, whatever the total.
                bjc.set_IsStand_d2(true);
                Perform_hit();
                break;

        }
        Update_deck_card_left();
        // Recording the count keeps the next counter animation starting where this one ended.
        last_current_card_hit = bjc.get_current_card_hit();
    }
    /**
     * Stands the active hand in bjc, moves play on through Show_stand_result and refreshes the
     * cards-left counter.
     */
    public void Perform_stand(){
        bjc.Stand_deck();

       Show_stand_result();
        Update_deck_card_left();
        last_current_card_hit = bjc.get_current_card_hit();
    }
    /**
     * When deck 1 stands, its controls fade out at once. After a split, deck 2 returns to full
     * opacity, becomes active, gets a card and shows its controls; otherwise, and whenever deck 2
     * stands, the d3 cards are revealed.
     */
    public void Show_stand_result(){
        if(bjc.get_CurrentActiveDeck()==1)
        {
            ahelp.AnimateFadeInOutLL(CardAnimTime * 0, ll_d1_hit_stand_double, false);
            ahelp.AnimateFadeInOutIB(CardAnimTime * (0), ib_d1_surrender, false);
            if(bjc.IsSplit)
            {
                ahelp.AnimateTransparentDeck(CardAnimTime * 1, rl_d2, 0.8f, 1);
                bjc.set_CurrentActiveDeck(2);
                // The split hand may double only if the chips left cover its stake once more.
                if (bjc.get_ChipBet_d2() > bjc.get_chip_onhand()) ib_d2_double.setVisibility(View.INVISIBLE);
                // Deals deck 2 a card before its hit/stand row fades in.
                Perform_hit();
                ahelp.AnimateFadeInOutLL(CardAnimTime * 1, ll_d2_hit_stand_double, true);
            }
            else{
                ShowCards_d3();
            }
        }
        else
        {
             ahelp.AnimateFadeInOutLL(CardAnimTime * 0, ll_d2_hit_stand_double, false);
             ShowCards_d3();
        }
    }

    /**
     * Reveals d3: flips its face-down second card, fades in cards from index 2 on, one
     * CardAnimTime apart, then shows totals, result messages and the payout. With 4 d3 cards,
     * those cards appear at 2000 and 2500 ms, the messages and bet panel at 3500 ms, and
     * ShowFinalBet pays at 4000 ms.
     */
    public void ShowCards_d3()
    {
        ahelp.AnimateFlipCard(CardAnimTime,this, CardsImageView[2][1],
                Cards[bjc.d3_card[0][1]][0], appContext,
                "card_back"+oldplayer.get_card_back());
        for(int i = 2 ;i<bjc.get_CurrentCard_d3(); i++)
        {
            ahelp.AnimateTheCardFadeIn(CardAnimTime * (i + 2), this, CardsImageView[2][i],
                    Cards[bjc.d3_card[0][i]][0], appContext);
        }

        ahelp.AnimateTheTotalDeckValue(CardAnimTime * (bjc.get_CurrentCard_d3()+ 2 + 1), bjc.get_d3_CardTotal(),
                CardTotal_Images[bjc.get_d3_CardTotal()- 1], iv_d3_total, appContext);
        ahelp.AnimateTheMessage(CardAnimTime * (bjc.get_CurrentCard_d3()+ 2 + 1), bjc.get_IsShowMessage_d1(), iv_d1_msg, CardMessage_Images[bjc.get_d1_message()], appContext);
        ahelp.AnimateTheMessage(CardAnimTime * (bjc.get_CurrentCard_d3()+ 2 + 1), bjc.get_IsShowMessage_d2(), iv_d2_msg, CardMessage_Images[bjc.get_d2_message()], appContext);
        // After a split only the two hand messages show; the d3 message is skipped.
        if (!bjc.IsSplit){ ahelp.AnimateTheMessage(CardAnimTime * (bjc.get_CurrentCard_d3()+ 2 + 1), bjc.get_IsShowMessage_d3(), iv_d3_msg, CardMessage_Images[bjc.get_d3_message()], appContext);}
        ShowFinalBet(CardAnimTime * (bjc.get_CurrentCard_d3()+ 2 + 2));
        ahelp.AnimateFadeInOutRL(CardAnimTime * (bjc.get_CurrentCard_d3()+ 2 + 1), rl_deal_bet, true);
    }
    /**
     * Progress updates at once, but the payout waits del_time so the reveal animations finish
     * first. Both win amounts are added to the chips, level_unlocked rises by one, remark02 grows
     * by the wins, and level, progress, chips and those counters are written in one update.
     */
    public void ShowFinalBet(int del_time) {

        bjc.UpdateLevelProgress();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_d1_chip_bet.setVisibility(View.INVISIBLE);
                iv_d1_chip_bet_bg.setVisibility(View.INVISIBLE);
                iv_d1_gold_coins.setVisibility(View.INVISIBLE);
                iv_d2_gold_coins.setVisibility(View.INVISIBLE);
                tv_d2_chip_bet.setVisibility(View.INVISIBLE);
                iv_d2_chip_bet_bg.setVisibility(View.INVISIBLE);
                // Old and new counts are passed before bjc changes, so the display counts up from
                // the old value.
                Check_upgrade_and_rate_and_set_betamt(bjc.get_chip_onhand(), bjc.get_chip_onhand() + bjc.get_ChipBet_d1_win() + bjc.get_ChipBet_d2_win());
                bjc.set_chip_onhand(bjc.get_chip_onhand() + bjc.get_ChipBet_d1_win() + bjc.get_ChipBet_d2_win());
                oldplayer.set_user_chip_on_hand(String.valueOf(bjc.get_chip_onhand()));
                oldplayer.set_level_unlocked(String.valueOf(Integer.parseInt(oldplayer.get_level_unlocked()) + 1));
                oldplayer.set_remark02(String.valueOf(Integer.parseInt(oldplayer.get_remark02()) + bjc.get_ChipBet_d1_win() + bjc.get_ChipBet_d2_win()));
                datasource.updatePlayerChipAndLevel(1, String.valueOf(bjc.get_CurrentLevel()), String.valueOf(bjc.get_CurrentLevelProgress()),
                        String.valueOf(bjc.get_chip_onhand()), oldplayer.get_level_unlocked(), oldplayer.get_remark02());
            }
        }, del_time);
    }


    /**
     * Redraws the chip count, level and progress bar, then may open a prompt. A level-up flagged
     * by bjc shows the upgrade notice when online and is otherwise cleared with no bonus. The rate
     * prompt shows when the level equals next_rate_level, progress is above 0 and no rating is
     * stored, also only when online.
     */
    public void Check_upgrade_and_rate_and_set_betamt(int coh_b, int coh_n)
    {
        ahelp.NumberAnimation(tv_chip_onhand, coh_b,coh_n,"","");
        tv_level.setText("[L" + String.valueOf(bjc.get_CurrentLevel()) + "]  ");
        tv_level_prog.setText(" [" + String.format("%.2f", bjc.get_CurrentLevelProgress()*100) + "%]");

        Double prog_width = bjc.get_CurrentLevelProgress() *200;
        SetProgressBar(iv_yellow_point, prog_width.intValue(), 35);

        if (bjc.IsLevelUpgrade) {
            if(isNetworkAvailable()) InformUpgrade(CardAnimTime*2);
            else bjc.IsLevelUpgrade = !bjc.IsLevelUpgrade;
        }

        if (bjc.get_CurrentLevel() == Integer.valueOf(oldplayer.get_next_rate_level())
                && bjc.get_CurrentLevelProgress() > 0 && Integer.valueOf(oldplayer.get_user_rate()) == 0 )
        {
            if(isNetworkAvailable()) InformRateAndBonus(CardAnimTime*1);
        }
    }

    /**
     * Gives the active deck one card through bjc and animates it. Double and surrender hide once
     * the deck already holds more than one card before the hit, so after a deal they vanish on the
     * first hit.
     */
    public  void Perform_hit()
    {
        switch (bjc.get_CurrentActiveDeck())
        {
            case 1: if (bjc.get_CurrentCard_d1()>1) {
                        ib_d1_double.setVisibility(View.INVISIBLE);
                        ib_d1_surrender.setVisibility(View.INVISIBLE);
                    }
                    bjc.Hit_card();
                    Show_hit_d1_result();
                    break;

            case 2: if (bjc.get_CurrentCard_d2()>1) {
                ib_d2_double.setVisibility(View.INVISIBLE);
                // Surrender belongs to the first hand's controls but is hidden here as well.
                ib_d1_surrender.setVisibility(View.INVISIBLE);
            }
                    bjc.Hit_card();
                    Show_hit_d2_result();
                    break;
        }
        Update_deck_card_left();

        // Recorded after the counter update, so the next update starts from this count.
        last_current_card_hit = bjc.get_current_card_hit();

    }
    /**
     * Animates the newest card of deck 1, at index CurrentCard_d1 minus 1, and its total; at 21 or
     * more the hand stands on its own after CardAnimTime*3, split or not.
     */
    public void Show_hit_d1_result(){
        ahelp.AnimateHitTheCard(CardAnimTime, this, CardsImageView[0][bjc.get_CurrentCard_d1()-1],
                Cards[bjc.d1_card[0][bjc.get_CurrentCard_d1() - 1]][0], appContext);
        ahelp.AnimateTheTotalDeckValue(CardAnimTime*1, bjc.get_d1_CardTotal(),
                CardTotal_Images[bjc.get_d1_CardTotal()- 1], iv_d1_total, appContext);
        if (bjc.get_IsSplit()){
            if(bjc.get_d1_CardTotal() >= 21) Delay_Perform_Auto_Stand(CardAnimTime * 3);
        }
        else{
            if(bjc.get_d1_CardTotal() >= 21) Delay_Perform_Auto_Stand(CardAnimTime * 3);
        }
    }
    /**
     * Runs Perform_stand after t ms, so the last card and its total are shown before play moves
     * on.
     */
    public void Delay_Perform_Auto_Stand(int t)
    {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Perform_stand();
            }
        }, t);
    }
    /**
     * Animates deck 2's newest card and total; a stand is scheduled only when deck 2 is already
     * marked standing, while an ordinary hit waits for the stand button.
     */
    public  void Show_hit_d2_result(){
        ahelp.AnimateHitTheCard(CardAnimTime, this, CardsImageView[1][bjc.get_CurrentCard_d2()-1],
                Cards[bjc.d2_card[0][bjc.get_CurrentCard_d2()-1]][0], appContext);
        ahelp.AnimateTheTotalDeckValue(CardAnimTime*1, bjc.get_d2_CardTotal(),
                CardTotal_Images[bjc.get_d2_CardTotal()- 1], iv_d2_total, appContext);

        if(bjc.get_IsStand_d2())
        {
            if ((bjc.get_d2_CardTotal() > 21) && (bjc.get_d1_CardTotal() > 21)) {
                Delay_Perform_Auto_Stand(CardAnimTime * 3);
            } else {
                Delay_Perform_Auto_Stand(CardAnimTime * 3);
            }
        }

    }
    /**
     * Runs a d3 reveal on fixed delays: the flip at 1500 ms, the total at 2000 ms, messages at
     * 2500 ms, and the bet panel and payout at 3000 ms.
     */
    public void Show_hit_d3_result(){
        //d3 = the dealer
        ahelp.AnimateFlipCard(CardAnimTime*3, this, CardsImageView[2][1],
                Cards[bjc.d3_card[0][1] ][0], appContext,
                "card_back"+oldplayer.get_card_back());

        ahelp.AnimateTheTotalDeckValue(CardAnimTime*4, bjc.get_d3_CardTotal(),
                CardTotal_Images[bjc.get_d3_CardTotal()- 1], iv_d3_total, appContext);

        ahelp.AnimateTheMessage(CardAnimTime*5, bjc.get_IsShowMessage_d1(),
                iv_d1_msg, CardMessage_Images[bjc.get_d1_message()], appContext);
        ahelp.AnimateTheMessage(CardAnimTime*5, bjc.get_IsShowMessage_d2(),
                iv_d2_msg, CardMessage_Images[bjc.get_d2_message()], appContext);

        if (!bjc.get_IsSplit())
        {
            ahelp.AnimateTheMessage(CardAnimTime*5,
                    bjc.get_IsShowMessage_d3(), iv_d3_msg, CardMessage_Images[bjc.get_d3_message()],
                    appContext);
        }
        // bottom buttons replaced by bet deal button
        if(bjc.IsSplit) ahelp.AnimateFadeInOutLL(CardAnimTime, ll_d2_hit_stand_double, false);
        else  ahelp.AnimateFadeInOutLL(CardAnimTime, ll_d1_hit_stand_double, false);
        ahelp.AnimateFadeInOutRL(CardAnimTime*6, rl_deal_bet, true);
        ShowFinalBet(CardAnimTime*6);
    }

    /**
     * Starts a round: resets the table, takes the stake, lets bjc deal, then fades the cards in
     * one CardAnimTime apart: d1, d3, d1, and d3's face-down card, with both totals at 2500 ms. A
     * blackjack on either side reveals d3 and settles at once; otherwise the split question
     * follows after 1000 ms.
     */
    public  void  Perform_deal(){

        initGame();
        // Double is offered only if the chips left after the stake cover a second one.
        CheckDoubleAvailable();

        // ShowTableItem takes and stores the stake before bjc deals.
        ShowTableItem(iv_d1_gold_coins, 1);

        bjc.deal_d1_d3();
        ahelp.AnimateFadeInOutRL(0, rl_deal_bet, false);
        ahelp.AnimateTheCardFadeIn(CardAnimTime,this, CardsImageView[0][0],
                Cards[bjc.d1_card[0][0]][0], appContext);
        ahelp.AnimateTheCardFadeIn(CardAnimTime*2, this, CardsImageView[2][0],
                Cards[bjc.d3_card[0][0]][0], appContext);
        ahelp.AnimateTheCardFadeIn(CardAnimTime*3, this, CardsImageView[0][1],
                Cards[bjc.d1_card[0][1]][0], appContext);
        ahelp.AnimateTheCardFadeIn(CardAnimTime * 4, this, CardsImageView[2][1],
                "card_back"+ oldplayer.get_card_back(), appContext);


        // Total images are indexed by total minus one, so a total of 10 uses entry 9.
        ahelp.AnimateTheTotalDeckValue(CardAnimTime * 5, bjc.get_d3_CardTotal(),
                CardTotal_Images[bjc.get_d3_CardTotal()-1], iv_d3_total, appContext);
        ahelp.AnimateTheTotalDeckValue(CardAnimTime*5, bjc.get_d1_CardTotal(),
                CardTotal_Images[bjc.get_d1_CardTotal()-1], iv_d1_total, appContext);

        Update_deck_card_left();
        last_current_card_hit = bjc.get_current_card_hit();

        // A blackjack flips d3's hidden card at 3000 ms, shows messages at 3500 ms and pays at
        // 4000 ms, with no hit/stand controls shown.
        if (bjc.get_IsBlackjack_d1() || bjc.get_IsBlackjack_d3())
        {
            // bottom buttons display  replaced by bet dealbtn
            ahelp.AnimateFlipCard(CardAnimTime*6, this, CardsImageView[2][1],
                    Cards[bjc.d3_card[0][1] ][0], appContext,
                    "card_back"+oldplayer.get_card_back());

            ahelp.AnimateTheMessage(CardAnimTime*7, bjc.get_IsShowMessage_d1(),
                    iv_d1_msg, CardMessage_Images[bjc.get_d1_message()], appContext);
            if (!bjc.get_IsSplit()) ahelp.AnimateTheMessage(CardAnimTime*7,
                                         bjc.get_IsShowMessage_d3(), iv_d3_msg,
                                         CardMessage_Images[bjc.get_d3_message()], appContext);
            ahelp.AnimateFadeInOutRL(CardAnimTime*8, rl_deal_bet, true);
            ShowFinalBet(CardAnimTime*8);
        }
        else
        {
            DelayAskIfSplit(CardAnimTime * 2);
        }
    }

    /**
     * Animates the cards-left counter from 52 minus the last recorded count to 52 minus bjc's
     * count: 4 dealt before and 6 now runs from 48 down to 46.
     */
    public void Update_deck_card_left()
    {
        ahelp.NumberAnimation(tv_card_left, 52- last_current_card_hit, 52- bjc.get_current_card_hit(),"Cards\n[","]");
    }

    /**
     * Back is consumed and does nothing; every other key gets default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Waits e ms so the dealt cards finish appearing before the split question.
     */
    public void DelayAskIfSplit(int e)
    {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AskIfSplit();
            }
        }, e);
    }
    /**
     * When bjc allows a split, sets status 0 so onClick treats yes and no as split answers, then
     * shows the prompt; otherwise the first hand's controls fade in.
     */
    public void AskIfSplit() {
        if(bjc.get_IsShowSplit())
        {
            // msg, continue in inv, yes no icon visible
            ib_d1_split_yes_no_status = 0;
            SetMsgYesNoContinueVisibility("is_split", true, CardAnimTime * 2);
        }
        else
        {
            ahelp.AnimateFadeInOutLL(CardAnimTime * 2, ll_d1_hit_stand_double, true);
            ahelp.AnimateFadeInOutIB(CardAnimTime * 2, ib_d1_surrender, true);
        }
    }

	/**
	 * Each Inform method hides the bet panel, records what Continue or yes/no should do, and shows
	 * the panel with the drawable named by the string; s is the fade-in delay in ms.
	 */
	public void InformMaxOneQuarter(int s)
    {
        rl_deal_bet.setVisibility(View.INVISIBLE); //hide bet for next round
        player_status = 6;
        SetMsgYesNoContinueVisibility("is_max_bet_msg", false, s); //true for 2 button, false for a button only
    }
    /**
     * Same status 6 as InformMaxOneQuarter, with a different image.
     */
    public void InformMaxOneQuarterAdjusted(int s)
    {
        rl_deal_bet.setVisibility(View.INVISIBLE); //hide bet for next round
        player_status = 6;
        SetMsgYesNoContinueVisibility("is_max_bet_adjusted", false, s); //true for 2 button, false for a button only
    }
    /**
     * Fades the panel out with delay s before showing the thank-you; status 4 makes Continue store
     * the rating.
     */
    public void InformThxForRating(int s)
    {
        rl_deal_bet.setVisibility(View.INVISIBLE); //hide bet for next round
        player_status = 4;
        ahelp.AnimateFadeInOutRL(s, rl_d1_split,false); //hide split, yes no buttons
        SetMsgYesNoContinueVisibility("is_thx_for_rating", false, s); //true for 2 button, false for a button only
    }

    public void InformNewPlayer(int s)
    {
        rl_deal_bet.setVisibility(View.INVISIBLE); //hide bet for next round
        player_status = 1;
        SetMsgYesNoContinueVisibility("is_new_player", false, s); //true for 2 button, false for a button only
    }
    public void InformWelcomeBack(int s)
    {
        rl_deal_bet.setVisibility(View.INVISIBLE); //hide bet for next round
        player_status = 2;
        SetMsgYesNoContinueVisibility("is_welcome_back", false, s); //true for 2 button, false for a button only
    }
    /**
     * Status 3 makes Continue clear the level-up flag and, when online, add 500 chips.
     */
    public void InformUpgrade(int s)
    {
        rl_deal_bet.setVisibility(View.INVISIBLE); //hide bet for next round
        player_status = 3;
        SetMsgYesNoContinueVisibility("is_level_upgrade", false, s); //true for 2 button, false for a button only
    }
    /**
     * Status 5 makes Continue open the chip shop and end the process.
     */
    public void InformBuyChips(int s)
    {
        rl_deal_bet.setVisibility(View.INVISIBLE); //hide bet for next round
        player_status = 5;
        SetMsgYesNoContinueVisibility("is_buy_chips", false, s); //true for 2 button, false for a button only
    }
    /**
     * Uses the yes/no form, and status 1 also makes SetMsgYesNoContinueVisibility swap in the
     * rate-now and rate-later images.
     */
    public void InformRateAndBonus(int s) {
        rl_deal_bet.setVisibility(View.INVISIBLE); //hide bet for next round
        ib_d1_split_yes_no_status = 1;
        SetMsgYesNoContinueVisibility("is_rate1", true, s); //true for 2 button, false for a button only
    }
    public void InformExit(int s) {
        rl_deal_bet.setVisibility(View.INVISIBLE); //hide bet for next round
        ib_d1_split_yes_no_status = 2;
        SetMsgYesNoContinueVisibility("is_exit", true, s); //true for 2 button, false for a button only
    }

    /**
     * Double needs twice the bet in chips, checked before the stake is taken: with a bet of 50,
     * 100 chips shows the button and 99 hides it.
     */
    public void CheckDoubleAvailable()
    {//coh < betamt*2
        if (bjc.get_Betamt()*2 > bjc.get_chip_onhand()) ib_d1_double.setVisibility(View.INVISIBLE);
        else ib_d1_double.setVisibility(View.VISIBLE);
    }
    /**
     * Fills the shared panel: iv_is_split gets the named drawable. The yes/no form hides Continue
     * and blanks its image with one_pixel; the single-button form blanks yes and no instead and
     * hides their row, so only one set shows. The panel then fades in after cnt_t ms.
     */
    public void SetMsgYesNoContinueVisibility(String iv_is_name, Boolean IsYesNo, int cnt_t)
    {
        int getImgId1 = appContext.getResources().getIdentifier(iv_is_name, "drawable", appContext.getPackageName());
        iv_is_split.setImageResource(getImgId1);
        iv_is_split.setVisibility(View.VISIBLE);

        if (IsYesNo)
        {
            ib_continue.setVisibility(View.INVISIBLE);
            int getImgId22 = appContext.getResources().getIdentifier("one_pixel", "drawable", appContext.getPackageName());
            ib_continue.setImageResource(getImgId22);
            ib_continue.setBackgroundResource(getImgId22);

            int getImgId2 = appContext.getResources().getIdentifier("btn_yes1", "drawable", appContext.getPackageName());
            // The images depend on ib_d1_split_yes_no_status, so callers set it before calling.
            if(ib_d1_split_yes_no_status == 1) getImgId2 = appContext.getResources().getIdentifier("btn_rate_now", "drawable", appContext.getPackageName());
            ib_d1_split_yes.setImageResource(getImgId2);
            ib_d1_split_yes.setBackgroundResource(getImgId2);

            int getImgId3 = appContext.getResources().getIdentifier("btn_no1", "drawable", appContext.getPackageName());
            if(ib_d1_split_yes_no_status == 1) getImgId3 = appContext.getResources().getIdentifier("btn_rate_later1", "drawable", appContext.getPackageName());
            ib_d1_split_no.setImageResource(getImgId3);
            ib_d1_split_no.setBackgroundResource(getImgId3);

            ll_d1_split.setVisibility(View.VISIBLE);

        }
        else
        {
            int getImgId2 = appContext.getResources().getIdentifier("btn_continue", "drawable", appContext.getPackageName());
            ib_continue.setImageResource(getImgId2);
            ib_continue.setBackgroundResource(getImgId2);
            int getImgId22 = appContext.getResources().getIdentifier("one_pixel", "drawable", appContext.getPackageName());
            ib_d1_split_yes.setImageResource(getImgId22);
            ib_d1_split_yes.setBackgroundResource(getImgId22);
            int getImgId3 = appContext.getResources().getIdentifier("one_pixel", "drawable", appContext.getPackageName());
            ib_d1_split_no.setImageResource(getImgId3);
            ib_d1_split_no.setBackgroundResource(getImgId3);

            ib_continue.setVisibility(View.VISIBLE);
            ll_d1_split.setVisibility(View.INVISIBLE);
        }
        ahelp.AnimateFadeInOutRL(cnt_t, rl_d1_split, true);
    }
    /**
     * Removes the title bar and goes fullscreen; both must happen before setContentView.
     */
    public  void initWindow(){
            requestWindowFeature(Window.FEATURE_NO_TITLE);//This line code is used to hide tittle bar.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    /**
     * Reads the screen size in pixels by reflection on DisplayMetrics fields; on any of the caught
     * failures the trace prints and both sizes stay 0.
     */
    public  void checkDisplay(){
        //check display resolution
        DisplayMetrics dm = getResources().getDisplayMetrics();
        try {
            DetectedScreenWidth = DisplayMetrics.class.getField("widthPixels").getInt(dm);
            DetectedScreenHeight = DisplayMetrics.class.getField("heightPixels").getInt(dm);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }
    /**
     * Initialises Mobile Ads with the app id from resources, then loads a banner into adView.
     */
    public  void initAdview()
    {
        MobileAds.initialize(this, getResources().getString(R.string.app_id));
        adView = (AdView) this.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reopens the data source closed in onPause and reloads the player, table and chips.
        initSQLiteDB();
        // onPause stops the connectivity checks, so they start again here, cancelled first because
        // onCreate has already started them.
        InternetCountDownTimer.cancel();
        InternetCountDownTimer.start();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        // Closed here and reopened by initSQLiteDB in onResume.
        datasource.close();
        // The bonus timer is cancelled on pause so it cannot fire against a closed data source, and
        // so are the connectivity checks that would start it again.
        InternetCountDownTimer.cancel();
        if (IsStarted)
        {
            IsStarted = false;
            BonusCountDownTimer.cancel();
        }

        if (adView != null) { adView.pause(); }
        super.onPause();

        // Unless the player left to rate, pausing finishes the activity and ends the process, so
        // switching away leaves the game; IsRating allows a single pause for the store and is then
        // reset.
        if(!IsRating)
        {
            finish();
            System.exit(0);
        }
        else IsRating = false;
    }
    @Override
    public void onDestroy() {
        datasource.close();
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    /**
     * Reports whether the device has telephony; any exception gives false.
     */
    public Boolean CheckDeviceTelephony()
    {
        try{
            if (this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY))
                return true;
            else return false;
        }
        catch (Exception ex) {}
        return false;
    }

    /**
     * Plays sample i at the music stream's current volume as a fraction of its maximum: 6 of 15
     * gives 0.4 on both channels, with priority 1, no loop and normal rate.
     */
    public void PlaySound(int i)
    {

        float actualVolume = amanager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = amanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float volume = actualVolume / maxVolume;
        soundPool.play(i, volume, volume, 1, 0, 1f);
    }

    /**
     * SoundPool with up to 4 streams on the music stream; the map values are the ids load returns,
     * which are what play needs.
     */
    public void initSoundPool()
    {
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        soundPoolMap = new HashMap<Integer,Integer>();
        soundPoolMap.put(1, soundPool.load(appContext, R.raw.da_click, 1));
        soundPoolMap.put(2, soundPool.load(appContext, R.raw.small_bell_ringing, 1));
        soundPoolMap.put(3, soundPool.load(appContext, R.raw.horn, 1));
    }

    /**
     * Silent and vibrate ringer modes flip tmpIsSoundMute and record sound off; normal mode
     * records sound on. The state is stored, then UpdateSoundBtnImg shows and stores the matching
     * state.
     */
    public void GetSoundState()
    {
        AudioManager audioManager;
        audioManager = (AudioManager)appContext.getSystemService(Context.AUDIO_SERVICE);
        switch( audioManager.getRingerMode() ){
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
        UpdateSoundBtnImg();
    }

    /**
     * Shows a toast, picks the on or off button image, and stores 1 or 0 to match tmpIsSoundMute.
     */
    public void UpdateSoundBtnImg()
    {
        int tmpSoundBtnImg;
        if(tmpIsSoundMute)
        {
            Toast.makeText(getApplicationContext(), "Sound off", Toast.LENGTH_SHORT).show();
            tmpSoundBtnImg = appContext.getResources().getIdentifier("btn_sound_off", "drawable", appContext.getPackageName());
            oldplayer.set_sound_state("0");
            datasource.updatePlayerSound(1, "0");
        }
        else
        {
            Toast.makeText(getApplicationContext(), "Sound on", Toast.LENGTH_SHORT).show();
            tmpSoundBtnImg = appContext.getResources().getIdentifier("btn_sound_on", "drawable", appContext.getPackageName());
            oldplayer.set_sound_state("1");
            datasource.updatePlayerSound(1, "1");
        }
        ib_sound_on_off.setImageResource(tmpSoundBtnImg);
    }

    /**
     * Muted sets the music stream to 0; unmuted sets it to four fifths of the maximum in integer
     * math, so a maximum of 15 gives 60/5 = 12.
     */
    public void setSound()
    {
        if(!tmpIsSoundMute) maxVolume_STREAM_MUSIC = amanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 4/5;
        else maxVolume_STREAM_MUSIC = 0;

            amanager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    maxVolume_STREAM_MUSIC,
                    AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
    }

    /**
     * The flag flips first, because both the button image and the volume read it.
     */
    public void Perform_sound_on_off()
    {
        tmpIsSoundMute = !tmpIsSoundMute;
        UpdateSoundBtnImg();
         setSound();
    }
    /**
     * Replaces the view's layout params with new RelativeLayout params of the given pixel size;
     * the new params carry no layout rules.
     */
    public void SetProgressBar(ImageView imageView, int width, int high )
    {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, high);
        imageView.setLayoutParams(params);
    }

    CountDownTimer BonusCountDownTimer;
    /**
     * Counts down 300000 ms in 1-second ticks, showing the minutes and seconds left. At the end it
     * adds 100 chips, stores them, shows the bonus notice and starts itself again, so a bonus
     * follows each full cycle until cancelled.
     */
    public void StartBonusCountDownTimer()
    {
        BonusCountDownTimer = new CountDownTimer(300000, 1000) {
            @SuppressLint("DefaultLocale")
            public void onTick(long millisUntilFinished) {
                String FORMAT = "%02d:%02d";
                // Minutes are taken within the hour and seconds within the minute: 125000 ms left
                // shows 02:05.
                tv_bonus_timer.setText("Next Bonus: " + String.format(FORMAT,
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
            }

            public void onFinish() {
                ahelp.NumberAnimation(tv_chip_onhand, bjc.get_chip_onhand(),
                        bjc.get_chip_onhand() + 100,
                        "", "");
                bjc.set_chip_onhand(bjc.get_chip_onhand() + 100);

                oldplayer.set_user_chip_on_hand(String.valueOf(bjc.get_chip_onhand()));
                datasource.updatePlayerChipOnHand(1, String.valueOf(bjc.get_chip_onhand()), oldplayer.get_remark01());
                ShowLittleMessage("is_time_bonus");
                BonusCountDownTimer.start();
            }
        }.start();
    }

    public void StartInternetCountDownTimer()
    {
        // This timer checks connectivity once a second. Because onFinish restarts it, the checks
        // keep running until onPause cancels them; onResume starts them again.
        InternetCountDownTimer = new CountDownTimer(300000, 1000) {
            public void onTick(long millisUntilFinished) {

                CheckInternetConnection();
            }

            public void onFinish() {
                InternetCountDownTimer.start();
            }
        }.start();
    }

    /**
     * Online hides the warning and starts the bonus timer if it is not running; offline shows the
     * warning, hides the countdown and cancels the timer, so after a reconnect the countdown
     * starts again from 300000 ms.
     */
    public void CheckInternetConnection()
    {
        if(isNetworkAvailable())
        {
            int getImgId = appContext.getResources().getIdentifier("one_pixel", "drawable", appContext.getPackageName());
            iv_is_internet.setImageResource(getImgId);
            iv_is_internet.setVisibility(View.INVISIBLE);

            tv_bonus_timer.setVisibility(View.VISIBLE);
            if (!IsStarted)
            {
                IsStarted = true;
                StartBonusCountDownTimer();
            }
        }
        else
        {
            int getImgId = appContext.getResources().getIdentifier("is_no_internet", "drawable", appContext.getPackageName());
            iv_is_internet.setImageResource(getImgId);
            iv_is_internet.setVisibility(View.VISIBLE);

            tv_bonus_timer.setVisibility(View.INVISIBLE);
            if(IsStarted)
            {
                IsStarted = false;
                BonusCountDownTimer.cancel();
            }
        }
    }
    /**
     * True only when an active network exists and is connected or connecting; no active network
     * gives false.
     */
    private Boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Places a stake for deck 1, or for any other number deck 2: the stake is the current bet, the
     * chips drop by it, remark01 grows by it and row 1 is stored. With a bet of 20 and 500 chips,
     * the chips become 480. The deck 2 path also redraws both hand totals.
     */
    public void ShowTableItem(ImageView iv, int deck_number)
    {
        iv.setVisibility(View.VISIBLE);

        if(deck_number==1)
        {
            tv_d1_chip_bet.setVisibility(View.VISIBLE);
            iv_d1_chip_bet_bg.setVisibility(View.VISIBLE);
            bjc.set_ChipBet_d1(bjc.get_Betamt());
            ahelp.NumberAnimation(tv_d1_chip_bet, 0, bjc.get_ChipBet_d1(),"","");
            ahelp.NumberAnimation(tv_chip_onhand, bjc.get_chip_onhand(), bjc.get_chip_onhand() - bjc.get_ChipBet_d1(),"","");
            bjc.set_chip_onhand(bjc.get_chip_onhand()-bjc.get_ChipBet_d1());
            oldplayer.set_remark01(String.valueOf(Integer.parseInt(oldplayer.get_remark01()) + bjc.get_ChipBet_d1()));
            oldplayer.set_user_chip_on_hand(String.valueOf(bjc.get_chip_onhand()));
            datasource.updatePlayerChipOnHand(1, oldplayer.get_user_chip_on_hand(), oldplayer.get_remark01());

        }
        else//d2
        {
            tv_d2_chip_bet.setVisibility(View.VISIBLE);
            iv_d2_chip_bet_bg.setVisibility(View.VISIBLE);
            bjc.set_ChipBet_d2(bjc.get_Betamt());
            ahelp.NumberAnimation(tv_d2_chip_bet, 0, bjc.get_ChipBet_d2(),"","");
            ahelp.NumberAnimation(tv_chip_onhand, bjc.get_chip_onhand(), bjc.get_chip_onhand() - bjc.get_ChipBet_d2(),"","");
            bjc.set_chip_onhand(bjc.get_chip_onhand()-bjc.get_ChipBet_d2());
            oldplayer.set_remark01(String.valueOf(Integer.parseInt(oldplayer.get_remark01()) + bjc.get_ChipBet_d2()));
            oldplayer.set_user_chip_on_hand(String.valueOf(bjc.get_chip_onhand()));
            datasource.updatePlayerChipOnHand(1, oldplayer.get_user_chip_on_hand(), oldplayer.get_remark01());

            ahelp.AnimateTheTotalDeckValue(CardAnimTime, bjc.get_d1_CardTotal(),
                    CardTotal_Images[bjc.get_d1_CardTotal()- 1], iv_d1_total, appContext);
            ahelp.AnimateTheTotalDeckValue(CardAnimTime, bjc.get_d2_CardTotal(),
                    CardTotal_Images[bjc.get_d2_CardTotal()- 1], iv_d2_total, appContext);
        }
    }

    /**
     * Slides the notice in with an offset of minus half the screen width, then slides it back out
     * after CardAnimTime*10, which is 5000 ms.
     */
    public  void ShowLittleMessage(String pic_name)
    {
        int getMsgImgId = appContext.getResources().getIdentifier(pic_name, "drawable", appContext.getPackageName());
        iv_message.setImageResource(getMsgImgId);
        iv_message.setVisibility(View.VISIBLE);

        ahelp.AnimateSideInOutRL(CardAnimTime, rl_message, true, -DetectedScreenWidth/2, 0, 0, 0, CardAnimTime);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ahelp.AnimateSideInOutRL(CardAnimTime, rl_message, false, 0, -DetectedScreenWidth/2, 0, 0, CardAnimTime);
            }
        }, CardAnimTime * 10);
    }
    /**
     * Current time as day/month/year with a 24-hour clock, in the default locale.
     */
    private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "dd/MM/yyyy HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }
    /**
     * Returns the secure-settings ANDROID_ID string for this device.
     */
    public String get_phone_android_id() {
        return Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);

    }
    /**
     * With too few chips, shows the buy prompt. Otherwise, when the bet is more than a quarter of
     * the chips, the bet becomes that quarter rounded to tens if it is under the table maximum, or
     * the table maximum if not, and the result is displayed.
     */
    public void CheckCOHAndBetAmtAdjusted()
    {
        if(!IsEnoughChips())
        {
            InformBuyChips(CardAnimTime*2);
        }
        else
        {
            if (bjc.get_Betamt() * 4 > bjc.get_chip_onhand())
            {
                if (bjc.get_chip_onhand() / 4 < AllConstants.table_required_level_and_min_chip_bet [bjc.table_index][2])
                {
                    // round a quarter of the chips on hand to the nearest ten
                    int temp_coh = bjc.get_chip_onhand() / 4;
                    // A units digit above 5 rounds up and 5 or less rounds down: 1064 chips gives
                    // 266, so 270; 1020 gives 255, so 250.
                    if (temp_coh % 10 > 5)
                    {
                        temp_coh = temp_coh / 10 * 10 + 10;
                        bjc.set_Betamt(temp_coh);
                    }
                    else
                    {
                        temp_coh = temp_coh / 10 * 10 ;
                        bjc.set_Betamt(temp_coh);
                    }
                }
                else{
                    bjc.set_Betamt(AllConstants.table_required_level_and_min_chip_bet [bjc.table_index][2]);
                }
            }
            tv_bet_amt.setText(ahelp.Spacer(bjc.get_Betamt()));
        }
    }
    public  void CheckWelcomeBack()
    {
        oldplayer.get_user_last_login();
    }
    /**
     * Builds an interstitial for the ad unit id from resources; its listener requests the next ad
     * when one closes, so one stays ready.
     */
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
                loadInterstitial();
            }
        });
        return  interstitialAd;
    }
    private InterstitialAd mInterstitialAd;
    /**
     * Shows the ad if one is loaded; otherwise it creates a new one and requests it, so that tap
     * shows nothing.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            mInterstitialAd = newInterstitialAd();
            loadInterstitial();
        }
    }
    /**
     * Load an ad.
     */
    private void loadInterstitial() {
        // Requests into whatever mInterstitialAd holds now, so the field must be set first, as
        // onCreate does.
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }
    /**
     * Dialog text comes from row 2 of AllConstants.dialog_main_ads; positive shows the
     * interstitial and negative does nothing.
     */
    public void Watch_ads_alert1()
    {
        new MaterialDialog.Builder(this)
                .title(AllConstants.dialog_main_ads [2][0])
                .content(AllConstants.dialog_main_ads [2][1])
                .positiveText(AllConstants.dialog_main_ads [2][2])
                .iconRes(R.drawable.alert_icon2)
                .titleColorRes(R.color.yellow)

                .contentColor(Color.WHITE)
                .dividerColorRes(R.color.purple)
                .backgroundColorRes(R.color.colorPrimaryDark)
                .positiveColorRes(R.color.yellow)
                .neutralColorRes(R.color.red)
                .negativeColorRes(R.color.yellow)
                .widgetColorRes(R.color.red)
                .buttonRippleColorRes(R.color.red)

                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        showInterstitial();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                    }
                })
                .show();
    }

    /**
     * The shoe text is computed as the dialog is built, so it reflects the cards dealt at the
     * moment of the tap.
     */
    public void show_stat_alert()
    {
        new MaterialDialog.Builder(this)
                .title("Cards in the shoe:\ncount [probability]")
                .content(cards_in_box())
                .positiveText("OK")
                .iconRes(R.drawable.btn_stat_1)
                .titleColorRes(R.color.yellow)
                .contentColor(Color.WHITE)
                .dividerColorRes(R.color.purple)
                .backgroundColorRes(R.color.colorPrimaryDark)
                .positiveColorRes(R.color.yellow)
                .neutralColorRes(R.color.red)
                .negativeColorRes(R.color.yellow)
                .widgetColorRes(R.color.red)
                .buttonRippleColorRes(R.color.red)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                    }
                })
                .show();
    }

    public  void KeepScreenOn()
    {
    }

    /**
     * Shows a spinner that cannot be cancelled as soon as it is constructed, before execute; the
     * background step sleeps 5 seconds and onPostExecute closes the spinner.
     */
    private class MyLoadTask extends AsyncTask<Object, Void, String> {
        private ProgressDialog dialog;
        public MyLoadTask(SinglePlayerActivity activity)
        {  dialog = new ProgressDialog(activity, R.style.MyTheme);
            dialog.setCancelable(false);
            dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
                dialog.show();
        }
        @Override
        protected void onPreExecute() {

        }
        @Override
        protected String doInBackground(Object... params) {

            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return "test";
        }
        @Override
        protected void onPostExecute(String result) {
            if (dialog.isShowing()) { dialog.dismiss();
            }
        }
    }

    /**
     * Posts the player record as form fields on a background thread and logs the reply; exceptions
     * are logged and the task returns null.
     */
    public class AsyncInvokeURLTask extends AsyncTask<String, String, String> {
        protected Context applicationContext;
        /**
         * Ten seconds, applied to the connection and socket timeouts in httpParams.
         */
        int TIMEOUT_MILLISEC = 10000;  // = 10 seconds
        String responseBody = null;
        @Override
        protected void onPreExecute() { Log.e("onPreExecute", "onPreExecute"); }

        @Override
        protected String doInBackground(String... params) {
            Log.e("doInBackground", "doInBackground");
            try {
                HttpParams httpParams = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT_MILLISEC); // url connection time out
                HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MILLISEC); //http conn time out

                HttpParams params01 = new BasicHttpParams();
                params01.setParameter("user","1");
                HttpClient httpClient = new DefaultHttpClient(params01);

                HttpPost httpPost = new HttpPost("http://backend.example/apps/bj21/addrec1.php");

                try {
                    Log.e("try", "inside try");

                    ResponseHandler<String> responseHandler = new BasicResponseHandler();
                    // The 2 is only an initial capacity; the list grows to hold all 23 fields.
                    List<NameValuePair> nameValuePairs = new ArrayList<>(2);
                    // Each field is read from oldplayer on the background thread when the request
                    // is sent, not when the task is created.
                    nameValuePairs.add(new BasicNameValuePair("device_id", oldplayer.get_device_id()));
                    nameValuePairs.add(new BasicNameValuePair("user_level", oldplayer.get_user_level()));
                    nameValuePairs.add(new BasicNameValuePair("user_level_progress", oldplayer.get_user_level_progress()));
                    nameValuePairs.add(new BasicNameValuePair("user_coh", oldplayer.get_user_chip_on_hand()));
                    nameValuePairs.add(new BasicNameValuePair("user_last_login", oldplayer.get_user_last_login()));
                    nameValuePairs.add(new BasicNameValuePair("user_rate", oldplayer.get_user_rate()));
                    nameValuePairs.add(new BasicNameValuePair("user_rate_level", oldplayer.get_user_level()));
                    nameValuePairs.add(new BasicNameValuePair("card_back", oldplayer.get_card_back()));
                    nameValuePairs.add(new BasicNameValuePair("deck_color", oldplayer.get_deck_color()));
                    nameValuePairs.add(new BasicNameValuePair("sound_state", oldplayer.get_sound_state()));
                    nameValuePairs.add(new BasicNameValuePair("nick_name", oldplayer.get_nick_name()));
                    nameValuePairs.add(new BasicNameValuePair("face_icon", oldplayer.get_face_icon()));
                    nameValuePairs.add(new BasicNameValuePair("level_unlocked", oldplayer.get_level_unlocked()));
                    nameValuePairs.add(new BasicNameValuePair("remark01", oldplayer.get_remark01()));
                    nameValuePairs.add(new BasicNameValuePair("remark02", oldplayer.get_remark02()));
                    nameValuePairs.add(new BasicNameValuePair("remark03", oldplayer.get_remark03()));
                    nameValuePairs.add(new BasicNameValuePair("remark04", oldplayer.get_remark04()));
                    nameValuePairs.add(new BasicNameValuePair("remark05", oldplayer.get_remark05()));
                    nameValuePairs.add(new BasicNameValuePair("remark06", oldplayer.get_remark06()));
                    nameValuePairs.add(new BasicNameValuePair("remark07", oldplayer.get_remark07()));
                    nameValuePairs.add(new BasicNameValuePair("remark08", oldplayer.get_remark08()));
                    nameValuePairs.add(new BasicNameValuePair("remark09", oldplayer.get_remark09()));
                    nameValuePairs.add(new BasicNameValuePair("new_player", oldplayer.get_new_player()));

                    // The pairs are form-encoded into the request body before execute.
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));


                    // Execute HTTP Post Request
                    responseBody = httpClient.execute(httpPost, responseHandler);
                    // BasicResponseHandler returns the body as a string and throws for error
                    // status codes, which end up in the catches below.
                    Log.e("try",responseBody);
                }
                catch (ClientProtocolException e)
                { Log.e("ClientProtocolException", "ClientProtocolException e");
                    e.printStackTrace();
                }
                catch (IOException e)
                { Log.e("IOException e", "IOException e");
                    e.printStackTrace(); }
            }
            catch (Throwable t)
            { Log.e("Request failed:",  t.toString());}
            // The response is only logged; onPostExecute receives null.
            return null;
        }
        @Override
        protected void onPostExecute(String result) { Log.e("onPostExecute", "onPostExecute"); }
        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }



}
