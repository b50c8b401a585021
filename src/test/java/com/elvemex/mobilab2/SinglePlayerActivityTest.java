/*
 * Plays rounds of the single-player game at the green table, table index 0, with a stacked shoe.
 * It checks chips in the saved row, the timed bonuses and the bet controls. start stores a player
 * with the given chips and first-game flag, launches the game with the table extras and idles two
 * seconds. click taps a view and idles 2.5 seconds, so the screen's timed steps have run before
 * any assertion. shoe uses reflection to write card indices into the private bjc card_hit array,
 * which fixes the order of the next cards.
 */
package com.elvemex.mobilab2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

// SinglePlayerActivity ends the process when paused: no test pauses it or confirms its exit.
@RunWith(RobolectricTestRunner.class)
public class SinglePlayerActivityTest {
    /**
     * Kept so the rating test can pause and resume the running activity.
     */
    private ActivityController<SinglePlayerActivity> controller;
    private SinglePlayerActivity game;

    @Before
    public void setUp() {
        TestSupport.online();
    }

    private void start(boolean firstGame, int chips) {
        TestSupport.player("000000", chips, 1, firstGame);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SinglePlayerActivity.class)
                .putExtra("table_index", "0").putExtra("from_activity", "MainMenuActivity");
        controller = Robolectric.buildActivity(SinglePlayerActivity.class, i).setup();
        game = controller.get();
        TestSupport.idle(2000);
    }

    private void click(int id) {
        game.findViewById(id).performClick();
        TestSupport.idle(2500);
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    // Tops the shoe with cards of these ranks (1 ace .. 13 king), the suits in turn.
    private void shoe(int... ranks) throws Exception {
        Field f = SinglePlayerActivity.class.getDeclaredField("bjc");
        f.setAccessible(true);
        int[] hit = ((BJCard) f.get(game)).card_hit;
        // Index = suit × 13 + rank − 1, with the suit cycling 0 to 3 by position. For example,
        // rank 10 at position 1 gives 13 + 9 = 22. Entries after ranks.length are left as they
        // were.
        for (int i = 0; i < ranks.length; i++) hit[i] = (i % 4) * 13 + ranks[i] - 1;
    }

    @Test
    public void aRoundDealtHitAndStoodPaysTheWinAndSavesIt() throws Exception {
        start(false, 500);
        // Cards alternate player then dealer: player 10, dealer 10, player 5, dealer 7, and the
        // hit draws 4.
        shoe(10, 10, 5, 7, 4); // player 10 5 then 4: 19; dealer 17
        click(R.id.ib_deal);
        // Dealing takes the 20 stake from the row at once, before the hand is played.
        assertEquals("480", TestSupport.row().get_user_chip_on_hand());
        click(R.id.ib_d1_hit);
        click(R.id.ib_d1_stand);
        TestSupport.idle(2000);
        Player p = TestSupport.row();
        // A win returns the stake and pays even money: 480 + 40 = 520.
        assertEquals("520", p.get_user_chip_on_hand());
        assertEquals("20", p.get_remark01());
        assertEquals("40", p.get_remark02());
        assertEquals("1", p.get_level_unlocked());
        assertEquals(0.1, Double.parseDouble(p.get_user_level_progress()), 1e-9);
        assertEquals("520", text(R.id.tv_chip_onhand));
        assertEquals(View.VISIBLE, game.findViewById(R.id.rl_deal_bet).getVisibility());
    }

    @Test
    public void surrenderHandsBackHalfTheStake() throws Exception {
        start(false, 500);
        shoe(10, 10, 6, 7);
        click(R.id.ib_deal);
        click(R.id.ib_d1_surrender);
        // Surrender hands back half the 20 stake: 500 − 20 + 10 = 490.
        assertEquals("490", TestSupport.row().get_user_chip_on_hand());
    }

    @Test
    public void doublingTheSplitHandToTwentyOneSettlesTheRoundOnce() throws Exception {
        start(false, 500);
        // player 8 8 split; hand 1 gets 10 (18); hand 2 gets 3, doubles on 10 (21); dealer 17
        shoe(8, 10, 8, 7, 10, 3, 10);
        click(R.id.ib_deal);
        click(R.id.ib_d1_split_yes);
        click(R.id.ib_d1_stand);
        click(R.id.ib_d2_double);
        // Each split hand is staked 20 and the double adds 20 more: 500 − 60 = 440.
        assertEquals("440", TestSupport.row().get_user_chip_on_hand());
        TestSupport.idle(5000);
        assertEquals("560", TestSupport.row().get_user_chip_on_hand()); // 440 + 40 + 80
        // Five more seconds must leave the total unchanged, so the round is paid only once.
        TestSupport.idle(5000);
        assertEquals("560", TestSupport.row().get_user_chip_on_hand());
    }

    @Test
    public void betStepsKeepToTheTableLimitsAndAQuarterOfTheChips() {
        start(false, 2000); // green table: 20 to 200
        click(R.id.ib_maxbet); // a quarter would be 500
        assertEquals("200", text(R.id.tv_bet_amt));
        // Ten more steps up from 200 leave the bet at the table maximum.
        for (int i = 0; i < 10; i++) game.findViewById(R.id.ib_bet_up).performClick();
        assertEquals("200", text(R.id.tv_bet_amt));
        assertEquals("Max bet amount of current table is 200", ShadowToast.getTextOfLatestToast());
        // Steps are 20 chips (125 to 145 below), so ten steps down would pass the minimum. The bet
        // stops at 20.
        for (int i = 0; i < 10; i++) game.findViewById(R.id.ib_bet_down).performClick();
        assertEquals("20", text(R.id.tv_bet_amt));
        assertEquals("Min bet amount of current table is 20", ShadowToast.getTextOfLatestToast());

        // With 500 chips, a quarter is 125. That is a tighter cap than the table maximum of 200.
        start(false, 500);
        click(R.id.ib_maxbet);
        assertEquals("125", text(R.id.tv_bet_amt));
        click(R.id.ib_bet_up); // 145 passes a quarter of 500: held there with the max-bet notice
        assertEquals("125", text(R.id.tv_bet_amt));
        // The max-bet notice shows through the rl_d1_split panel together with the continue
        // button.
        assertEquals(View.VISIBLE, game.findViewById(R.id.rl_d1_split).getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(R.id.ib_continue).getVisibility());
    }

    @Test
    public void doubleAndDealWaitForChipsThatCoverTheStake() throws Exception {
        start(false, 500);
        click(R.id.ib_maxbet); // 125
        // Each of the first three rounds deals player 10 and 7 against a dealer ace and king. The
        // fourth deals player 10 and 6 against dealer 10 and 7.
        shoe(10, 1, 7, 13, 10, 1, 7, 13, 10, 1, 7, 13, 10, 10, 6, 7); // three dealer blackjacks, then 16
        for (int round = 0; round < 3; round++) {
            click(R.id.ib_deal);
            TestSupport.idle(2000);
        }
        // Three lost stakes of 125 leave 500 − 375 = 125.
        assertEquals("125", TestSupport.row().get_user_chip_on_hand());
        click(R.id.ib_deal);
        // The whole 125 is staked, so no chips are left to cover a double.
        assertEquals(View.INVISIBLE, game.findViewById(R.id.ib_d1_double).getVisibility());
        click(R.id.ib_d1_stand); // 16 loses to 17
        TestSupport.idle(2000);
        // With 0 chips the tap starts no round, and the rl_d1_split panel offers the chip shop.
        click(R.id.ib_deal);
        assertEquals("0", TestSupport.row().get_user_chip_on_hand());
        assertEquals(View.VISIBLE, game.findViewById(R.id.rl_d1_split).getVisibility()); // buy chips
    }

    @Test
    public void firstGameWelcomeContinuePaysTwoHundredFifty() {
        start(true, 500);
        assertEquals(View.VISIBLE, game.findViewById(R.id.ib_continue).getVisibility());
        click(R.id.ib_continue);
        // The welcome's continue pays 250 (500 becomes 750) and stores new_player as 1.
        assertEquals("750", TestSupport.row().get_user_chip_on_hand());
        assertEquals("1", TestSupport.row().get_new_player());
    }

    @Test
    public void timeBonusPaysOneHundredAfterFiveMinutesOnline() {
        start(false, 500);
        assertEquals(View.VISIBLE, game.findViewById(R.id.tv_bonus_timer).getVisibility());
        // At 295 seconds the bonus is not yet paid. Five more seconds, 300 in all, pay 100.
        TestSupport.idle(295000);
        assertEquals("500", TestSupport.row().get_user_chip_on_hand());
        TestSupport.idle(5000);
        assertEquals("600", TestSupport.row().get_user_chip_on_hand());
    }

    @Test
    public void timeBonusWaitsWhileTheGameIsPausedForRatingAndGoesOnWhenItResumes() {
        start(false, 500);
        // Calls the rating prompt directly. Its yes answer is the ib_d1_split_yes button tapped
        // next.
        game.InformRateAndBonus(0);
        click(R.id.ib_d1_split_yes); // rate now: the store opens and the game is paused, not ended
        controller.pause();
        // 301 seconds while paused is more than the 300 the bonus needs, yet nothing is paid, so
        // the timer stops during the pause.
        TestSupport.idle(301000);
        assertEquals("500", TestSupport.row().get_user_chip_on_hand());
        controller.resume();
        // After resuming, another 301 seconds pays the 100 once.
        TestSupport.idle(301000);
        assertEquals("600", TestSupport.row().get_user_chip_on_hand());
    }

    @Test
    public void exitPromptNoKeepsTheGame() {
        start(false, 500);
        click(R.id.ib_exit);
        // The exit question reuses the rl_d1_split panel.
        assertEquals(View.VISIBLE, game.findViewById(R.id.rl_d1_split).getVisibility());
        click(R.id.ib_d1_split_no);
        assertFalse(game.isFinishing());
        assertEquals(View.INVISIBLE, game.findViewById(R.id.rl_d1_split).getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(R.id.rl_deal_bet).getVisibility());
    }
}
