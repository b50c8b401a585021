package com.elvemex.mobilab2;

import java.util.Random;

/**
 * The one-deck blackjack engine that SinglePlayerActivity drives: the shoe, the player's hand (d1),
 * the split hand (d2) and the dealer (d3), the payouts, the level progress and the bet steps.
 */
public class BJCard {
    // Message codes: indexes into initCardMessages().
    static final int MSG_NONE = 0, MSG_WIN = 1, MSG_LOSE = 2, MSG_PUSH = 3, MSG_BUST = 4, MSG_BLACKJACK = 5;
    // A hand holds at most 11 cards before it passes 21 (four aces, four twos, three threes).
    static final int MAX_CARDS = 11;

    /**
     * BetUp and BetDown step by Min_bet_amt and cap at Max_bet_amt; BetAmtStatus holds the code of
     * the last step.
     */
    public int Min_bet_amt, Max_bet_amt, table_index, BetAmtStatus;
    public boolean IsLevelUpgrade, IsSplit;
    // The shoe order: card_hit[i] is the initCards() row of the i-th card dealt.
    public int[] card_hit = new int[52];
    // Row 0 holds the initCards() rows of the cards in each hand, in the order dealt.
    public int[][] d1_card = new int[1][MAX_CARDS], d2_card = new int[1][MAX_CARDS], d3_card = new int[1][MAX_CARDS];

    /**
     * ChipBet_d1 and ChipBet_d2 are the stakes; the _win fields are the chips handed back at
     * settlement, stake included.
     */
    private int chip_onhand, Betamt, CurrentLevel = 1, ChipBet_d1, ChipBet_d2, ChipBet_d1_win, ChipBet_d2_win;
    private double CurrentLevelProgress;
    /**
     * CurrentActiveDeck is 1 or 2. Each CurrentCard_ count is both the number of cards in that
     * hand and its next free slot.
     */
    private int current_card_hit, CurrentCard_d1, CurrentCard_d2, CurrentCard_d3, CurrentActiveDeck = 1;
    private int d1_CardTotal, d2_CardTotal, d3_CardTotal, d1_message, d2_message, d3_message;
    private boolean IsStand_d1, IsStand_d2, IsBlackjack_d1, IsBlackjack_d3, IsShowSplit;
    private boolean IsShowMessage_d1, IsShowMessage_d2, IsShowMessage_d3;
    private final Random random = new Random();

    /**
     * card_hit must hold a full shuffled order before the first deal.
     */
    public BJCard() {
        shuffle();
    }

    /** Row r is suit r / 13 (c, d, h, s) and rank r % 13 + 1: {drawable, blackjack value, rank}. */
    public String[][] initCards() {
        String[][] cards = new String[52][3];
        for (int r = 0; r < 52; r++) {
            int rank = r % 13 + 1;
            cards[r][0] = "card_" + "cdhs".charAt(r / 13) + rank;
            cards[r][1] = String.valueOf(value(r));
            cards[r][2] = String.valueOf(rank);
        }
        return cards;
    }

    public String[] initCardTotalImages() {
        String[] totals = new String[31];
        for (int t = 1; t <= 31; t++) totals[t - 1] = "total_" + t;
        return totals;
    }

    public String[] initCardMessages() {
        return new String[] {"one_pixel", "msg_win", "msg_lose", "msg_push", "msg_bust", "msg_blackjack"};
    }

    public String[][] initCardsImageView() {
        String[][] slots = new String[3][MAX_CARDS];
        for (int d = 0; d < 3; d++)
            for (int c = 0; c < MAX_CARDS; c++) slots[d][c] = "iv_d" + (d + 1) + "_c" + (c + 1);
        return slots;
    }

    /**
     * Fisher-Yates over 52 cards, so every card appears exactly once; dealing restarts at position
     * 0.
     */
    private void shuffle() {
        for (int i = 0; i < 52; i++) card_hit[i] = i;
        for (int i = 51; i > 0; i--) {
            int j = random.nextInt(i + 1), t = card_hit[i];
            card_hit[i] = card_hit[j];
            card_hit[j] = t;
        }
        current_card_hit = 0;
    }

    /**
     * No bound check: past the 52nd card this throws ArrayIndexOutOfBoundsException. Only
     * shuffle() refills the shoe.
     */
    private int next() {
        return card_hit[current_card_hit++];
    }

    /**
     * Example: row 11 is rank 12, so it is worth 10; row 13 is an ace, worth 11.
     */
    private static int value(int card) {
        int rank = card % 13 + 1;
        return rank == 1 ? 11 : Math.min(rank, 10);
    }

    // An ace counts 11 unless that busts the hand, then 1.
    private static int total(int[] hand, int n) {
        int t = 0, aces = 0;
        for (int i = 0; i < n; i++) {
            t += value(hand[i]);
            if (value(hand[i]) == 11) aces++;
        }
        // Each ace drops from 11 to 1 while the hand is over 21. Example: A A 9 is 31, then 21.
        for (; t > 21 && aces > 0; aces--) t -= 10;
        return t;
    }

    /** Starts a round: player, dealer, player, dealer; a blackjack on either side settles it at once. */
    public void deal_d1_d3() {
        // Reshuffles from 34 cards dealt on (51 - 34 = 17), before the four deal cards are taken.
        if (51 - current_card_hit < 18) shuffle();
        IsStand_d1 = IsStand_d2 = IsSplit = IsShowSplit = false;
        IsShowMessage_d1 = IsShowMessage_d2 = IsShowMessage_d3 = false;
        d1_message = d2_message = d3_message = MSG_NONE;
        ChipBet_d2 = ChipBet_d1_win = ChipBet_d2_win = d2_CardTotal = CurrentCard_d2 = 0;
        CurrentActiveDeck = 1;
        d1_card[0][0] = next();
        d3_card[0][0] = next();
        d1_card[0][1] = next();
        d3_card[0][1] = next();
        CurrentCard_d1 = CurrentCard_d3 = 2;
        d1_CardTotal = total(d1_card[0], 2);
        // Only the first two cards count as a blackjack; a 21 made by hits is not one.
        IsBlackjack_d1 = d1_CardTotal == 21;
        IsBlackjack_d3 = total(d3_card[0], 2) == 21;
        // settle() counts both dealer cards, because CurrentCard_d3 is already 2.
        if (IsBlackjack_d1 || IsBlackjack_d3) {
            settle();
        } else {
            // The hole card stays face down: the dealer shows the face-up card's value alone.
            d3_CardTotal = total(d3_card[0], 1);
            // Ranks must match exactly (a ten and a king don't). chip_onhand must also cover a
            // second stake equal to ChipBet_d1.
            IsShowSplit = d1_card[0][0] % 13 == d1_card[0][1] % 13 && chip_onhand >= ChipBet_d1;
        }
    }

    /** The next shoe card to the active hand. */
    public void Hit_card() {
        // Does not check whether the hand stands or has busted; the caller decides when a hit is
        // allowed.
        if (CurrentActiveDeck == 2) {
            d2_card[0][CurrentCard_d2++] = next();
            d2_CardTotal = total(d2_card[0], CurrentCard_d2);
        } else {
            d1_card[0][CurrentCard_d1++] = next();
            d1_CardTotal = total(d1_card[0], CurrentCard_d1);
        }
    }

    /** The player's second card starts the split hand; hand 1 stays active. */
    public void split_card() {
        // The second stake is not taken here: ChipBet_d2 stays 0 until set_ChipBet_d2. The next
        // hit on hand 1 overwrites slot 1.
        d2_card[0][0] = d1_card[0][1];
        CurrentCard_d1 = CurrentCard_d2 = 1;
        d1_CardTotal = total(d1_card[0], 1);
        d2_CardTotal = total(d2_card[0], 1);
        IsSplit = true;
        CurrentActiveDeck = 1;
    }

    /** The active hand stands; after the last hand the dealer draws to 17 and the round settles. */
    public void Stand_deck() {
        if (CurrentActiveDeck == 2) IsStand_d2 = true;
        else IsStand_d1 = true;
        // With a split, standing on hand 1 only ends that hand. The caller moves to hand 2 with
        // set_CurrentActiveDeck(2).
        if (IsSplit && CurrentActiveDeck == 1) return;
        // The dealer draws nothing when every player hand has busted.
        boolean allBust = d1_CardTotal > 21 && (!IsSplit || d2_CardTotal > 21);
        while (!allBust && total(d3_card[0], CurrentCard_d3) < 17) d3_card[0][CurrentCard_d3++] = next();
        settle();
    }

    private void settle() {
        // Recounts every dealer card; before this only the face-up card was counted.
        d3_CardTotal = total(d3_card[0], CurrentCard_d3);
        d1_message = outcome(d1_CardTotal, IsBlackjack_d1);
        ChipBet_d1_win = payout(d1_message, ChipBet_d1);
        if (IsSplit) {
            d2_message = outcome(d2_CardTotal, false);
            ChipBet_d2_win = payout(d2_message, ChipBet_d2);
        }
        // The dealer's message tells the dealer's side against the first hand.
        if (IsBlackjack_d3) d3_message = MSG_BLACKJACK;
        else if (d3_CardTotal > 21) d3_message = MSG_BUST;
        else if (d1_message == MSG_PUSH) d3_message = MSG_PUSH;
        else d3_message = d1_message == MSG_WIN || d1_message == MSG_BLACKJACK ? MSG_LOSE : MSG_WIN;
        IsShowMessage_d1 = IsShowMessage_d3 = true;
        IsShowMessage_d2 = IsSplit;
    }

    private int outcome(int total, boolean blackjack) {
        if (total > 21) return MSG_BUST;
        // Only a one-sided blackjack decides here. When both have one, 21 meets 21 below and gives
        // a push.
        if (blackjack != IsBlackjack_d3) return blackjack ? MSG_BLACKJACK : MSG_LOSE;
        if (d3_CardTotal > 21 || total > d3_CardTotal) return MSG_WIN;
        return total == d3_CardTotal ? MSG_PUSH : MSG_LOSE;
    }

    // Chips handed back, stake included: a win pays 1:1, a blackjack 3:2, a push returns the stake.
    private static int payout(int message, int stake) {
        switch (message) {
            case MSG_WIN: return stake * 2;
            // Integer division: a stake of 20 returns 50, and a stake of 25 returns 25 + 37 = 62.
            case MSG_BLACKJACK: return stake + stake * 3 / 2;
            case MSG_PUSH: return stake;
            default: return 0;
        }
    }

    /** A finished round adds a tenth of a level. */
    public void UpdateLevelProgress() {
        // Rounds to four decimals so repeated 0.1 steps don't drift. Example: 0.95 becomes 1.05,
        // then level + 1 with 0.05 kept. IsLevelUpgrade is never cleared here.
        double p = Math.round(CurrentLevelProgress * 10000 + 1000) / 10000.0;
        if (p >= 1) {
            CurrentLevel++;
            p--;
            IsLevelUpgrade = true;
        }
        CurrentLevelProgress = p;
    }

    /** Raises the bet by one table minimum; BetAmtStatus tells the activity what held it. */
    public int BetUp() {
        int bet = Betamt + Min_bet_amt;
        // The checks run in this order. With 80 chips at a 20 table, the bet stays put (status 3).
        if (chip_onhand <= Min_bet_amt * 4) BetAmtStatus = 3;
        else if (bet > chip_onhand) BetAmtStatus = 1;
        else if (bet * 4 > chip_onhand && chip_onhand / 4 < Max_bet_amt) {
            BetAmtStatus = 2;
            Betamt = chip_onhand / 4;
        } else if (bet > Max_bet_amt) {
            BetAmtStatus = 4;
            Betamt = Max_bet_amt;
        } else {
            BetAmtStatus = 0;
            Betamt = bet;
        }
        return Betamt;
    }

    /** Lowers the bet by one table minimum, holding it at the minimum (status 5). */
    public int BetDown() {
        // BetAmtStatus is reset to 0 on every step down.
        Betamt -= Min_bet_amt;
        BetAmtStatus = 0;
        if (Betamt < Min_bet_amt) {
            Betamt = Min_bet_amt;
            BetAmtStatus = 5;
        }
        return Betamt;
    }

    public int get_chip_onhand() { return chip_onhand; }
    public void set_chip_onhand(int chip_onhand) { this.chip_onhand = chip_onhand; }
    public int get_Betamt() { return Betamt; }
    public void set_Betamt(int Betamt) { this.Betamt = Betamt; }
    public int get_CurrentLevel() { return CurrentLevel; }
    public void set_CurrentLevel(int CurrentLevel) { this.CurrentLevel = CurrentLevel; }
    public double get_CurrentLevelProgress() { return CurrentLevelProgress; }
    public void set_CurrentLevelProgress(double p) { CurrentLevelProgress = p; }
    public int get_ChipBet_d1() { return ChipBet_d1; }
    public void set_ChipBet_d1(int ChipBet_d1) { this.ChipBet_d1 = ChipBet_d1; }
    public int get_ChipBet_d2() { return ChipBet_d2; }
    public void set_ChipBet_d2(int ChipBet_d2) { this.ChipBet_d2 = ChipBet_d2; }
    public int get_CurrentActiveDeck() { return CurrentActiveDeck; }
    public void set_CurrentActiveDeck(int deck) { CurrentActiveDeck = deck; }
    public boolean get_IsSplit() { return IsSplit; }
    public void set_IsSplit(boolean IsSplit) { this.IsSplit = IsSplit; }
    public void set_IsStand_d1(boolean IsStand_d1) { this.IsStand_d1 = IsStand_d1; }
    public boolean get_IsStand_d2() { return IsStand_d2; }
    public void set_IsStand_d2(boolean IsStand_d2) { this.IsStand_d2 = IsStand_d2; }
    public int get_current_card_hit() { return current_card_hit; }
    public int get_CurrentCard_d1() { return CurrentCard_d1; }
    public int get_CurrentCard_d2() { return CurrentCard_d2; }
    public int get_CurrentCard_d3() { return CurrentCard_d3; }
    public int get_d1_CardTotal() { return d1_CardTotal; }
    public int get_d2_CardTotal() { return d2_CardTotal; }
    public int get_d3_CardTotal() { return d3_CardTotal; }
    public boolean get_IsBlackjack_d1() { return IsBlackjack_d1; }
    public boolean get_IsBlackjack_d3() { return IsBlackjack_d3; }
    public boolean get_IsShowSplit() { return IsShowSplit; }
    public boolean get_IsShowMessage_d1() { return IsShowMessage_d1; }
    public boolean get_IsShowMessage_d2() { return IsShowMessage_d2; }
    public boolean get_IsShowMessage_d3() { return IsShowMessage_d3; }
    public int get_d1_message() { return d1_message; }
    public int get_d2_message() { return d2_message; }
    public int get_d3_message() { return d3_message; }
    public int get_ChipBet_d1_win() { return ChipBet_d1_win; }
    public int get_ChipBet_d2_win() { return ChipBet_d2_win; }
}
