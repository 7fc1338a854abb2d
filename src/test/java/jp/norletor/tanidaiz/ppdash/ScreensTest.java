/*
 * Checks the how-to-play and settings screens reached from the title and the level select: the
 * rules text with its banner, and how deleting or keeping the saved data shows afterwards on both
 * the new level select and the one beneath it.
 */
package jp.norletor.tanidaiz.ppdash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.google.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ScreensTest extends GameTest {

	@Test
	public void howToPlayShowsTheRulesAndTheBanner() throws Exception {
		explain help = open(title(), R.id.button2);
		ViewGroup banner = help.findViewById(R.id.ll5);
		assertTrue(banner.getChildAt(0) instanceof AdView);
		// The rules are the third child of the banner layout's parent.
		TextView rules = (TextView) ((ViewGroup) banner.getParent()).getChildAt(2);
		assertTrue(rules.isShown());
		assertTrue(rules.getText().toString().contains("Score = bells × 800 + metres × 100"));
	}

	@Test
	public void deletingTheDataLeavesAFreshLevelSelect() throws Exception {
		prefs().edit().putBoolean("lv1", true).putInt("lv1s", 5200).putInt("money", 9000).commit();
		selectlevel before = SingleRunTest.levels();
		settings settings = open(before, R.id.imageButton8);
		// radio1 chooses deletion; button1 then clears "data" and starts a new level select.
		settings.findViewById(R.id.radio1).performClick();
		selectlevel levels = open(settings, R.id.button1);
		assertTrue(settings.isFinishing());
		assertEquals(0, prefs().getAll().size());
		assertEquals("HighScore:0", text(levels, R.id.textView1));
		levels.findViewById(R.id.imageButton2).performClick();
		// With lv1 gone, level 2 is locked again.
		assertEquals("Please clear the level 1.", ShadowToast.getTextOfLatestToast());
		assertTrue(Data.select.isPlaying());

		// Back to the level select below it: it shows the fresh game too.
		before.onResume();
		assertEquals("HighScore:0", text(before, R.id.textView1));
		before.findViewById(R.id.imageButton2).performClick();
		// On the old screen too, the locked level starts nothing.
		assertNull(shadowOf(before).getNextStartedActivity());
		assertTrue(Data.select.isPlaying());
	}

	@Test
	public void keepingTheDataChangesNothing() throws Exception {
		prefs().edit().putInt("lv1s", 5200).commit();
		settings settings = open(SingleRunTest.levels(), R.id.imageButton8);
		// Without radio1 chosen, the button only finishes: nothing is started and the saved score
		// stays.
		settings.findViewById(R.id.button1).performClick();
		assertTrue(settings.isFinishing());
		assertNull(shadowOf(settings).getNextStartedActivity());
		assertEquals(5200, prefs().getInt("lv1s", 0));
	}
}
