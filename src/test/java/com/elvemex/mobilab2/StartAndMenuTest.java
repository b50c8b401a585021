/*
 * Covers the first screens a player meets: the logo screen's size label and its timed hand-off to
 * the main menu, each menu button's delayed launch, the quit prompt on back, the shoe statistics
 * dialog in the game, and the two screens that only show a layout. Timing is checked from both
 * sides. Idle just short of the delay and assert nothing has started, then idle the rest and
 * assert the class of the next activity. Every test starts with the online server from
 * TestSupport.
 */
package com.elvemex.mobilab2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartAndMenuTest {

    @Before
    public void setUp() {
        TestSupport.online();
    }

    @Test
    public void logoShowsTheScreenSizeAndOpensTheMenuAfterTwoAndAHalfSeconds() {
        Activity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        DisplayMetrics m = logo.getResources().getDisplayMetrics();
        assertEquals(m.widthPixels + "x" + m.heightPixels,
                ((TextView) logo.findViewById(R.id.tv_logo_res)).getText().toString());

        // 2400 ms is 100 short of the 2.5-second delay, so the menu must not have started yet.
        TestSupport.idle(2400);
        assertNull(shadowOf(logo).getNextStartedActivity());
        TestSupport.idle(100);
        assertEquals(MainMenuActivity.class.getName(),
                shadowOf(logo).getNextStartedActivity().getComponent().getClassName());
        // The logo screen finishes itself after starting the menu.
        assertTrue(logo.isFinishing());
    }

    @Test
    public void eachMenuButtonOpensItsScreenAfterTheLoadingWait() {
        // buttons[i] and screens[i] are paired by position, so the two arrays must stay in the
        // same order.
        int[] buttons = {R.id.ib_mystatus, R.id.ib_tables, R.id.ib_settings, R.id.ib_chip_shop,
                R.id.ib_single_player, R.id.ib_world_ranking};
        Class<?>[] screens = {MyStatusActivity.class, TablesActivity.class, SettingsActivity.class,
                BuyChipsActivity.class, SinglePlayerActivity.class, WorldRankingActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // A new menu is built on each pass, because the loading overlay and the queue of
            // started activities belong to one menu instance.
            Activity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
            menu.findViewById(buttons[i]).performClick();
            assertEquals(View.VISIBLE, menu.findViewById(R.id.rl_loading).getVisibility());
            // Launches wait five seconds: after 4900 ms nothing has started, and the last 100 ms
            // start the screen and hide the loading overlay.
            TestSupport.idle(4900);
            assertNull(shadowOf(menu).getNextStartedActivity());
            TestSupport.idle(100);
            assertEquals(screens[i].getName(),
                    shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
            assertEquals(View.INVISIBLE, menu.findViewById(R.id.rl_loading).getVisibility());
        }
    }

    @Test
    public void backKeyOnTheMenuAsksToQuitAndNoStays() {
        Activity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        // onKeyDown returns true, so the menu consumes the back key and asks to quit instead of
        // closing.
        assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Wanna quit?", shadowOf(quit).getMessage().toString());
        quit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idle(0);
        assertFalse(quit.isShowing());
        assertFalse(menu.isFinishing());
    }

    @Test
    public void statButtonShowsTheShoeCountsAndOdds() {
        Robolectric.buildActivity(MainMenuActivity.class).setup();
        Intent fromMenu = new Intent(RuntimeEnvironment.getApplication(), SinglePlayerActivity.class)
                .putExtra("table_index", "0").putExtra("from_activity", "MainMenuActivity");
        Activity game = Robolectric.buildActivity(SinglePlayerActivity.class, fromMenu).setup().get();
        game.findViewById(R.id.ib_stat).performClick();
        AlertDialog stat = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Cards in the shoe:\ncount [probability]", shadowOf(stat).getTitle().toString());
        String counts = shadowOf(stat).getMessage().toString();
        // The message is passed as the assertion's text, so a failure prints the whole dialog.
        assertTrue(counts, counts.contains("(value <= 21): 52 [100%]"));
        // Four cards of a rank in 52 is 7.69%, shown as 7%, so the percentage is cut, not rounded.
        assertTrue(counts, counts.contains("A:\t4\t[7%]") && counts.contains("K:\t4\t[7%]"));
    }

    @Test
    public void moreGamesAndTournamentShowTheirLayouts() {
        assertEquals("More games", shownText(Robolectric.buildActivity(MoreGamesActivity.class).setup().get()));
        assertEquals("Tournament", shownText(Robolectric.buildActivity(TournamentActivity.class).setup().get()));
    }

    private static String shownText(Activity screen) {
        // The first child of the content frame is the inflated layout, and the first child of that
        // layout is the text compared.
        ViewGroup layout = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        return ((TextView) layout.getChildAt(0)).getText().toString();
    }
}
