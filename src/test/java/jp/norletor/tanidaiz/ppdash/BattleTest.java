/*
 * Drives battles end to end, from the battle setup screen through BattleMode on a Holder to the
 * bresult table. The helpers play one turn per player in order: ring the bell, start, tap, then
 * move the main looper's clock on by the battle time so the turn ends. The tests check what the
 * setup stores in Data, how turns and scores go, and how a new surface mid-battle is handled.
 */
package jp.norletor.tanidaiz.ppdash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

public class BattleTest extends GameTest {

	/**
	 * The battle setup screen is reached from the level select through imageButton9.
	 */
	static battleset setup() throws Exception {
		return open(SingleRunTest.levels(), R.id.imageButton9);
	}

	/** The setup for a race of 10 m in 5 s. */
	static battleset shortRace() throws Exception {
		battleset setup = setup();
		type(setup, R.id.far, "10");
		type(setup, R.id.time, "5");
		return setup;
	}

	static void type(battleset setup, int field, String text) {
		((EditText) setup.findViewById(field)).setText(text);
	}

	/** One player's turn: the bells, then a run with the given taps (none: the run never starts). */
	static void turn(BattleMode battle, Holder holder, int bells, int taps) throws Exception {
		// currentPlayer counts from 1, so its name sits at index player - 1 of playername.
		int player = battle.currentPlayer;
		holder.awaitFrames(2);
		// The third text drawn on the latest posted frame is expected to be the current player's
		// name.
		ShadowLegacyCanvas frame = Shadow.extract(holder.posted);
		assertEquals(Data.playername[player - 1], frame.getDrawnTextEvent(2).text);
		for (int i = 1; i <= bells; i++) {
			int rung = i;
			// A tap at (400, 300) rings the bell; waiting for pinc to reach this ring keeps each
			// ring counted before the next tap.
			tap(battle, 400, 300);
			await("the bell", () -> battle.pinc == rung);
		}
		if (taps > 0) {
			// The first tap at (100, 100) starts the run and later ones raise speed; with no taps
			// the run never starts, so the player scores only the bells.
			tap(battle, 100, 100);
			await("the start", () -> battle.started);
		}
		for (int i = 0; i < taps; i++) {
			int speed = battle.speed;
			tap(battle, 100, 100);
			await("a faster run", () -> battle.speed > speed);
		}
		// About 30 frames per tap let the run cover ground before the clock jumps by the whole
		// battle time.
		holder.awaitFrames(taps * 30);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Data.battletime));
		// The turn is over once the next player is up or, after the last one, a screen has been
		// started.
		await("the end of the turn", () -> battle.currentPlayer > player || shadowOf(battle).peekNextStartedActivity() != null);
	}

	/** Plays a battle from the setup screen's button; player n rings the bell n times. */
	static BattleMode battle(battleset setup, int button, int... taps) throws Exception {
		BattleMode battle = open(setup, button);
		Holder holder = new Holder();
		battle.surfaceCreated(holder);
		for (int p = 0; p < taps.length; p++) {
			// Player p + 1 rings p + 1 times, so a turn with no taps scores exactly 800 per ring.
			turn(battle, holder, p + 1, taps[p]);
		}
		return battle;
	}

	@Test
	public void setupHandsNamesDistanceAndTimeToTheBattle() throws Exception {
		battleset setup = setup();
		EditText far = setup.findViewById(R.id.far);
		EditText time = setup.findViewById(R.id.time);
		assertEquals(InputType.TYPE_CLASS_NUMBER, far.getInputType() & InputType.TYPE_MASK_CLASS);
		assertEquals(InputType.TYPE_CLASS_NUMBER, time.getInputType() & InputType.TYPE_MASK_CLASS);
		type(setup, R.id.editText1, "Aki");
		type(setup, R.id.editText2, "Ben");
		type(setup, R.id.far, "50");
		type(setup, R.id.time, "30");
		assertTrue(open(setup, R.id.button1) instanceof BattleMode);
		assertEquals(2, Data.player);
		assertEquals("Aki", Data.playername[0]);
		assertEquals("Ben", Data.playername[1]);
		assertEquals(50, Data.battlefar);
		// Time is typed in seconds and kept in milliseconds: 30 becomes 30000.
		assertEquals(30000, Data.battletime);
	}

	@Test
	public void blankFieldsTakeTheDefaults() throws Exception {
		battleset setup = setup();
		type(setup, R.id.editText3, "Cho");
		// button3 starts four players; a blank name becomes "player" and its number, and blank
		// fields give 100 m and 20000 ms.
		assertTrue(open(setup, R.id.button3) instanceof BattleMode);
		assertEquals(4, Data.player);
		assertArrayEquals(new String[] {"player1", "player2", "Cho", "player4"}, Data.playername);
		assertEquals(100, Data.battlefar);
		assertEquals(20000, Data.battletime);
	}

	@Test
	public void numbersTooLargeTakeTheDefaults() throws Exception {
		battleset setup = setup();
		// 99999999999 does not fit an int, and 3000000 s would be 3000000000 ms, beyond an int
		// too; both fall back to the defaults.
		type(setup, R.id.far, "99999999999");
		type(setup, R.id.time, "3000000");
		assertTrue(open(setup, R.id.button1) instanceof BattleMode);
		assertEquals(100, Data.battlefar);
		assertEquals(20000, Data.battletime);
	}

	@Test
	public void aNewSurfaceMidBattleKeepsTheScoresAndOneLoop() throws Exception {
		BattleMode battle = open(shortRace(), R.id.button1);
		Holder holder = new Holder();
		battle.surfaceCreated(holder);
		turn(battle, holder, 1, 5);
		Thread first = battle.thread;
		// Losing the surface must stop the first drawing thread; the new surface then carries on
		// with player 2.
		battle.surfaceDestroyed(holder);
		assertFalse(first.isAlive());
		Holder again = new Holder();
		battle.surfaceCreated(again);
		turn(battle, again, 2, 0);
		assertTrue(Data.battleclear[0]);
		assertTrue(Data.battlescore[0] >= 800 + 10 * 100);
		// Player 2 rang twice and never ran: 2 × 800 = 1600.
		assertEquals(1600, Data.battlescore[1]);
		assertTrue(next(battle) instanceof bresult);
	}

	@Test
	public void eachPlayerRunsInTurnAndOneFallsShort() throws Exception {
		battleset setup = shortRace();
		// button2 gives three players; the third rings three times with no taps and falls short.
		BattleMode battle = battle(setup, R.id.button2, 5, 5, 0);
		assertTrue(Data.battleclear[0]);
		assertTrue(Data.battleclear[1]);
		assertEquals(false, Data.battleclear[2]);
		assertTrue(Data.battlescore[0] >= 800 + 10 * 100);
		assertTrue(Data.battlescore[1] >= 1600 + 10 * 100);
		// Scores are built from 800s and 100s, so each is a whole multiple of 100.
		assertEquals(0, Data.battlescore[1] % 100);
		assertEquals(2400, Data.battlescore[2]);
		assertTrue(next(battle) instanceof bresult);
	}

	@Test
	public void battleResultShowsEachPlayerThenResets() throws Exception {
		battleset setup = shortRace();
		bresult table = next(battle(setup, R.id.button1, 5, 0));
		assertTrue(Integer.parseInt(text(table, R.id.textView6)) >= 800 + 10 * 100);
		assertEquals("1600", text(table, R.id.textView7));
		// With two players the third column shows 0 and failure.
		assertEquals("0", text(table, R.id.textView8));
		assertEquals("clear", text(table, R.id.textView10));
		assertEquals("failure", text(table, R.id.textView11));
		assertEquals("failure", text(table, R.id.textView12));
		// Showing the table resets every score to zero for the next battle.
		assertArrayEquals(new int[4], Data.battlescore);
		assertTrue(open(table, R.id.button1) instanceof MainActivity);
	}
}
