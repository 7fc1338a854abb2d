/*
 * Checks the shop's pro item and the daily bonus through the saved "data" preferences: the price
 * and confirm dialog, the item's effect on a run, the prize paid once per play, and the refused
 * cases.
 */
package jp.norletor.tanidaiz.ppdash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ShopBonusTest extends GameTest {

	/**
	 * Clicking the buy button may show a dialog; null comes back when none was shown.
	 */
	static AlertDialog confirm(shop shop) {
		shop.findViewById(R.id.imageButton1).performClick();
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void shopSellsAProItemThatSpeedsUpEveryTap() throws Exception {
		prefs().edit().putInt("money", 10000).commit();
		selectlevel levels = SingleRunTest.levels();
		shop shop = open(levels, R.id.imageButton10);
		assertEquals("10000P", text(shop, R.id.textView2));
		assertEquals("0", text(shop, R.id.textView5));

		confirm(shop).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper lets the dialog's click handler run before money is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(10000, prefs().getInt("money", 0));
		confirm(shop).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// 10000 - 3000 puts the price at 7000, and pro becomes 1.
		assertEquals(3000, prefs().getInt("money", 0));
		assertEquals(1, prefs().getInt("pro", 0));
		assertEquals("3000P", text(shop, R.id.textView2));
		assertEquals("1", text(shop, R.id.textView5));

		NormalMode run = open(levels, R.id.imageButton1);
		// With pro at 1, a new run's speedplus is 1.1.
		assertEquals(1.1f, run.speedplus, 1e-6);
	}

	@Test
	public void shopBelowThePriceAsksNothing() throws Exception {
		prefs().edit().putInt("money", 6999).commit();
		shop shop = open(SingleRunTest.levels(), R.id.imageButton10);
		// 6999 is one below the 7000 price, so no dialog appears and nothing is spent.
		assertNull(confirm(shop));
		assertEquals(6999, prefs().getInt("money", 0));
	}

	@Test
	public void bonusPaysOnePrizeAndSavesTheDay() throws Exception {
		prefs().edit().putBoolean("played", false).putInt("money", 100).commit();
		bonus bonus = open(SingleRunTest.levels(), R.id.imageButton11);
		bonus.findViewById(R.id.button7).performClick();
		String toast = ShadowToast.getTextOfLatestToast();
		int won = prefs().getInt("money", 0) - 100;
		// One prize sets pro instead of paying money, so the test accepts either case.
		if (prefs().getInt("pro", 0) == 1) {
			assertEquals(0, won);
			assertEquals(bonus.getString(R.string._pg), toast);
		} else {
			// Every money prize is one of these seven amounts, and the toast names it.
			assertTrue(Arrays.asList(500, 777, 1000, 1234, 1500, 2000, 7777).contains(won));
			assertEquals("You got " + won + "P!", toast);
		}
		assertTrue(prefs().getBoolean("played", false));
		// The day saved is today's day of the month.
		assertEquals(Calendar.getInstance().get(Calendar.DATE), prefs().getInt("day", 0));
	}

	@Test
	public void bonusRefusesASecondPrizeAndAnUnplayedDay() throws Exception {
		prefs().edit().putBoolean("played", false).commit();
		bonus bonus = open(SingleRunTest.levels(), R.id.imageButton11);
		bonus.findViewById(R.id.button1).performClick();
		int money = prefs().getInt("money", 0);
		int pro = prefs().getInt("pro", 0);
		// A second press after button1 is refused with the _b text and pays nothing.
		bonus.findViewById(R.id.button10).performClick();
		assertEquals(bonus.getString(R.string._b), ShadowToast.getTextOfLatestToast());
		assertEquals(money, prefs().getInt("money", 0));
		assertEquals(pro, prefs().getInt("pro", 0));

		prefs().edit().clear().commit();
		// With no data at all, button2 writes nothing.
		bonus.findViewById(R.id.button2).performClick();
		assertEquals(0, prefs().getAll().size());
	}
}
