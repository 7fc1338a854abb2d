/*
 * Runs a turn-based tapping race for several players on a SurfaceView. A render thread started
 * from surfaceCreated draws each frame according to mat, while touch events and CountDownTimer
 * callbacks on the main thread change speed, mat and the flags. In state 3 a player taps the
 * target to collect hits, and the first hit starts the turn timer; a tap off the target then
 * starts the run. During the run the images scroll right by speed each frame, and each tap adds
 * one to speed for 500 ms. When the turn timer sets mat to 4, the screen fades, the score goes
 * into Data, and either the next player's turn is set up or the result screen opens.
 */
package jp.norletor.tanidaiz.ppdash;

import android.app.Activity;
import android.content.Intent;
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
import android.view.Window;

public class BattleMode extends Activity implements View.OnClickListener,SurfaceHolder.Callback,Runnable{


	SurfaceHolder holder;
	/**
	 * The render loop in run() keeps going only while this is non-null; surfaceDestroyed clears
	 * it, and so does the path that opens the result screen, and volatile makes that visible to
	 * the render thread.
	 */
	volatile Thread thread;
	float x;
	float y;
	/**
	 * True when the last tap before the run hit the target rectangle; state 3 of run() consumes it
	 * as one hit.
	 */
	boolean in;
	MyCountDownTimer2 cdt;
	MyCountDownTimer2 cdt2;
	MyCountDownTimer2 cdt3;
	MyCountDownTimer2 cdt4;
	/**
	 * Distance needed to clear, in the metres shown on screen, which are count divided by 20.
	 */
	int far;
	int currentPlayer = 1;
	/**
	 * Scale from image pixels to screen pixels, chosen so the background's height fills the
	 * canvas; tap bounds and all matrices are multiplied by it.
	 */
	float yc;
	Canvas canvas=null;
	Paint paint=new Paint();
	/**
	 * Length in milliseconds of the MyCountDownTimer2 turn timers; it must hold Data.battletime
	 * before they are built, because their constructor passes it to super.
	 */
	int lv = 0;
	int numb2 = 0;
	/**
	 * Pixels the scene moves per frame; taps raise it, finished tap timers lower it, and the frame
	 * loop keeps it at least 1.
	 */
	int speed = 2;
	int pinc = 0;
	// The turn's distance: a field, so that a new surface goes on from it.
	float count = 0;
	/**
	 * One busy flag per cdt1 timer; a tap claims the first free slot and that timer's onFinish
	 * frees it.
	 */
	boolean[] timer = new boolean[30];
	float canvasw;
	/**
	 * Once true, img4 is drawn with both matrices, so img1 shows only during the first stretch of
	 * a turn.
	 */
	boolean 一周;
	/**
	 * Render state: 3 waits for target taps, 1 and 2 scroll and alternate, 4 ends the turn.
	 * Changes away from 1, 2 and 3 check the old value under the lock, so a 4 set by the turn
	 * timer is not overwritten.
	 */
	int mat = 3;
	/**
	 * Set by onTouchEvent and cleared by run(), so several taps between two frames count once.
	 */
	boolean touch = false;
	/**
	 * True once the run has begun; from then on taps add speed instead of hitting the target.
	 */
	boolean started = false;
	Resources res;
	private SurfaceView mSurfaceView;
	boolean isa = true;
	/**
	 * Per-tap speed timers; entry i has number i+1, which onFinish uses to free timer[i].
	 */
	MyCountDownTimer[] cdt1 = new MyCountDownTimer[30];

	public BattleMode() {
		cdt1[0] = new MyCountDownTimer(1);
		cdt1[1] = new MyCountDownTimer(2);
		cdt1[2] = new MyCountDownTimer(3);
		cdt1[3] = new MyCountDownTimer(4);
		cdt1[4] = new MyCountDownTimer(5);
		cdt1[5] = new MyCountDownTimer(6);
		cdt1[6] = new MyCountDownTimer(7);
		cdt1[7] = new MyCountDownTimer(8);
		cdt1[8] = new MyCountDownTimer(9);
		cdt1[9] = new MyCountDownTimer(10);
		cdt1[10] = new MyCountDownTimer(11);
		cdt1[11] = new MyCountDownTimer(12);
		cdt1[12] = new MyCountDownTimer(13);
		cdt1[13] = new MyCountDownTimer(14);
		cdt1[14] = new MyCountDownTimer(15);
		cdt1[15] = new MyCountDownTimer(16);
		cdt1[16] = new MyCountDownTimer(17);
		cdt1[17] = new MyCountDownTimer(18);
		cdt1[18] = new MyCountDownTimer(19);
		cdt1[19] = new MyCountDownTimer(20);
		cdt1[20] = new MyCountDownTimer(21);
		cdt1[21] = new MyCountDownTimer(22);
		cdt1[22] = new MyCountDownTimer(23);
		cdt1[23] = new MyCountDownTimer(24);
		cdt1[24] = new MyCountDownTimer(25);
		cdt1[25] = new MyCountDownTimer(26);
		cdt1[26] = new MyCountDownTimer(27);
		cdt1[27] = new MyCountDownTimer(28);
		cdt1[28] = new MyCountDownTimer(29);
		cdt1[29] = new MyCountDownTimer(30);
	}

	/**
	 * Lasts 500 ms; when it finishes it frees its slot in timer and, under the activity's lock,
	 * takes back the one unit of speed its tap added.
	 */
	public class MyCountDownTimer extends CountDownTimer{
		int numb;

		@Override
		public void onFinish() {
			if(numb >= 1){
				numb2 = 1;
			}
			switch(numb2){
			case 0 :
				mat = 4;
				break;
			case 1 :
				// numb runs from 1 to 30, so numb-1 is its index in both timer and cdt1.
				timer[numb-1]=false;
				synchronized(BattleMode.this){
					speed--;
				}
				break;
			default :
			}
		}
		public MyCountDownTimer(int num) {
			super(500,500);
			numb = num;
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}
	}
	/**
	 * Turn timer lasting lv milliseconds; when it finishes it sets mat to 4, which run() turns
	 * into the end of the turn.
	 */
	public class MyCountDownTimer2 extends CountDownTimer{

		@Override
		public void onFinish() {
			synchronized(BattleMode.this){
				mat = 4;
			}
		}
		public MyCountDownTimer2(int num){
			super(lv,100000);
		}

		@Override
		public void onTick(long millisUntilFinished) {
					}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		cdt.cancel();
		Data.nige.stop();
		Data.nige.release();
		Data.nige = null;
		Data.nige = MediaPlayer.create(getApplicationContext(),R.raw.nige);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.normalmode);
		// Every tap slot starts free.
		for(int i = 0; i<=29; i++){
			timer[i]=false;
		}

		lv=Data.battletime;
		far=Data.battlefar;

		// Built only after lv is set, since the constructor reads lv.
		cdt = new MyCountDownTimer2(0);
		cdt2 = new MyCountDownTimer2(0);
		cdt3 = new MyCountDownTimer2(0);
		cdt4 = new MyCountDownTimer2(0);

		mSurfaceView = (SurfaceView)findViewById(R.id.surfaceView2);
		mSurfaceView.getHolder().addCallback(this);

		res = this.getResources();

		// The bitmaps are static and decoded once per process; img4 doubles as the marker that the
		// whole set exists.
		if(Data.img4==null){
			Data.img4 = BitmapFactory.decodeResource(res,R.drawable.backpicture);
			Data.img1 = BitmapFactory.decodeResource(res,R.drawable.pinpon);
			Data.bou0 = BitmapFactory.decodeResource(res,R.drawable.b0);
			Data.bou1 = BitmapFactory.decodeResource(res,R.drawable.b1);
			Data.bou2 = BitmapFactory.decodeResource(res,R.drawable.b2);
			Data.bou3 = BitmapFactory.decodeResource(res,R.drawable.b3);
			Data.bou4 = BitmapFactory.decodeResource(res,R.drawable.b4);
			Data.bou5 = BitmapFactory.decodeResource(res,R.drawable.b5);
			Data.bou6 = BitmapFactory.decodeResource(res,R.drawable.b6);
			Data.bou7 = BitmapFactory.decodeResource(res,R.drawable.b7);
		}
		// Scores and clear flags are reset for a new match each time the screen is created.
		Data.battleclear = new boolean[4];
		Data.battlescore = new int[4];
	}

	@Override
	public void run() {
		boolean cdtis = false;
		int bonin = 0;
		float tcount = 0;
		Matrix m1 = new Matrix();
		Matrix m2 = new Matrix();
		Matrix m3 = new Matrix();
		Paint p=new Paint();
		p.setColor(Color.RED);
		p.setAntiAlias(true);
		p.setTextSize(18);
		p.setStyle(Paint.Style.FILL);
		// This first frame is locked only to read the canvas size and build the starting matrices.
		canvas=holder.lockCanvas();
		canvasw = canvas.getWidth();
		int canvash = canvas.getHeight();
		paint.setAntiAlias(true);

		yc = (float)canvash / Data.img4.getHeight();
		m1.postScale(yc,yc);
		// Puts img1's right edge on the canvas right edge; with img1 2000 px wide, yc 0.5 and a
		// canvas 800 px wide, it moves left by 200 and covers -200 to 800.
		m1.postTranslate(-(Data.img1.getWidth()*yc-canvas.getWidth()),0);
		m2.postScale(yc,yc);
		// img4 starts entirely left of the screen and scrolls in behind img1.
		m2.postTranslate(-Data.img4.getWidth()*yc, 0);
		m3.postScale(yc,yc);
		float designScale = 1654f/Data.img1.getWidth();
		float dpxwidth = Data.img1.getWidth()-canvas.getWidth();
		// The standing sprite's bottom meets the canvas bottom; its x comes from the fixed design
		// numbers and the unscaled cut-off width.
		m3.postTranslate((1230f/designScale-dpxwidth)/(yc), canvas.getHeight()-Data.bou0.getHeight()*yc);
		holder.unlockCanvasAndPost(canvas);
		// A surface recreated mid-turn sends the turn back to waiting, unless the turn timer has
		// already ended it.
		synchronized(this){
			if(mat != 4) mat = 3;
		}

		while(thread!=null){
			canvas=holder.lockCanvas();
			if(canvas == null){
				// 対象のSurfaceHolderがすでに破壊されてナルの場合、ループを抜ける
				break;
			}
			canvas.drawColor(Color.argb(0,0,0,0));

			switch(mat){
			case 1 :		//画像を横スライドさせる

				synchronized(this){
					if(touch){
						speed++;
						touch = false;
					}
				}

				// count is the turn's distance in pixels; the HUD and the score divide it by 20.
				count += speed;
				m1.postTranslate(speed,0);
				m2.postTranslate(speed,0);
				//一周目はpinpon画像をスライドさせる
				//二周目(１枚目画像が終わった後)はbackpicture画像をスライドさせる
				if(一周==false){
					canvas.drawBitmap(Data.img1, m1, paint);
					canvas.drawBitmap(Data.img4, m2, paint);
					// With the sizes above, img1 stops being drawn once count passes 1000 + 400 =
					// 1400.
					if(count>Data.img1.getWidth()*yc+canvas.getWidth()*yc){
						一周 = true;
					}
				}else{
					canvas.drawBitmap(Data.img4, m1, paint);
					canvas.drawBitmap(Data.img4, m2, paint);
				}

				tcount += speed;
				// After one scaled image width of scrolling, m1 jumps back to just left of the
				// screen and state 2 takes over, so the two matrices leapfrog.
				if(tcount >= Data.img1.getWidth()*yc){ //画像が終わったら、m1を付け直す
					tcount = 0;
					m1.reset();
					m1.postScale(yc,yc);
					m1.postTranslate(-Data.img1.getWidth()*yc, 0);
					synchronized(this){
						if(mat == 1) mat = 2;
					}
				}

				//bou画像をコマ送りする
				bonin ++;
				switch(bonin){
				case 0 :
				canvas.drawBitmap(Data.bou1, m3, paint);
				break;
				case 1 : canvas.drawBitmap(Data.bou2, m3, paint);
				break;
				case 2 : canvas.drawBitmap(Data.bou3, m3, paint);
				break;
				case 3 : canvas.drawBitmap(Data.bou4, m3, paint);
				break;
				case 4 : canvas.drawBitmap(Data.bou5, m3, paint);
				break;
				case 5 : canvas.drawBitmap(Data.bou6, m3, paint);
				break;
				case 6 : canvas.drawBitmap(Data.bou7, m3, paint);
				break;
				case 7 : canvas.drawBitmap(Data.bou1, m3, paint);
				bonin = 0;
				break;
				default :
				break;
				}


				break;

			// Mirrors state 1, except that img1 drops out once count passes one scaled image
			// width, and m2 is the matrix moved back before returning to state 1.
			case 2 :
				//ここから下(二周目(img1 → 1枚目に戻る))
				synchronized(this){
					if(touch){
						speed++;
						touch = false;
					}
				}
				count += speed;
				m1.postTranslate(speed,0);
				m2.postTranslate(speed,0);
				if(一周==false){
					canvas.drawBitmap(Data.img1, m1, paint);
					canvas.drawBitmap(Data.img4, m2, paint);
					if(count>Data.img1.getWidth()*yc){
						一周 = true;
					}
				}else{
					canvas.drawBitmap(Data.img4, m1, paint);
					canvas.drawBitmap(Data.img4, m2, paint);
				}

				tcount += speed;
				if(tcount >= Data.img1.getWidth()*yc){
					tcount = 0;
					m2.reset();
					m2.postScale(yc,yc);
					m2.postTranslate(-Data.img1.getWidth()*yc, 0);
					synchronized(this){
						if(mat == 2) mat = 1;
					}
				}


				bonin ++;
				switch(bonin){
				case 0 :
					canvas.drawBitmap(Data.bou1, m3, paint);
					break;
				case 1 : canvas.drawBitmap(Data.bou2, m3, paint);
				break;
				case 2 : canvas.drawBitmap(Data.bou3, m3, paint);
				break;
				case 3 : canvas.drawBitmap(Data.bou4, m3, paint);
				break;
				case 4 : canvas.drawBitmap(Data.bou5, m3, paint);
				break;
				case 5 : canvas.drawBitmap(Data.bou6, m3, paint);
				break;
				case 6 : canvas.drawBitmap(Data.bou7, m3, paint);
				break;
				case 7 : canvas.drawBitmap(Data.bou1, m3, paint);
				bonin = 0;
				break;
				default :
				break;
				}



				break;

			// Before the run, img1 and the standing sprite stay still, and each tap is handled
			// once.
			case 3 :
				canvas.drawBitmap(Data.img1,m1, paint);
				canvas.drawBitmap(Data.bou0,m3, paint);
				if(touch){
					if(in){
						if(cdtis == false){
							// The first hit of a turn starts the turn timer, so the turn's time
							// counts from that hit.
							cdt.start();
							cdtis = true;
						}
						pinc++;
						in=false;
					}else if(pinc>=1){
						Data.nige.release();
						Data.nige = null;
						Data.nige = MediaPlayer.create(this,R.raw.nige);
						Data.nige.start();
						Data.nige.setLooping(true);
						started = true;
						synchronized(this){
							if(mat == 3) mat = 1;
						}
					}
					touch = false;
				}
				break;

			case 4 :
				Data.nige.stop();
				Data.nige.release();
				Data.nige = null;
				Data.nige = MediaPlayer.create(this,R.raw.nige);
				// Fades to black over 256 posted frames by drawing black with rising alpha onto
				// each one.
				for(int i = 0; i<=255; i++){
					canvas.drawColor(Color.argb(i,0,0,0));
					holder.unlockCanvasAndPost(canvas);
					canvas = holder.lockCanvas();
				}
				Data.count = (int)count;
				Data.pin = pinc;
				if(count/20f>=far){
					switch(currentPlayer){
					case 1 :
						Data.battleclear[0] = true;
						// Score is 800 per hit plus 100 per whole metre, with integer division: 3
						// hits and a count of 1234 give 2400 + 61 * 100 = 8500.
						Data.battlescore[0]= (Data.pin*800+Data.count/20*100);
						break;
					case 2 :
						Data.battleclear[1] = true;
						Data.battlescore[1]= (Data.pin*800+Data.count/20*100);
						// For players 2 to 4, reaching Data.player posts this frame and opens the
						// result screen; clearing thread ends the loop.
						if(currentPlayer==Data.player){
							Intent rintent = new Intent(this,bresult.class);
							thread = null;
							holder.unlockCanvasAndPost(canvas);
							startActivity(rintent);
							return;
						}
						break;
					case 3 :
						Data.battleclear[2] = true;
						Data.battlescore[2]= (Data.pin*800+Data.count/20*100);
						if(currentPlayer==Data.player){
							Intent rintent = new Intent(this,bresult.class);
							thread = null;
							holder.unlockCanvasAndPost(canvas);
							startActivity(rintent);
							return;
						}
						break;
					case 4 :
						Data.battleclear[3] = true;
						Data.battlescore[3]= (Data.pin*800+Data.count/20*100);
						if(currentPlayer==Data.player){
							Intent rintent = new Intent(this,bresult.class);
							thread = null;
							holder.unlockCanvasAndPost(canvas);
							startActivity(rintent);
							return;
						}
						break;
					}
				}else{
					// Same scoring when the distance falls short, with the clear flag set to
					// false.
					switch(currentPlayer){
					case 1 :
						Data.battleclear[0] = false;
						Data.battlescore[0]=(Data.pin*800+Data.count/20*100);
						break;
					case 2 :
						Data.battleclear[1] = false;
						Data.battlescore[1]=(Data.pin*800+Data.count/20*100);
						if(currentPlayer==Data.player){
							Intent rintent = new Intent(this,bresult.class);
							thread = null;
							holder.unlockCanvasAndPost(canvas);
							startActivity(rintent);
							return;
						}
						break;
					case 3 :
						Data.battleclear[2] = false;
						Data.battlescore[2]=(Data.pin*800+Data.count/20*100);
						if(currentPlayer==Data.player){
							Intent rintent = new Intent(this,bresult.class);
							thread = null;
							holder.unlockCanvasAndPost(canvas);
							startActivity(rintent);
							return;
						}
						break;
					case 4 :
						Data.battleclear[3] = false;
						Data.battlescore[3]=(Data.pin*800+Data.count/20*100);
						if(currentPlayer==Data.player){
							Intent rintent = new Intent(this,bresult.class);
							thread = null;
							holder.unlockCanvasAndPost(canvas);
							startActivity(rintent);
							return;
						}
						break;
					}
				}
				// Sets up the next player's turn: state and counters go back to their starting
				// values, and the matrices return to the positions built before the loop.
				currentPlayer++;
				mat = 3;
				一周 = false;
				cdtis = false;
				started = false;
				pinc = 0;
				count = 0;
				tcount = 0;
				m1.reset();
				m2.reset();
				m3.reset();
				m1.postScale(yc,yc);
				m1.postTranslate(-(Data.img1.getWidth()*yc-canvasw),0);
				m2.postScale(yc,yc);
				m2.postTranslate(-Data.img4.getWidth()*yc, 0);
				m3.postScale(yc,yc);
				m3.postTranslate((1230f/designScale-dpxwidth)/(yc), canvas.getHeight()-Data.bou0.getHeight()*yc);
				break;
			default :
				break;

			}
			// The HUD shows hits, distance in metres and the current player's name, taken from
			// Data.playername at index currentPlayer minus 1.
			canvas.drawText((pinc) + getResources().getString(R.string.pinpon), 0, 50, p);
			canvas.drawText(count/20+"m",0,80,p);
			switch(currentPlayer){
			case 1 : canvas.drawText(Data.playername[0],0,100,p);
			break;
			case 2 : canvas.drawText(Data.playername[1],0,100,p);
			break;
			case 3 : canvas.drawText(Data.playername[2],0,100,p);
			break;
			case 4 : canvas.drawText(Data.playername[3],0,100,p);
			break;
			default : break;
			}

			holder.unlockCanvasAndPost(canvas);
			// Taps between two frames add speed once, yet each one starts its own timer that
			// lowers it, so speed can fall below 1; this restores it.
			if(speed<1){
				speed = 1;
			}
		}
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Keeps the holder for run(), which now starts on a new thread for this surface.
		this.holder = holder;
		thread = new Thread(this);
		thread.start();
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing thread makes the while loop in run() stop after its current frame, which is
		// waited for before the surface goes.
		Thread old = thread;
		thread = null;
		try{
			if(old != null) old.join();
		}catch(InterruptedException e){
			Thread.currentThread().interrupt();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN : x = event.getX();
		y = event.getY();
		// How much of the scaled img1 is cut off at the left; adding it to x gives the tap's
		// position on the scaled image. With the sizes above it is 200, so a tap at x 400 lands at
		// 600, inside 565 to 710.
		float dpxwidth = Data.img1.getWidth()*yc-canvasw;
		if(started){
			// Each tap after the start of the run takes a free speed timer; if all 30 are running,
			// the tap adds speed without any later decrease.
			for(int t = 1; t <= 30; t++){
				if(timer[t-1]==false){
					timer[t-1]=true;
					cdt1[t-1].start();
					in = false;
					break;
				}
			}
		}
		if(started){
			in = false;
		}else{
			// A hit plays the pinpon sound and is counted on the next frame; a miss after a hit
			// clears in, so the next frame starts the run.
			if((x+dpxwidth>1130*yc)&(x+dpxwidth<1420*yc)&(y>220*yc)&(y<420*yc)){
				Data.pinpon.start();
				in = true;
			}else if(pinc >= 1){
				in = false;
			}
		}
		synchronized(this){
			touch = true;
		}
		break;
		}
		return super.onTouchEvent(event);
	}
}
