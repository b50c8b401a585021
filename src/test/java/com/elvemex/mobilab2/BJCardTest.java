/*
 * Tests for BJCard that stack the top of the shoe so each round's cards are known, then deal, hit,
 * split and stand and check totals, messages and payouts. Cards leave the shoe as player, dealer,
 * player, dealer, then hits in order. Other tests cover the reshuffle point, level progress and
 * the bet steps.
 */
package com.elvemex.mobilab2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BJCardTest {
    private BJCard bj = new BJCard();

    // A fresh shoe topped with cards of these ranks (1 ace .. 13 king), the suits in turn, and a
    // stake of 20 out of 500 chips taken as the activity does before it deals.
    private void shoe(int... ranks) {
        bj = new BJCard();
        // Row index is suit times 13 plus rank minus 1, suits cycling clubs, diamonds, hearts,
        // spades; for example ranks 1 then 10 give rows 0 and 22. Cards past the list stay as the
        // constructor shuffled them.
        for (int i = 0; i < ranks.length; i++) bj.card_hit[i] = (i % 4) * 13 + ranks[i] - 1;
        bj.set_ChipBet_d1(20);
        bj.set_chip_onhand(480);
    }

    @Test
    public void acesCountElevenUnlessThatBusts() {
        // Ace plus six is 17; a hit of 9 makes 26, so the ace drops to 1 for 16, then a 5 makes
        // 21.
        shoe(1, 10, 6, 9, 9, 5); // player A 6, dealer 10 9
        bj.deal_d1_d3();
        assertEquals(17, bj.get_d1_CardTotal());
        assertEquals(10, bj.get_d3_CardTotal()); // the hole card is not counted yet
        bj.Hit_card();
        assertEquals(16, bj.get_d1_CardTotal());
        bj.Hit_card();
        assertEquals(21, bj.get_d1_CardTotal());
        shoe(1, 5, 1, 6); // two aces: 11 + 1
        bj.deal_d1_d3();
        assertEquals(12, bj.get_d1_CardTotal());
    }

    @Test
    public void dealerDrawsToSeventeenThenTotalsCompare() {
        // Dealer 16 is below 17, so the 2 is drawn for 18 against the player's 18: the push hands
        // back the 20 stake.
        shoe(10, 10, 8, 6, 2, 5); // player 18, dealer 16 draws 2
        bj.deal_d1_d3();
        bj.Stand_deck();
        assertEquals(3, bj.get_CurrentCard_d3());
        assertEquals(18, bj.get_d3_CardTotal());
        assertEquals(BJCard.MSG_PUSH, bj.get_d1_message());
        assertEquals(20, bj.get_ChipBet_d1_win());

        shoe(10, 10, 9, 6, 10); // dealer 16 draws 10 and busts
        bj.deal_d1_d3();
        bj.Stand_deck();
        assertEquals(BJCard.MSG_WIN, bj.get_d1_message());
        assertEquals(BJCard.MSG_BUST, bj.get_d3_message());
        assertEquals(40, bj.get_ChipBet_d1_win());

        shoe(10, 10, 7, 8); // player 17 below dealer 18
        bj.deal_d1_d3();
        bj.Stand_deck();
        assertEquals(2, bj.get_CurrentCard_d3());
        assertEquals(BJCard.MSG_LOSE, bj.get_d1_message());
        assertEquals(0, bj.get_ChipBet_d1_win());
    }

    @Test
    public void blackjackSettlesAtOnceAndPaysThreeToTwo() {
        shoe(1, 9, 13, 7);
        bj.deal_d1_d3();
        assertTrue(bj.get_IsBlackjack_d1());
        assertEquals(BJCard.MSG_BLACKJACK, bj.get_d1_message());
        // Settled at the deal: 20 + 20 * 3 / 2 = 50, and the dealer total now counts both cards, 9
        // + 7.
        assertEquals(50, bj.get_ChipBet_d1_win());
        assertEquals(16, bj.get_d3_CardTotal());

        shoe(10, 1, 9, 12); // the dealer's blackjack beats 19
        bj.deal_d1_d3();
        assertTrue(bj.get_IsBlackjack_d3());
        assertEquals(BJCard.MSG_LOSE, bj.get_d1_message());
        assertEquals(BJCard.MSG_BLACKJACK, bj.get_d3_message());
        assertEquals(0, bj.get_ChipBet_d1_win());

        shoe(1, 1, 10, 10); // both: push
        bj.deal_d1_d3();
        assertEquals(BJCard.MSG_PUSH, bj.get_d1_message());
        assertEquals(20, bj.get_ChipBet_d1_win());
    }

    @Test
    public void bustLosesAndTheDealerDrawsNothing() {
        shoe(10, 10, 6, 6, 10);
        bj.deal_d1_d3();
        bj.Hit_card();
        bj.Stand_deck();
        assertEquals(26, bj.get_d1_CardTotal());
        assertEquals(2, bj.get_CurrentCard_d3());
        assertEquals(BJCard.MSG_BUST, bj.get_d1_message());
        assertEquals(0, bj.get_ChipBet_d1_win());
    }

    @Test
    public void splitPlaysBothHandsThenSettlesEach() {
        shoe(8, 10, 8, 7, 3, 10, 9); // player 8 8, dealer 17
        bj.deal_d1_d3();
        assertTrue(bj.get_IsShowSplit());
        // The second 8 becomes hand 2 and each hand totals 8; the test stakes hand 2 itself since
        // split_card does not.
        bj.split_card();
        bj.set_ChipBet_d2(20);
        assertEquals(bj.d1_card[0][1], bj.d2_card[0][0]);
        assertEquals(8, bj.get_d2_CardTotal());
        bj.Hit_card();
        bj.Hit_card();
        bj.Stand_deck(); // ends hand 1 only
        assertEquals(BJCard.MSG_NONE, bj.get_d1_message());
        bj.set_CurrentActiveDeck(2);
        // Hand 2 draws 9 for 17 while hand 1 holds 8, 3, 10 for 21; the dealer stands on 17, so
        // hand 1 wins 40 and hand 2 pushes 20.
        bj.Hit_card();
        bj.Stand_deck();
        assertEquals(BJCard.MSG_WIN, bj.get_d1_message());
        assertEquals(40, bj.get_ChipBet_d1_win());
        assertEquals(BJCard.MSG_PUSH, bj.get_d2_message());
        assertEquals(20, bj.get_ChipBet_d2_win());
        assertTrue(bj.get_IsShowMessage_d2());

        shoe(8, 10, 8, 7);
        bj.set_chip_onhand(10); // too few chips for a second stake
        bj.deal_d1_d3();
        assertFalse(bj.get_IsShowSplit());
    }

    @Test
    public void shoeIsReshuffledWhenFewerThanEighteenCardsAreLeft() {
        // Each deal takes four cards: eight use 32, the hit makes 33, and 51 - 33 = 18 is not
        // below 18, so the ninth deal runs on to 37.
        for (int i = 0; i < 8; i++) bj.deal_d1_d3();
        bj.Hit_card(); // 33 dealt, 18 left: no reshuffle
        bj.deal_d1_d3();
        assertEquals(37, bj.get_current_card_hit());
        BJCard fresh = new BJCard();
        for (int i = 0; i < 8; i++) fresh.deal_d1_d3();
        fresh.Hit_card();
        fresh.Hit_card(); // 34 dealt, 17 left
        // Here 51 - 34 = 17 triggers the reshuffle, which resets the position to 0 before four
        // cards are dealt.
        fresh.deal_d1_d3();
        assertEquals(4, fresh.get_current_card_hit());
        boolean[] seen = new boolean[52];
        for (int c : fresh.card_hit) seen[c] = true;
        for (boolean s : seen) assertTrue(s);
    }

    @Test
    public void aWholeLevelRaisesTheLevelAndKeepsTheRest() {
        bj.set_CurrentLevelProgress(0.5);
        // 0.5 gives rounded 6000 / 10000, so progress becomes 0.6 with no level change.
        bj.UpdateLevelProgress();
        assertEquals(0.6, bj.get_CurrentLevelProgress(), 1e-9);
        assertFalse(bj.IsLevelUpgrade);
        bj.set_CurrentLevelProgress(0.95);
        // 0.95 gives rounded 9500 + 1000 over 10000, which is 1.05, so the level goes from 1 to 2
        // and 0.05 is kept.
        bj.UpdateLevelProgress();
        assertEquals(2, bj.get_CurrentLevel());
        assertEquals(0.05, bj.get_CurrentLevelProgress(), 1e-9);
        assertTrue(bj.IsLevelUpgrade);
    }

    // Sets the chips and the bet at a table of 20 to 200, steps the bet and checks the status.
    private void bet(boolean up, int coh, int from, int to, int status) {
        bj.Min_bet_amt = 20;
        bj.Max_bet_amt = 200;
        bj.set_chip_onhand(coh);
        bj.set_Betamt(from);
        assertEquals(to, up ? bj.BetUp() : bj.BetDown());
        assertEquals(to, bj.get_Betamt());
        assertEquals(status, bj.BetAmtStatus);
    }

    @Test
    public void betStepsReportWhatHeldThem() {
        bet(true, 1000, 20, 40, 0);
        bet(true, 100, 100, 100, 1); // cannot cover 120
        // 400 chips: 110 * 4 = 440 is over 400 and 400 / 4 = 100 is under the 200 maximum, so the
        // bet becomes 100.
        bet(true, 400, 90, 100, 2); // capped at a quarter of the chips
        bet(true, 80, 20, 20, 3); // four table minimums or less
        bet(true, 2000, 200, 200, 4); // table maximum
        bet(false, 1000, 60, 40, 0);
        bet(false, 1000, 20, 20, 5); // table minimum
    }
}
