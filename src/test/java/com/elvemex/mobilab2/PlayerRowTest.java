/*
 * Checks the player row that the first start writes, and the round trip through the settings
 * screen. Choices made by clicking are read back from the stored row, and a newly built settings
 * screen must show them selected again. assertSelected identifies a selected option by the
 * yellow_point drawable resource that Robolectric recorded as the view background's source.
 * Between the two screens the first activity is paused, stopped and destroyed, and by then the
 * latest wake lock must be released.
 */
package com.elvemex.mobilab2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

/** Player row 1 as the main menu creates it and the settings screen writes it. */
@RunWith(RobolectricTestRunner.class)
public class PlayerRowTest {

	@Before
	public void firstStart() {
		TestSupport.firstStartWithoutServerCalls();
	}

	static void assertSelected(SettingsActivity a, int viewId) {
		View v = a.findViewById(viewId);
		assertEquals(R.drawable.yellow_point, shadowOf(v.getBackground()).getCreatedFromResId());
	}

	@Test
	public void firstStartCreatesDefaultPlayer() {
		Player p = TestSupport.row();
		assertEquals("500", p.get_user_chip_on_hand());
		assertEquals("1", p.get_user_level());
		assertEquals("player", p.get_nick_name());
		assertEquals("000000", p.get_user_id_server());
		assertEquals("test-device", p.get_device_id());
	}

	@Test
	public void settingsChoicesAreSavedAndShownAgain() {
		ActivityController<SettingsActivity> c = Robolectric.buildActivity(SettingsActivity.class).setup();
		SettingsActivity a = c.get();
		((EditText) a.findViewById(R.id.et_settings_name)).setText("Ace");
		a.findViewById(R.id.btn_save_name).performClick();
		a.findViewById(R.id.ib_settings_blue).performClick();
		a.findViewById(R.id.ib_settings_card3).performClick();
		a.findViewById(R.id.ib_settings_f7).performClick();
		// TestSupport.idle(1000) lets a second pass before the sound button's visibility is
		// asserted and the button is tapped.
		TestSupport.idle(1000);
		assertEquals(View.VISIBLE, a.findViewById(R.id.ib_settings_sound).getVisibility());
		a.findViewById(R.id.ib_settings_sound).performClick();
		assertEquals("Sound off", ShadowToast.getTextOfLatestToast());

		Player p = TestSupport.row();
		assertEquals("Ace", p.get_nick_name());
		// The stored values are indices. Blue is saved as 1, the third card back as 3, face seven
		// as 7, and sound off as 0.
		assertEquals("1", p.get_deck_color());
		assertEquals("3", p.get_card_back());
		assertEquals("7", p.get_face_icon());
		assertEquals("0", p.get_sound_state());
		c.pause().stop().destroy();
		// Destroying the screen must release its wake lock, which is checked through the last lock
		// Robolectric's power manager recorded.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

		// A new activity can only get these values from the stored row, so this proves the choices
		// were persisted and not just kept in the old views.
		SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals("Ace", ((EditText) again.findViewById(R.id.et_settings_name)).getText().toString());
		assertSelected(again, R.id.ib_settings_blue);
		assertSelected(again, R.id.ib_settings_card3);
		assertSelected(again, R.id.ib_settings_f7);
	}
}
