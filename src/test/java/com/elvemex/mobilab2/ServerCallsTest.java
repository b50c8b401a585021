/*
 * Drives the main menu, My status and World ranking screens, plus JSONParser and MCrypt, against
 * the server that TestSupport.online returns. It checks what reaches the saved player row and the
 * views. AsyncTasks run inline on an executor, and each screen is then idled on the main looper so
 * the result handlers run before any assertion. tearDown clears the server's payment-hacked flag
 * and restores the bj21.server property, which one test points at a closed port.
 */
package com.elvemex.mobilab2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.NameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPowerManager;

import gameserver.GameServer;

/**
 * The game's calls to its server (register, daily and weekly bonus, update, My status, World ranking),
 * answered by the game-server stand-in from stubs/gameserver/players.csv.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {

    private final Animation_helper ahelp = new Animation_helper();
    /**
     * Set in setUp and used again in tearDown to undo the changes a test makes to the server and
     * to the system property.
     */
    private GameServer server;

    @Before
    public void setUp() {
        server = TestSupport.online();
        // the screens' AsyncTasks run as they are started; their onPostExecute runs on idle()
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    @After
    public void tearDown() {
        server.setPaymentHacked(false);
        // Without this reset, the closed-port address set by the JSON parser test would stay in
        // the property for later tests.
        System.setProperty("bj21.server", server.url());
    }

    private static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        // open returns only after this idle, so callers can read the saved row and the views right
        // away.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void firstStartRegistersThePlayerOnTheServer() {
        open(MainMenuActivity.class);

        Player p = TestSupport.row();
        // the next free id after the data file's 000101..000122
        assertTrue(p.get_user_id_server(), p.get_user_id_server().matches("\\d{6}"));
        assertTrue(Integer.parseInt(p.get_user_id_server()) > 122);
        assertTrue(p.get_user_last_login().matches("\\d\\d/\\d\\d/\\d{4} .*"));
        assertEquals("0", p.get_remark09());
    }

    @Test
    public void returningPlayerGetsDailyAndWeeklyBonusPaidSavedAndListed() {
        // Lucky: daily_day_diff 1, weekly_day_diff 7; top 20 ranks 5, 8, 10 and 6, not in chips won
        TestSupport.player("000107", 500, 1, false);
        MainMenuActivity menu = open(MainMenuActivity.class);

        // 500 chips plus a 2250 bonus gives 2750. The bonus is 250 daily plus four top-20 entries
        // of 500 each.
        assertEquals("2750", TestSupport.row().get_user_chip_on_hand());
        // The value lines are separated by newlines: 250, four times 500, and last the sum 2250
        // formatted by Spacer.
        assertEquals("\n250\n\n500\n500\n500\n500\n\n" + ahelp.Spacer(2250),
                menu.tv_logo_bonus_list_values.getText().toString());
        assertTrue(menu.tv_logo_bonus_list.getText().toString().startsWith("DAILY bonus:"));
        assertEquals("Chips on hand " + ahelp.Spacer(2750), menu.tv_logo_bonus_coh.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, menu.rl_logo_bonus.getVisibility());

        menu.ib_logo_continue.performClick();
        // Six seconds after continue is pressed, the bonus panel must be hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.INVISIBLE, menu.rl_logo_bonus.getVisibility());
    }

    @Test
    public void paymentHackedAnswerResetsChipsTo500() {
        TestSupport.player("000101", 9000, 1, false);
        // With the flag set, the server gives the payment-hacked answer. The menu then sets the
        // row back to 500 and shows a warning dialog.
        server.setPaymentHacked(true);
        open(MainMenuActivity.class);

        assertEquals("500", TestSupport.row().get_user_chip_on_hand());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith("Warning!"));
    }

    @Test
    public void myStatusShowsTheWorldRankingLines() {
        TestSupport.player("000107", 500, 1, false);
        ActivityController<MyStatusActivity> c = Robolectric.buildActivity(MyStatusActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MyStatusActivity status = c.get();

        // Only the tail is compared. Item [7] lists the same four ranks of player 000107 that the
        // bonus test pays for, then the wait for the weekly bonus.
        assertTrue(status.tv_my_status_list_details.getText().toString().endsWith("[7]\tYour world ranking:\n"
                + "\t\tWorld's top 5 in chips on hand.\n"
                + "\t\tWorld's top 8 in player level.\n"
                + "\t\tWorld's top 10 in # of rounds played.\n"
                + "\t\tWorld's top 6 in chips bet.\n"
                + "You can get Top Player Weekly bonus in 0 days."));

        c.pause().stop().destroy();
        // Closing My status must release its wake lock, just as the settings screen must.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void worldRankingFillsTheTopTwentyAndSwitchesSortOrder() {
        TestSupport.player("000101", 500, 1, false);
        WorldRankingActivity ranking = open(WorldRankingActivity.class);

        ListAdapter list = ranking.getListView().getAdapter();
        assertEquals(20, list.getCount());
        ItemDetails first = (ItemDetails) list.getItem(0);
        assertEquals("Ace", first.getNickName());
        // In the default order, the first row is Ace, with 95000 formatted by Spacer.
        assertEquals(ahelp.Spacer(95000), first.getValue());
        // The third row carries crown number 10 and the fourth carries 0.
        assertEquals(10, ((ItemDetails) list.getItem(2)).getCrownNumber());
        assertEquals(0, ((ItemDetails) list.getItem(3)).getCrownNumber());

        // wr_ib_3 switches to ordering by rounds played, as the Rounds: prefix of the new first
        // value shows.
        ranking.findViewById(R.id.wr_ib_3).performClick();
        // the new order is loaded, not shown yet: the list on screen keeps its rows
        assertEquals("Ace", ((ItemDetails) ranking.getListView().getAdapter().getItem(0)).getNickName());
        shadowOf(Looper.getMainLooper()).idle();
        first = (ItemDetails) ranking.getListView().getAdapter().getItem(0);
        assertEquals("Maverick", first.getNickName());
        assertEquals("Rounds: " + ahelp.Spacer(1200), first.getValue());
        // the earlier adapter still shows its own list
        assertEquals("Ace", ((ItemDetails) list.getItem(0)).getNickName());
    }

    @Test
    public void jsonParserGivesAnEmptyObjectWhenNothingAnswers() throws Exception {
        int port;
        // Binding to port 0 asks for a free loopback port. The socket closes at once, so nothing
        // listens there afterwards.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        // Points bj21.server at the closed port. The empty object asserted below is what the
        // parser returns when its request finds no listener.
        System.setProperty("bj21.server", "http://127.0.0.1:" + port);

        JSONObject json = new JSONParser().makeHttpRequest(
                "http://www.cardgames.example/apps/bj21/get_all_ranking.php", "GET", new ArrayList<NameValuePair>());
        assertEquals(0, json.length());
    }

    @Test
    public void mcryptOutputDecryptsToTheSpacePaddedText() throws Exception {
        // the key and IV the server shares
        Cipher aes = Cipher.getInstance("AES/CBC/NoPadding");
        // The test decrypts with its own AES/CBC cipher without padding, so the plaintext comes
        // back with whatever padding MCrypt added.
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec("bj21-mobilab2-k1".getBytes("UTF-8"), "AES"),
                new IvParameterSpec("bj21-mobilab2-v1".getBytes("UTF-8")));
        MCrypt mc = new MCrypt();

        // Text shorter than one 16-byte block is filled with spaces: 500 is followed by 13 spaces.
        assertEquals("500             ", new String(aes.doFinal(mc.encrypt("500")), "UTF-8"));
        // Exactly 16 bytes fill one block, so no spaces are added.
        assertEquals("0123456789abcdef", new String(aes.doFinal(mc.encrypt("0123456789abcdef")), "UTF-8"));
        // null encrypts as a single block of 16 spaces.
        assertEquals("                ", new String(aes.doFinal(mc.encrypt(null)), "UTF-8"));
        // One 16-byte block turns into 32 lowercase hex digits in bytesToHex.
        assertTrue(MCrypt.bytesToHex(mc.encrypt("500")).matches("[0-9a-f]{32}"));
    }
}
