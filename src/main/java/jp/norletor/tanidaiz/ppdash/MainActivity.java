/*
 * Runs the title screen: three buttons lead to the level select screen, the explanation screen, or
 * a store page, while a background bitmap scrolls sideways on a SurfaceView. onCreate loads the
 * sounds and the background into static Data fields shared with other screens. onResume builds and
 * starts the looping music, and each button and the back key stop it. A drawing thread starts in
 * surfaceCreated and loops while the thread field is set; surfaceDestroyed clears that field and
 * waits for the loop to end.
 */
package jp.norletor.tanidaiz.ppdash;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class MainActivity extends Activity implements OnClickListener,
		SurfaceHolder.Callback, Runnable{

	private Button mButton;
	private Button mButton2;
	private Button mButton3;
	private SurfaceView mSurfaceView;
	SurfaceHolder holder;
	/**
	 * Read by the drawing loop on every frame and cleared from the UI thread; volatile makes the
	 * cleared value visible to the loop, so it stops.
	 */
	volatile Thread thread;
	Canvas canvas = null;
	Resources res;
	Paint paint = new Paint();
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_main);

		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");

		Data.se = MediaPlayer.create(this, R.raw._mid);
		Data.bgm = MediaPlayer.create(this, R.raw.bgmmain);
		Data.pinpon = MediaPlayer.create(this, R.raw.pinpon);
		Data.select = MediaPlayer.create(this, R.raw.select);
		Data.nige = MediaPlayer.create(this, R.raw.nige);

		Data.bgm.release();
		Data.bgm = MediaPlayer.create(this, R.raw.bgmmain);

		mButton = (Button) findViewById(R.id.button1);
		mButton.setOnClickListener(this);
		mButton2 = (Button) findViewById(R.id.button2);
		mButton2.setOnClickListener(this);
		mButton3 = (Button) findViewById(R.id.button3);
		mButton3.setOnClickListener(this);

		mSurfaceView = (SurfaceView) findViewById(R.id.surfaceView1);
		mSurfaceView.getHolder().addCallback(this);

		res = this.getResources();
		// Data.img0 is static, so the bitmap is decoded once and reused by later instances of this
		// screen.
		if(Data.img0 == null) {
			Data.img0 = BitmapFactory.decodeResource(this.res, R.drawable.backpicture);
		}

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		Data.bgm.setLooping(true);
		paint.setAntiAlias(true);

		RelativeLayout mainLayout = (RelativeLayout)this.findViewById(R.id.rl1);
        mainLayout.addView(adView);

        adView.loadAd(new AdRequest());
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	/**
	 * Each branch stops the music first, and onResume starts it again when this screen returns;
	 * only the first two branches play the click sound.
	 */
	public void onClick (View v){

		if(v.getId()==R.id.button2){
			Intent intent = new Intent(this,explain.class);
			Data.bgm.stop();
			Data.se.start();
			startActivity(intent);
		}
		if(v.getId()==R.id.button1){
			Intent intent = new Intent(this,selectlevel.class);
			Data.bgm.stop();
			Data.se.start();
			startActivity(intent);
		}
		if(v.getId()==R.id.button3){
			Data.bgm.stop();
			Uri uri = Uri.parse("market://details?id=example.app.pushant");
			Intent i = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(i);
		}

	}

	public void surfaceChanged(SurfaceHolder surfaceHolder, int format,
			int width, int height) {
	}

	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		holder = surfaceHolder;
		// A new thread starts for each new surface, so the scroll starts again from its first
		// position.
		thread = new Thread(this);
		thread.start();
	}

	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		// The loop may still be drawing a frame: wait for it to end before the surface goes.
		Thread old = thread;
		thread = null;
		try {
			if (old != null) old.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public void run() {
		canvas = holder.lockCanvas();
		int h = canvas.getHeight();
		if(Data.img0 == null) {
			Data.img0 = BitmapFactory.decodeResource(this.res, R.drawable.backpicture);
		}
		// Scales the background so its height fills the canvas: a 480-pixel canvas and a 960-pixel
		// image give zoom1 = 0.5. Both copies use this scale, and the second copy starts one
		// scaled width to the right, so together they cover the screen.
		double zoom1 = h/((double)Data.img0.getHeight());
		Matrix mtx1 = new Matrix();//背景1の行列
		mtx1.postScale((float)zoom1,(float)zoom1);
		Matrix mtx1s = new Matrix();//背景2の行列
		mtx1s.postScale((float)zoom1,(float)zoom1);
		mtx1s.postTranslate(Data.img0.getWidth()*(float)zoom1,0);
		// count falls by one each frame, so count*speed is how far the copies have moved since the
		// last wrap.
		int count = 0;
		int n=1;//次に右端へ戻す背景
		holder.unlockCanvasAndPost(canvas);
		while (thread != null) {
			// 背景上の移動、このコードを書けば背景を自動で移動してくれる。
			float speed=3;
			mtx1.postTranslate(-speed, 0);
			mtx1s.postTranslate(-speed, 0);

			//背景描画
			canvas = holder.lockCanvas();
			if (canvas == null)	{
				// 対象のSurfaceHolderがすでに破壊されてナルの場合、ループを抜ける
				break;
			}
			canvas.drawBitmap(Data.img0, mtx1, paint);
			canvas.drawBitmap(Data.img0, mtx1s, paint);
			holder.unlockCanvasAndPost(canvas);

			//背景表示ループ
			count--;
			// The copy on the left has moved one full scaled width and is now off screen, so it is
			// put back one width to the right, just after the other copy. With a scaled width of
			// 600 and speed 3, this happens after 200 frames (count = -200, -200*3 = -600); n then
			// names the other copy for the next wrap.
			if(count*speed<=-Data.img0.getWidth()*(float)zoom1){
				count=0;
				if(n==1){
					mtx1.reset();
					mtx1.postScale((float)zoom1,(float)zoom1);
					mtx1.postTranslate(Data.img0.getWidth()*(float)zoom1,0);
					n=2;
				}else{
					mtx1s.reset();
					mtx1s.postScale((float)zoom1,(float)zoom1);
					mtx1s.postTranslate(Data.img0.getWidth()*(float)zoom1,0);
					n=1;
				}
			}
		}
	}
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        switch ( keyCode ) {
            case KeyEvent.KEYCODE_BACK:
                // The music stops before the task goes to the back; the screen and its ad view
                // stay, and onResume starts the music again.
                Data.bgm.stop();
                moveTaskToBack(true);
                break;
            // Returning false leaves every other key to the default handling.
            default:
                result = false;
                break;
        }
        return result;
    }

    @Override
    public void onDestroy(){
    	adView.destroy();
    	super.onDestroy();
        Data.bgm.stop();
    }

    @Override
    public void onResume(){
    	super.onResume();
        // Bgm

        // 停止して解放
        Data.bgm.stop();
        Data.bgm.release();
        Data.bgm = null;

        // A stopped MediaPlayer cannot play again without being prepared, so a new one is made
        // each time; onResume also runs right after onCreate, so this is where the music starts at
        // launch.
        Data.bgm = MediaPlayer.create(this,R.raw.bgmmain);
        // 再生
        Data.bgm.start();
        Data.bgm.setLooping(true);
    }

    @Override
    protected void onPause() {
    	super.onPause();
	}
}
