package com.elvemex.mobilab2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import billing.BillingService;

/** Issue 7: the chip shop, reached from the main menu, buys a pack only when it is paid. */
@RunWith(RobolectricTestRunner.class)
public class BuyChipsActivityTest {

	MainMenuActivity menu;

	@Before
	public void firstStart() {
		TestSupport.online();
		// The server jobs are not what these tests are about: their tasks are not run.
		ShadowPausedAsyncTask.overrideExecutor(task -> { });
		menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
	}

	@After
	public void unpaidAgain() {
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
	public void chipShopButtonOpensShop() {
		menu.findViewById(R.id.ib_chip_shop).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(BuyChipsActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void unpaidPurchaseLeavesChips() {
		BuyChipsActivity shop = buyOnePack();
		assertEquals("500", PlayerRowTest.row1().get_user_chip_on_hand());
		assertEquals("Chips on hand: 500", shown(shop));
		assertEquals("Purchase not completed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void paidPurchaseAddsAndSavesPack() {
		BillingService.setAnswerPaidForTest(true);
		BuyChipsActivity shop = buyOnePack();
		int chips = 500 + BuyChipsActivity.CHIP_PACK;
		assertEquals(String.valueOf(chips), PlayerRowTest.row1().get_user_chip_on_hand());
		assertEquals("Chips on hand: " + new Animation_helper().Spacer(chips), shown(shop));
	}
}
