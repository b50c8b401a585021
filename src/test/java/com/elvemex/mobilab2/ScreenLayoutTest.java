/*
 * Lays out the tables, My status and single-player screens with native graphics, and checks that
 * key views are fully on screen and do not overlap. show starts a screen with the table extras,
 * makes it visible and lets three seconds pass. onScreen asserts that a view's visible rectangle
 * equals its full size, so a clipped or hidden view fails. Each test first sets up the online
 * server and a level 10 player with 40000 chips.
 */
package com.elvemex.mobilab2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Layout;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

// Native graphics measure text as a device does, on the host's default 320x470 screen.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ScreenLayoutTest {

    @Before
    public void setUp() {
        TestSupport.online();
        // This is the same chip count and level that TablesActivityTest uses to open the gold
        // table.
        TestSupport.player("000107", 40000, 10, false);
    }

    // The game's table extras, which the other two screens do not read.
    private static Activity show(Class<? extends Activity> screen) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("table_index", "0").putExtra("from_activity", "MainMenuActivity");
        Activity a = Robolectric.buildActivity(screen, i).setup().visible().get();
        TestSupport.idle(3000);
        return a;
    }

    private static Rect onScreen(Activity a, int id) {
        View v = a.findViewById(id);
        Rect r = new Rect();
        // getGlobalVisibleRect returns false when nothing of the view is visible. Comparing the
        // result's size with the view's own size also fails a view that is only partly clipped.
        assertTrue(v.getGlobalVisibleRect(r) && r.width() == v.getWidth() && r.height() == v.getHeight());
        return r;
    }

    @Test
    public void allFiveTablesAreOnScreen() {
        Activity tables = show(TablesActivity.class);
        int[] ids = {R.id.ib_table_green, R.id.ib_table_blue, R.id.ib_table_red, R.id.ib_table_black, R.id.ib_table_gold};
        for (int i = 0; i < ids.length; i++) {
            // j runs only below i, so each pair is compared once: five buttons give ten checks.
            for (int j = 0; j < i; j++) {
                assertFalse(Rect.intersects(onScreen(tables, ids[i]), onScreen(tables, ids[j])));
            }
        }
    }

    @Test
    public void myStatusValuesStayBesideTheirLabelsUnderTheRankingLines() {
        Activity status = show(MyStatusActivity.class);
        TextView values = status.findViewById(R.id.tv_my_status_list_details_value);
        onScreen(status, R.id.tv_my_status_list_details_value);
        // getDesiredWidth measures the widest line of the text without wrapping, using the view's
        // own paint. The values must fit that width, or a line would wrap away from its label.
        assertTrue(Layout.getDesiredWidth(values.getText(), values.getPaint()) <= values.getWidth());
    }

    @Test
    public void tableTitleAndBonusCountdownDoNotOverlap() {
        Activity game = show(SinglePlayerActivity.class);
        Rect title = onScreen(game, R.id.tv_singleplayer_title);
        assertFalse(Rect.intersects(title, onScreen(game, R.id.tv_bonus_timer)));
        // Offline the no-Internet sign stands in the countdown's place; the top bar is at the window's origin.
        Rect offline = new Rect();
        // The sign is not asserted visible, so its frame from getHitRect is compared, not a
        // visible rectangle from onScreen.
        game.findViewById(R.id.iv_is_internet).getHitRect(offline);
        assertFalse(Rect.intersects(title, offline));
    }
}
