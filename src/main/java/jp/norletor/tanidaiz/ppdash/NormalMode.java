/*
 * Runs one dash. Before the start, taps on a target area of the start picture ring a sound and add
 * to the count pinc; the first such tap starts a countdown of lv milliseconds. A later tap outside
 * the target starts the run. During the run, each tap raises the speed by speedplus, and a 500 ms
 * timer takes that raise back off. A drawing thread moves two background copies and the bou
 * frames, and draws the counters. mat is the state: 3 waits, 1 and 2 run, 4 ends. When the
 * countdown ends, the run fades to black, stores its results in Data, and opens the result screen.
 * speed, touch and mat are shared by the UI thread and the drawing thread.
 */
package jp.norletor.tanidaiz.ppdash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

public class NormalMode extends Activity implements OnClickListener,
SurfaceHolder.Callback, Runnable{
	private SurfaceView mSurfaceView;
	SurfaceHolder holder;
	volatile Thread thread;
	Canvas canvas = null;
	Resources res;
	Paint paint = new Paint();
	int lv = 0;
	int numb2 = 0;
	float speed = 2;
	/**
	 * Set by a tap on the target area before the start; the waiting stage turns it into one pinc
	 * and clears it.
	 */
	boolean in;
	int pinc = 0;
	/**
	 * One flag per speed-up timer in cdt1, at the same index; a slot stays true while its timer
	 * runs.
	 */
	boolean[] timer = new boolean[30];
	float speedplus;
	float canvasw;
	// mat: 1,2=走行中(交互に背景を戻す) 3=スタート待機 4=終了
	int mat = 3;
	float x, y, yc;
	int far;
	// The distance run so far: a field, so that a new surface goes on from it.
	float count = 0;
	boolean touch = false;
	boolean started = false;
	boolean isa = true;

	boolean lapDone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.normalmode);

		SharedPreferences pref = getSharedPreferences("data", Context.MODE_PRIVATE);

		for(int i = 0;i<=29;i++){
			timer[i] = false;
		}
		// lv is the run time in milliseconds, and far is the distance in metres to clear. At level
		// 3 the player has 15000 ms to reach 130 m, which is a count of 2600 because the distance
		// shown is count/20.
		switch(Data.level){
		case 0:
			lv = 60000;
			far = 0;
			break;
		case 1:
			lv = 20000;
			far = 100;
			break;
		case 2:
			lv = 18000;
			far = 120;
			break;
		case 3:
			lv = 15000;
			far = 130;
			break;
		case 4:
			lv = 13000;
			far = 150;
			break;
		case 5:
			lv = 10000;
			far = 200;
			break;
		case 6:
			lv = 8000;
			far = 250;
			break;
		}
		// This must follow the switch, because the MyCountDownTimer2 constructor reads lv.
		cdt = new MyCountDownTimer2(0);
		mSurfaceView = (SurfaceView) findViewById(R.id.surfaceView2);
		mSurfaceView.getHolder().addCallback(this);

		res = this.getResources();
		if(Data.img4 == null){
			Data.img4 = BitmapFactory.decodeResource(res,
					R.drawable.backpicture);
			Data.img1 = BitmapFactory.decodeResource(res, R.drawable.pinpon);
			Data.bou0 = BitmapFactory.decodeResource(res, R.drawable.b0);
			Data.bou1 = BitmapFactory.decodeResource(res, R.drawable.b1);
			Data.bou2 = BitmapFactory.decodeResource(res, R.drawable.b2);
			Data.bou3 = BitmapFactory.decodeResource(res, R.drawable.b3);
			Data.bou4 = BitmapFactory.decodeResource(res, R.drawable.b4);
			Data.bou5 = BitmapFactory.decodeResource(res, R.drawable.b5);
			Data.bou6 = BitmapFactory.decodeResource(res, R.drawable.b6);
			Data.bou7 = BitmapFactory.decodeResource(res, R.drawable.b7);
		}

		// Each saved point of "pro" adds 0.1 to the per-tap speed-up: 3 gives 1.3.
		speedplus = (float) (1+0.1*pref.getInt("pro", 0));

	}

	public void onClick(View v) {

	}
	public void onDestroy(){
		super.onDestroy();
		// Cancelling the countdown keeps its onFinish from setting mat after the screen is gone;
		// the nige player is rebuilt so the next run can start it.
		cdt.cancel();
		Data.nige.stop();
		Data.nige.release();
		Data.nige = null;
		Data.nige = MediaPlayer.create(getApplicationContext(), R.raw.nige);
	}

	public void run() {
		int bonin=0;
		boolean cdtis = false;

		//文字表示用のペイント
		Paint textPaint = new Paint();
		textPaint.setColor(Color.RED);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(18);
		textPaint.setStyle(Paint.Style.FILL);

		canvas = holder.lockCanvas();
		canvasw = canvas.getWidth();
		int h = canvas.getHeight();
		paint.setAntiAlias(true);
		// yc scales every bitmap so the background's height fills the canvas.
		yc = h / ((float) Data.img4.getHeight());

		// 背景1
		Matrix imgm = new Matrix();
		imgm.postScale(yc, yc);
		// Puts Data.img1 so that its scaled right edge meets the canvas's right edge.
		imgm.postTranslate(-(Data.img1.getWidth()*yc - (canvasw)),0);
		// 背景2
		Matrix imgms = new Matrix();
		imgms.postScale(yc, yc);
		// Puts the second copy one scaled width to the left of the screen, ready to move in as the
		// backgrounds move right.
		imgms.postTranslate(-Data.img4.getWidth()*yc, 0);
		//ポイントを移動
		Matrix imgmss = new Matrix();
		imgmss.postScale(yc, yc);
		float pinponWidth = Data.img1.getWidth();
		float designScale = 1654/pinponWidth;
		float dpxwidth = pinponWidth - canvasw;
		// The y value puts the scaled bottom of the bou bitmaps on the canvas's bottom edge.
		imgmss.postTranslate((1230/designScale - dpxwidth)/yc,this.canvas.getHeight()-Data.bou0.getHeight()*yc);

		//初期化
		float tcount = 0;
		holder.unlockCanvasAndPost(canvas);
		synchronized (this) {
			// A new surface sends the game back to the waiting stage, unless the run has already
			// ended.
			if (mat != 4) mat = 3;
		}
		while (thread != null) {
			canvas = holder.lockCanvas();
			if (canvas == null) {
				// 対象のSurfaceHolderがすでに破壊されてナルの場合、ループを抜ける
				break;
			}
			// 背景を透明で塗りつぶしす
			canvas.drawColor(Color.argb(0, 0, 0, 0));

			switch (mat) {

			// 右から左へ
			case 1:

				// 画面を押したら速度上昇
				synchronized (this) {
					if (touch) {
						speed += speedplus;
						touch = false;
					}
				}
				// count is the total distance moved; the shown metres and the clear test both use
				// count/20.
				count += speed;
				// 右から左へ移動
				imgm.postTranslate(speed, 0);
				imgms.postTranslate(speed, 0);
				// Data.img1 is drawn only until count passes a threshold; after that, both copies
				// draw Data.img4.
				if(lapDone==false){
					// 背景描写
					canvas.drawBitmap(Data.img1, imgm, paint);
					canvas.drawBitmap(Data.img4, imgms, paint);
					if(count>Data.img1.getWidth()*yc+canvas.getWidth()*yc){
						lapDone = true;
					}
				}else{
					canvas.drawBitmap(Data.img4, imgm, paint);
					canvas.drawBitmap(Data.img4, imgms, paint);
				}

				// 左から右へループ
				// 繰り返しの処理
				tcount+=speed;
				// Once the copies have moved one scaled width, imgm goes back to the left of the
				// screen and mat becomes 2, so the next wrap moves imgms; the two copies take
				// turns this way.
				if (tcount >= Data.img1.getWidth() * yc){
					tcount = 0;

					imgm.reset();
					imgm.postScale(yc, yc);
					imgm.postTranslate(-Data.img1.getWidth()*yc, 0);
					synchronized (this) {
						if (mat == 1) mat = 2;
					}

				}

				//ぼうをかく
				bonin=bonin+1;
				// bonin rises before the switch, so case 0 is never reached; after case 7 it goes
				// back to 0, and the frames cycle through bou2 to bou7, then bou1.
				switch(bonin){
				case 0:
					canvas.drawBitmap(Data.bou1,imgmss,paint);
					break;
				case 1:
					canvas.drawBitmap(Data.bou2,imgmss,paint);
					break;
				case 2:
					canvas.drawBitmap(Data.bou3,imgmss,paint);
					break;
				case 3:
					canvas.drawBitmap(Data.bou4,imgmss,paint);
					break;
				case 4:
					canvas.drawBitmap(Data.bou5,imgmss,paint);
					break;
				case 5:
					canvas.drawBitmap(Data.bou6,imgmss,paint);
					break;
				case 6:
					canvas.drawBitmap(Data.bou7,imgmss,paint);
					break;
				case 7:
					canvas.drawBitmap(Data.bou1,imgmss,paint);
					bonin=0;
					break;
				}

				break;
			// 左から右へ
			case 2:

				synchronized (this) {
					if (touch) {
						speed += speedplus;
						touch = false;
					}
				}
				count += speed;
				// 右から左へ移動
				imgm.postTranslate(speed, 0);
				imgms.postTranslate(speed, 0);
				if(lapDone==false){
					// 背景描写
					canvas.drawBitmap(Data.img1, imgm, paint);
					canvas.drawBitmap(Data.img4, imgms, paint);
					if(count>Data.img1.getWidth()*yc){
						lapDone = true;
					}
				}else{
					canvas.drawBitmap(Data.img4, imgm, paint);
					canvas.drawBitmap(Data.img4, imgms, paint);
				}

				tcount+=speed;
				// 右から左へループ
				// 繰り返しの処理
				if (tcount >= Data.img1.getWidth() * yc){
					tcount = 0;

					imgms.reset();
					imgms.postScale(yc, yc);
					imgms.postTranslate(-Data.img1.getWidth()*yc, 0);
					synchronized (this) {
						if (mat == 2) mat = 1;
					}

				}
				//ぼうをかく
				bonin+=1;
				switch(bonin){
				case 0:
					canvas.drawBitmap(Data.bou1,imgmss,paint);
					break;
				case 1:
					canvas.drawBitmap(Data.bou2,imgmss,paint);
					break;
				case 2:
					canvas.drawBitmap(Data.bou3,imgmss,paint);
					break;
				case 3:
					canvas.drawBitmap(Data.bou4,imgmss,paint);
					break;
				case 4:
					canvas.drawBitmap(Data.bou5,imgmss,paint);
					break;
				case 5:
					canvas.drawBitmap(Data.bou6,imgmss,paint);
					break;
				case 6:
					canvas.drawBitmap(Data.bou7,imgmss,paint);
					break;
				case 7:
					canvas.drawBitmap(Data.bou1,imgmss,paint);
					bonin=0;
					break;
				}

				break;

			// スタート待機
			case 3:
				// 最初の一枚を描く
				canvas.drawBitmap(Data.img1, imgm, paint);
				canvas.drawBitmap(Data.bou0,imgmss,paint);
				// スタート待機中にスタートさせたらカウントダウンスタート
				if (touch) {
					if(in){
						if(cdtis==false){
							cdt.start();
							cdtis=true;
						}
						pinc+=1;
						in=false;
					}else{
						if(pinc>=1){
							Data.nige.release();
							Data.nige = null;
							Data.nige = MediaPlayer.create(this, R.raw.nige);
							Data.nige.start();
							Data.nige.setLooping(true);
							started = true;
							synchronized (this) {
								if (mat == 3) mat = 1;
							}
						}
					}
					touch = false;
				}
				break;

			// 終了
			case 4:

				Data.nige.stop();
				Data.nige.release();
				Data.nige = null;
				Data.nige = MediaPlayer.create(this, R.raw.nige);

				// Fades to black in 256 steps.
				for(int i = 0;i<=255;i++){
					canvas.drawColor(Color.argb(i, 0, 0, 0));
					holder.unlockCanvasAndPost(canvas);
					canvas = holder.lockCanvas();
				}
				// The fade lock at the end of the loop leaves a canvas locked, and each branch
				// below posts it before leaving.
				Data.count = (int) count;
				Data.pin = pinc;

				// The run is cleared when the metres shown, count/20, reach far; for example, far
				// = 130 needs a count of 2600.
				if((count/20)>=far){
					holder.unlockCanvasAndPost(canvas);
					Data.clear = true;
					Intent intent = new Intent(this,result.class);
					// Clearing thread keeps the loop from going on, and return leaves run at once.
					thread = null;
					startActivity(intent);
					return;
				}else{
					holder.unlockCanvasAndPost(canvas);
					Data.clear = false;
					Intent intent = new Intent(this,result.class);
					thread = null;
					startActivity(intent);
					return;
				}

			}
			// Drawn after every state, in red 18-pixel text, at y 50 and y 80.
			canvas.drawText(pinc + (getResources().getString(R.string.pinpon)), 0, 50, textPaint);
			canvas.drawText((count/20)+"m",0,80,textPaint);

			holder.unlockCanvasAndPost(canvas);
			// Timer callbacks subtract speedplus, so speed could fall below 1; it is held at 1 or
			// more.
			if(speed<1){
				speed = 1;
			}

		}
	}
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format,
			int width, int height) {
	}

	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		holder = surfaceHolder;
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
	MyCountDownTimer2 cdt;
	MyCountDownTimer[] cdt1=
			new MyCountDownTimer[]{
			new MyCountDownTimer(1),
			new MyCountDownTimer(2),
			new MyCountDownTimer(3),
			new MyCountDownTimer(4),
			new MyCountDownTimer(5),
			new MyCountDownTimer(6),
			new MyCountDownTimer(7),
			new MyCountDownTimer(8),
			new MyCountDownTimer(9),
			new MyCountDownTimer(10),
			new MyCountDownTimer(11),
			new MyCountDownTimer(12),
			new MyCountDownTimer(13),
			new MyCountDownTimer(14),
			new MyCountDownTimer(15),
			new MyCountDownTimer(16),
			new MyCountDownTimer(17),
			new MyCountDownTimer(18),
			new MyCountDownTimer(19),
			new MyCountDownTimer(20),
			new MyCountDownTimer(21),
			new MyCountDownTimer(22),
			new MyCountDownTimer(23),
			new MyCountDownTimer(24),
			new MyCountDownTimer(25),
			new MyCountDownTimer(26),
			new MyCountDownTimer(27),
			new MyCountDownTimer(28),
			new MyCountDownTimer(29),
			new MyCountDownTimer(30)
    };

    public class MyCountDownTimer extends CountDownTimer {
    	int numb;
	    public MyCountDownTimer(int num) {
	      super(500, 500);
	      numb = num;
	    }

	    @Override
		public void onFinish() {
	    	// Every timer in cdt1 is built with a number from 1 to 30, so numb2 becomes 1. The
	    	// slot numb-1 is then freed, and the speed gained from that tap is taken back.
	    	if(numb>=1){
	    		numb2 = 1;
	    	}
	    	switch(numb2){
	    	case 0:
	    		mat = 4;
	    		break;
	    	case 1:
	    		timer[numb-1] = false;
	    		synchronized (NormalMode.this) {
	    			speed -= speedplus;
	    		}
	    		break;
	    	}

	    }

	    @Override
		public void onTick(long millisUntilFinished) {

	    }
	  }

    public class MyCountDownTimer2 extends CountDownTimer {

        public MyCountDownTimer2(int num) {
          // The countdown lasts lv milliseconds, the run time chosen by level.
          super(lv, 100000);

        }

        @Override
        public void onFinish() {
        	synchronized (NormalMode.this) {
        		mat = 4;
        	}
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
      }

    @Override
    public boolean onTouchEvent(MotionEvent event)  {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
           x = event.getX();
           y = event.getY();
           // How far Data.img1 is shifted left on screen; adding it to x turns a screen position
           // into a position on the scaled picture.
           float dpxwidth = (Data.img1.getWidth()*yc - (canvasw));

           // Each tap after the start of the run takes the lowest free timer slot out of 30; when
           // all 30 are busy, the tap starts no timer.
           if(started){
        	   for(int i = 1;i<=30;i++){
        		   if(timer[i-1] == false){
        			   timer[i-1] = true;
        			   cdt1[i-1].start();
        			   in=false;
        			   break;
        		   }
        	   }
           }
           if(started){
        	   in=false;
           }else{
        	   // The target is a rectangle in picture coordinates scaled by yc, so it stays on the
        	   // same part of the picture on any screen size.
        	   if((x+dpxwidth>1130*yc)&(x+dpxwidth<1420*yc)&(y>220*yc)&(y<420*yc)){
        		   if(Data.pinpon == null){
        			   mat = 4;
        		   }
        		   Data.pinpon.start();
        		   in = true;
        	   }else{
        		   if(pinc>=1){
        			   in=false;
        		   }
        	   }
           }
           synchronized (this) {
        	   touch = true;
           }
           break;
        }
        return super.onTouchEvent(event);
    }
}
