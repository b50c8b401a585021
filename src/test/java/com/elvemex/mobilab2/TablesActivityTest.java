/*
 * Opens the tables screen for a stored player with a given chip count and level. A locked table
 * must refuse with a toast, while the gold table must start the game with its title and bet
 * limits. The gold test builds the game from the intent the tables screen actually started, so the
 * game reads the extras that TablesActivity wrote.
 */
package com.elvemex.mobilab2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TablesActivityTest {

    @Before
    public void setUp() {
        TestSupport.online();
    }

    private static Activity tables(int chips, int level) {
        // The first argument is the server id; the last marks a player who is not in the first
        // game.
        TestSupport.player("000000", chips, level, false);
        return Robolectric.buildActivity(TablesActivity.class).setup().get();
    }

    @Test
    public void aTableAboveThePlayersChipsStaysLockedAndIsRefused() {
        Activity tables = tables(500, 3); // blue asks level 3 and 1000 chips
        tables.findViewById(R.id.ib_table_blue).performClick();
        assertNull(shadowOf(tables).getNextStartedActivity());
        assertEquals("Sorry! Insufficient chips or level too low.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOpenGoldTableStartsTheGameWithItsNameAndLimits() {
        Activity tables = tables(40000, 10);
        tables.findViewById(R.id.ib_table_gold).performClick();
        Intent intent = shadowOf(tables).getNextStartedActivity();
        // onCreate titles the table (onResume loads the player a second time and titles it again).
        ActivityController<SinglePlayerActivity> c = Robolectric.buildActivity(SinglePlayerActivity.class, intent).create();
        Activity game = c.get();
        assertEquals("Gold table", ((TextView) game.findViewById(R.id.tv_singleplayer_title)).getText().toString());
        // The remaining lifecycle steps run before the bet label is read and the bet buttons are
        // tapped.
        c.start().postCreate(null).resume().visible();
        TextView bet = game.findViewById(R.id.tv_bet_amt);
        // The gold table starts the bet at 500. Ten steps up reach its 5,000 maximum. A quarter of
        // 40000 is 10000, so here the table's cap is the one that holds.
        assertEquals("500", bet.getText().toString());
        for (int i = 0; i < 10; i++) game.findViewById(R.id.ib_bet_up).performClick();
        assertEquals("5,000", bet.getText().toString());
        assertEquals("Max bet amount of current table is 5,000", ShadowToast.getTextOfLatestToast());
    }
}
