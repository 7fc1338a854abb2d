/*
 * Walks the title screen end to end: its music, the background drawn on a Holder, the buttons to
 * the level select, the how-to-play screen and the market page, the options menu, and the back
 * key.
 */
package jp.norletor.tanidaiz.ppdash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.PopupMenu;

import org.junit.Test;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadow.api.Shadow;

public class TitleTest extends GameTest {

	@Test
	public void titleScrollsPlaysAndLeadsToEachScreen() throws Exception {
		MainActivity title = title();
		assertTrue(Data.bgm.isPlaying());

		Holder holder = new Holder();
		title.surfaceCreated(holder);
		holder.awaitFrames(3);
		String frame = ((ShadowLegacyCanvas) Shadow.extract(holder.posted)).getDescription();
		// Three more frames must give a different frame description, so the background moves.
		holder.awaitFrames(3);
		String later = ((ShadowLegacyCanvas) Shadow.extract(holder.posted)).getDescription();
		title.surfaceDestroyed(holder);
		assertTrue(frame.contains("drawable/backpicture"));
		assertNotEquals(frame, later);

		assertTrue(open(title, R.id.button1) instanceof selectlevel);
		assertTrue(open(title, R.id.button2) instanceof explain);

		// onResume restarts the music, so button3 can be seen to stop it.
		title.onResume();
		title.findViewById(R.id.button3).performClick();
		assertFalse(Data.bgm.isPlaying());
		Intent market = shadowOf(title).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market", market.getData().getScheme());

		Menu menu = new PopupMenu(title, null).getMenu();
		assertTrue(title.onCreateOptionsMenu(menu));
		assertEquals(R.id.menu_settings, menu.getItem(0).getItemId());

		title.onResume();
		// Back is consumed: it stops the music and moves the task to the back.
		assertTrue(title.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(Data.bgm.isPlaying());
		assertTrue(shadowOf(title).isTaskMovedToBack());
	}
}
