/*
 * Drives single-player runs end to end, from the title through the level select to a NormalMode
 * run on a Holder and then the result screen. The helpers ring the bell once, start the run and
 * add taps, then move the main looper's clock on so the run's timers fire while its own drawing
 * thread keeps posting frames. The tests cover locked levels, the bell and speed rules, the time
 * limit, scoring and saving, and a surface that goes away.
 */
package jp.norletor.tanidaiz.ppdash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class SingleRunTest extends GameTest {

	static selectlevel levels() throws Exception {
		return open(title(), R.id.button1);
	}

	/** From the title, starts the level behind the button on the holder: one ring, then the run. */
	static NormalMode running(int button, Holder holder) throws Exception {
		NormalMode run = open(levels(), button);
		run.surfaceCreated(holder);
		// Two posted frames show the loop is drawing before the first tap.
		holder.awaitFrames(2);
		tap(run, 400, 300);
		await("the bell", () -> run.pinc == 1);
		tap(run, 100, 100);
		await("the start", () -> run.started);
		return run;
	}

	/** From the title, plays the level behind the button: one ring, then a run with the given taps. */
	static result play(int button, int taps) throws Exception {
		Holder holder = new Holder();
		NormalMode run = running(button, holder);
		for (int i = 0; i < taps; i++) {
			// Each tap must raise speed before the next is sent.
			float speed = run.speed;
			tap(run, 100, 100);
			await("a faster run", () -> run.speed > speed);
		}
		holder.awaitFrames(taps * 30);
		// 20 s on the main looper's clock is the run's full time, as the bell test below times it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		await("the result", () -> shadowOf(run).peekNextStartedActivity() != null);
		return next(run);
	}

	@Test
	public void levelSelectShowsBestScoresAndOpensEachScreen() throws Exception {
		prefs().edit().putInt("lv1s", 5200).commit();
		selectlevel levels = levels();
		// Best scores come from the lvNs keys; a missing one shows 0.
		assertEquals("HighScore:5200", text(levels, R.id.textView1));
		assertEquals("HighScore:0", text(levels, R.id.textView7));
		assertTrue(Data.select.isPlaying());

		assertTrue(open(levels, R.id.imageButton1) instanceof NormalMode);
		assertEquals(1, Data.level);
		assertTrue(open(levels, R.id.imageButton7) instanceof NormalMode);
		assertEquals(0, Data.level);
		assertTrue(open(levels, R.id.imageButton8) instanceof settings);
		assertTrue(open(levels, R.id.imageButton9) instanceof battleset);
		assertTrue(open(levels, R.id.imageButton10) instanceof shop);
		assertTrue(open(levels, R.id.imageButton11) instanceof bonus);
	}

	@Test
	public void levelOpensOnlyAfterThePreviousOneIsCleared() throws Exception {
		prefs().edit().putBoolean("lv2", true).commit();
		selectlevel levels = levels();
		// lv2 alone does not open level 2: only the previous level's clear counts.
		levels.findViewById(R.id.imageButton2).performClick();
		assertNull(shadowOf(levels).getNextStartedActivity());
		assertEquals("Please clear the level 1.", ShadowToast.getTextOfLatestToast());
		assertTrue(open(levels, R.id.imageButton3) instanceof NormalMode);
		assertEquals(3, Data.level);
	}

	@Test
	public void bellStartsTheTimerTapsSpeedUpAndTheEndOpensTheResult() throws Exception {
		NormalMode run = open(levels(), R.id.imageButton1);
		Holder holder = new Holder();
		run.surfaceCreated(holder);
		holder.awaitFrames(2);
		ShadowLooper main = shadowOf(Looper.getMainLooper());

		// Before any bell, a tap in the run area leaves pinc at 0.
		tap(run, 100, 100);
		holder.awaitFrames(2);
		assertEquals(0, run.pinc);
		tap(run, 400, 300);
		await("the bell", () -> run.pinc == 1);
		main.idle();
		tap(run, 100, 100);
		await("the start", () -> run.started);
		assertTrue(Data.nige.isPlaying());
		main.idleFor(Duration.ofMillis(500));

		// A tap adds exactly 1 to speed, and 500 ms later speed is back where it was.
		float speed = run.speed;
		tap(run, 100, 100);
		await("a faster run", () -> run.speed == speed + 1);
		main.idleFor(Duration.ofMillis(500));
		assertEquals(speed, run.speed, 0);

		// 500 + 500 + 18900 = 19900 ms since the start, so the run is not over; 100 ms more reach
		// 20000 ms and the result opens.
		main.idleFor(Duration.ofMillis(18900));
		assertFalse(run.mat == 4);
		main.idleFor(Duration.ofMillis(100));
		await("the result", () -> shadowOf(run).peekNextStartedActivity() != null);
		assertTrue(next(run) instanceof result);
		assertEquals(1, Data.pin);
		// pin keeps the one ring, and a clear means at least 100 m, taking count / 20 as metres.
		assertEquals(Data.count / 20 >= 100, Data.clear);
	}

	@Test
	public void aSurfaceThatIsGoneEndsTheLoopQuietly() throws Exception {
		Holder holder = new Holder();
		NormalMode run = running(R.id.imageButton1, holder);
		Thread loop = run.thread;
		Throwable[] thrown = new Throwable[1];
		loop.setUncaughtExceptionHandler((t, e) -> thrown[0] = e);
		// gone makes lockCanvas return null; the loop must then end within 20 s and throw nothing.
		holder.gone = true;
		loop.join(20000);
		assertFalse(loop.isAlive());
		assertNull(thrown[0]);
	}

	@Test
	public void aRunThatEndsWhileAwayEndsOnReturnWithItsDistance() throws Exception {
		Holder holder = new Holder();
		NormalMode run = running(R.id.imageButton1, holder);
		holder.awaitFrames(30);
		// The run's 20 s pass with no surface; the new surface must then end it, keeping the
		// distance run before.
		run.surfaceDestroyed(holder);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		run.surfaceCreated(new Holder());
		await("the result", () -> shadowOf(run).peekNextStartedActivity() != null);
		assertTrue(next(run) instanceof result);
		assertTrue(Data.count >= 30);
	}

	@Test
	public void resultScoresAndSavesAClear() throws Exception {
		// lv1 opens level 2, and played is set to true so the clear can be seen to reset it.
		prefs().edit().putBoolean("lv1", true).putInt("money", 100)
				.putInt("year", 2000).putBoolean("played", true).commit();
		result res = play(R.id.imageButton2, 10);
		int metres = Data.count / 20;
		assertTrue(Data.clear);
		assertEquals(2, Data.level);
		// With 12 m, say, the score is 800 + 12 × 100 = 2000.
		assertEquals("Score:" + (800 + metres * 100), text(res, R.id.textView3));
		assertTrue(text(res, R.id.textView2).startsWith("Distance:" + metres + " m"));
		assertTrue(prefs().getBoolean("lv2", false));
		assertEquals(800 + metres * 100, prefs().getInt("lv2s", 0));
		// Money gains (8 + metres) × 2: 12 m gives 100 + 40 = 140.
		assertEquals(100 + (8 + metres) * 2, prefs().getInt("money", 0));
		assertFalse(prefs().getBoolean("played", true));

		assertTrue(open(res, R.id.button3) instanceof MainActivity);
		// Back is handled and leads to the title too.
		assertTrue(res.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(next(res) instanceof MainActivity);
	}

	@Test
	public void beatenBestScoreStays() throws Exception {
		prefs().edit().putInt("lv1s", 999999).commit();
		play(R.id.imageButton1, 10);
		assertTrue(Data.clear);
		// A lower score leaves the saved best, yet money still starts from 0 and gains 8 + metres.
		assertEquals(999999, prefs().getInt("lv1s", 0));
		assertEquals(8 + Data.count / 20, prefs().getInt("money", 0));
	}

	@Test
	public void failedRunShowsTheBadPictureAndUnlocksNothing() throws Exception {
		// No taps: the run never starts, so it fails.
		result res = play(R.id.imageButton1, 0);
		assertFalse(Data.clear);
		assertEquals(R.drawable.bad, shadowOf(((android.widget.ImageView) res.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());
		assertFalse(prefs().getBoolean("lv1", false));
		assertEquals(0, prefs().getInt("lv1s", 0));
		assertEquals(0, prefs().getInt("money", 0));
	}
}
