/*
 * Opens the chip shop, taps the pack button once and checks the saved player row and the chips
 * label together, with the answer set on BillingService deciding whether the purchase counts as
 * paid. @Before gives each test the first-start player row, which holds 500 chips in these
 * assertions, and @After turns the paid answer off again.
 */
package com.elvemex.mobilab2;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import billing.BillingService;

/** The chip shop buys a pack only when it is paid (the menu button that opens it: StartAndMenuTest). */
@RunWith(RobolectricTestRunner.class)
public class BuyChipsActivityTest {

	@Before
	public void firstStart() {
		TestSupport.firstStartWithoutServerCalls();
	}

	@After
	public void unpaidAgain() {
		// The paid answer is set through a static call, so it outlives a test; without this reset
		// a later unpaid test would see a completed purchase.
		BillingService.setAnswerPaidForTest(false);
	}

	BuyChipsActivity buyOnePack() {
		BuyChipsActivity shop = Robolectric.buildActivity(BuyChipsActivity.class).setup().get();
		shop.findViewById(R.id.ib_buy_pack).performClick();
		return shop;
	}

	String shown(BuyChipsActivity shop) {
		return ((TextView) shop.findViewById(R.id.tv_buy_coh)).getText().toString();
	}

	@Test
	public void unpaidPurchaseLeavesChips() {
		BuyChipsActivity shop = buyOnePack();
		assertEquals("500", TestSupport.row().get_user_chip_on_hand());
		assertEquals("Chips on hand: 500", shown(shop));
		assertEquals("Purchase not completed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void paidPurchaseAddsAndSavesPack() {
		BillingService.setAnswerPaidForTest(true);
		BuyChipsActivity shop = buyOnePack();
		// The row stores the total as plain digits, while the label shows the same number
		// formatted by Animation_helper.Spacer.
		int chips = 500 + BuyChipsActivity.CHIP_PACK;
		assertEquals(String.valueOf(chips), TestSupport.row().get_user_chip_on_hand());
		assertEquals("Chips on hand: " + new Animation_helper().Spacer(chips), shown(shop));
	}
}
