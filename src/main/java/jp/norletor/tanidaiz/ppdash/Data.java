/*
 * Holds static state shared across screens for the whole process: bitmaps decoded once, media
 * players, battle settings, the latest turn's raw distance and hits, and per-player battle
 * results.
 */
package jp.norletor.tanidaiz.ppdash;

import android.graphics.Bitmap;
import android.media.MediaPlayer;

class Data {
	static String[] playername;

	static MediaPlayer bgm;
	static MediaPlayer select;

	static Bitmap b1;
	static Bitmap b2;
	static Bitmap b3;
	static Bitmap b4;
	static int level=0;
	static boolean clear=false;
	
	static Bitmap b5;
	static Bitmap b6;
	static Bitmap b7;
	static Bitmap b8;
	static Bitmap b9;
	static Bitmap b10;
	static Bitmap b11;
	
	static Bitmap img0;
	static Bitmap img1;
	static Bitmap img2;
	static Bitmap img3;
	static Bitmap img4;
	/**
	 * Last turn's distance in pixels; the battle screen divides it by 20 to get metres.
	 */
	static int count=0;
	static int pin=0;
	
	//ばとる
	static MediaPlayer nige;
	static MediaPlayer se;
	static MediaPlayer pinpon;
	static int battlefar = 0;
	/**
	 * The battle screen reads this as the length of its turn timer in milliseconds.
	 */
	static int battletime = 20;
	/**
	 * The battle screen opens its result screen when the current player number reaches this.
	 */
	static int player = 2;
	/**
	 * Each array has four entries, one per player, and is rebuilt whenever a battle screen is
	 * created.
	 */
	static boolean[] battleclear;
	static int[] battlescore;
	
	//bou
	static Bitmap bou0;
	static Bitmap bou1;
	static Bitmap bou2;
	static Bitmap bou3;
	static Bitmap bou4;
	static Bitmap bou5;
	static Bitmap bou6;
	static Bitmap bou7;
}
