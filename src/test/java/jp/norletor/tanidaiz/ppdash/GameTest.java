package jp.norletor.tanidaiz.ppdash;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts screens the way the game joins them, and stands in for the surface that draws a frame. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

	/** Robolectric plays only media it knows; an hour's length keeps the looping music from ending in a test. */
	@Before
	public void knowTheMedia() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
	}

	static SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE; this is the same "data" file the game writes.
		return RuntimeEnvironment.getApplication().getSharedPreferences("data", 0);
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T start(Intent intent) throws Exception {
		// The intent's component names the screen class to build; the cast is unchecked.
		Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
		// setup runs create, start and resume, so views and music are ready.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static MainActivity title() throws Exception {
		// Found through the launcher entry, as the device would start the game.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("jp.norletor.tanidaiz.ppdash");
		return start(launch);
	}

	/** Clicks the view and starts the screen that the click asked for. */
	static <T extends Activity> T open(Activity from, int id) throws Exception {
		from.findViewById(id).performClick();
		return next(from);
	}

	static <T extends Activity> T next(Activity from) throws Exception {
		// This takes the intent off the queue, so each started screen is opened once; peek leaves
		// it there.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		return start(intent);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void tap(Activity a, float x, float y) {
		// Only a press is sent; the game acts on ACTION_DOWN.
		a.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	static void await(String what, BooleanSupplier done) throws InterruptedException {
		// The game loop runs on its own thread, so the test polls every 2 ms for up to 20 s.
		for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Thread.sleep(2)) {
			if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
		}
	}

	/**
	 * The renderer's stand-in: each lockCanvas hands out a canvas over a new 800 x 480 bitmap (the
	 * backgrounds' height, so the game's scale is 1), and only that canvas may be posted back. A
	 * surface that is gone hands out none, as a real one does.
	 */
	static class Holder implements SurfaceHolder {
		volatile int frames;
		volatile Canvas posted;
		volatile boolean gone;
		private Canvas locked;

		@Override
		public synchronized Canvas lockCanvas() {
			if (gone) return null;
			// Catches a loop that locks again before posting the last frame.
			if (locked != null) throw new IllegalStateException("surface already locked");
			try {
				// Paces the loop at about 1 ms a frame. The interrupt is restored so a stop
				// request is not lost.
				Thread.sleep(1);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			locked = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));
			return locked;
		}

		@Override
		public synchronized void unlockCanvasAndPost(Canvas canvas) {
			if (canvas != locked) throw new IllegalArgumentException("canvas was not locked");
			locked = null;
			// Volatile, so the test thread sees the latest frame.
			posted = canvas;
			frames++;
		}

		void awaitFrames(int more) throws InterruptedException {
			// Counted from the frames at the call, so only new frames count.
			int target = frames + more;
			await(more + " frames", () -> frames >= target);
		}

		@Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
		@Override public void addCallback(Callback callback) {}
		@Override public void removeCallback(Callback callback) {}
		@Override public boolean isCreating() { return false; }
		@Override public void setType(int type) {}
		@Override public void setFixedSize(int width, int height) {}
		@Override public void setSizeFromLayout() {}
		@Override public void setFormat(int format) {}
		@Override public void setKeepScreenOn(boolean screenOn) {}
		@Override public Surface getSurface() { return null; }
		@Override public Rect getSurfaceFrame() { return new Rect(0, 0, 800, 480); }
	}
}
