/*
 * Shows the score of a finished single-player run, saves its rewards and reopens the daily bonus.
 * onCreate adds a banner ad, then compares the stored claim date with today to clear the "played"
 * flag that bonus reads. If Data.clear is set, it unlocks the level, keeps the best score per
 * level and adds income to money. All of these writes go out in a single commit. Both the back key
 * and the button lead to MainActivity.
 */
package jp.norletor.tanidaiz.ppdash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.Calendar;
import java.util.Locale;

public class result extends Activity implements OnClickListener {
	private AdView adView;
	Button bu;
	int year2;
	int month2;
	int day2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.result);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl3);
		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID"); //ここをAdMobで発行された広告枠のIDに変える
		layout.addView(adView);
		adView.loadAd(new AdRequest());
		ImageView iv = (ImageView)this.findViewById(R.id.imageView1);
		SharedPreferences pref=getSharedPreferences("data",Context.MODE_PRIVATE);
		SharedPreferences.Editor e=pref.edit();
		int year=pref.getInt("year", 0);
		int month=pref.getInt("month", 0);
		int day=pref.getInt("day", 0);
        Calendar calendar = Calendar.getInstance();
        year2 = calendar.get(Calendar.YEAR);
        month2 = calendar.get(Calendar.MONTH);
        day2= calendar.get(Calendar.DATE);
        // Any change of year, month or day since the last claim allows one new bonus; on a first
        // run all three read 0, and year 0 never matches the current year.
        if(year!=year2||month!=month2||day!=day2){
        	e.putBoolean("played", false);
        }
        e.putInt("year", year);
        e.putInt("month", month);
        e.putInt("day", day);
		if(Data.clear){
			int money=pref.getInt("money", 0);
			switch(Data.level)
			{
			// Level 0 unlocks nothing; levels 1 to 6 set the lvN flag for that level, and any
			// other level sets no flag and no best score.
			case 0:

				break;
			case 1:
				e.putBoolean("lv1", true);
				break;
			case 2:
				e.putBoolean("lv2", true);
				break;
			case 3:
				e.putBoolean("lv3", true);
				break;
			case 4:
				e.putBoolean("lv4", true);
				break;
			case 5:
				e.putBoolean("lv5", true);
				break;
			case 6:
				e.putBoolean("lv6", true);
				break;
			}
			switch(Data.level)
			{
			case 0:
				// The stored best for the level is replaced only by a strictly higher score.
				// count/20 is integer division, so pin 3 and count 250 give 3*800 + 12*100 = 3600.
				if(pref.getInt("lv0s",0)<Data.pin*800+Data.count/20*100)
					e.putInt("lv0s", Data.pin*800+Data.count/20*100);
				break;
			case 1:
				if(pref.getInt("lv1s",0)<Data.pin*800+Data.count/20*100)
					e.putInt("lv1s", Data.pin*800+Data.count/20*100);
				break;
			case 2:
				if(pref.getInt("lv2s",0)<Data.pin*800+Data.count/20*100)
					e.putInt("lv2s", Data.pin*800+Data.count/20*100);
				break;
			case 3:
				if(pref.getInt("lv3s",0)<Data.pin*800+Data.count/20*100)
					e.putInt("lv3s", Data.pin*800+Data.count/20*100);
				break;
			case 4:
				if(pref.getInt("lv4s",0)<Data.pin*800+Data.count/20*100)
					e.putInt("lv4s", Data.pin*800+Data.count/20*100);
				break;
			case 5:
				if(pref.getInt("lv5s",0)<Data.pin*800+Data.count/20*100)
					e.putInt("lv5s", Data.pin*800+Data.count/20*100);
				break;
			case 6:
				if(pref.getInt("lv6s",0)<Data.pin*800+Data.count/20*100)
					e.putInt("lv6s", Data.pin*800+Data.count/20*100);
				break;
			}
			// Income is exactly the score divided by 100, times the level, since 800/100 is 8 and
			// the distance part is whole hundreds. The example above at level 2 gives (24 + 12) *
			// 2 = 72, and level 0 earns nothing.
			money+=(Data.pin*8+Data.count/20)*(Data.level);
			e.putInt("money", money);
		}else{
			// A failed run only changes the picture; money, unlocks and best scores keep their
			// stored values.
			iv.setImageResource(R.drawable.bad);
		}
		// This one commit saves both the date check and any rewards together.
		e.commit();

		TextView t1 = (TextView) findViewById(R.id.textView1);
		TextView t2 = (TextView) findViewById(R.id.textView2);
		TextView t3 = (TextView) findViewById(R.id.textView3);
		TextView t4 = (TextView) findViewById(R.id.textView4);
		// Only a default locale equal to Locale.JAPAN shows the Japanese labels; every other
		// locale gets the English ones, with the same numbers.
		if(Locale.JAPAN.equals(Locale.getDefault())){
			t1.setText("ピンポン：" + Data.pin +"回 × 800 = "+ Data.pin*800+"Score");
			t2.setText("走った距離：" + Data.count / 20 + " m × 100 = " + Data.count / 20*100+"Score");
			t3.setText("Score:" + (Data.pin*800+Data.count / 20*100));
			if(Data.clear)t4.setText("収入…Score×LEVEL÷100：" + (Data.pin*8+Data.count / 20)*(Data.level) + "P");
		}else{
			t1.setText("Doorbell:" + Data.pin +"回 × 800 = "+ Data.pin*800+"Score");
			t2.setText("Distance:" + Data.count / 20 + " m × 100 = " + Data.count / 20*100+"Score");
			t3.setText("Score:" + (Data.pin*800+Data.count / 20*100));
			if(Data.clear)t4.setText("income…Score×LEVEL÷100：" + (Data.pin*8+Data.count / 20)*(Data.level) + "P");
		}
		bu = (Button) findViewById(R.id.button3);
		bu.setOnClickListener(this);

	}

	/**
	 * The back key opens MainActivity instead of returning to the previous screen; any other key
	 * returns false without calling the default handler.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(this,MainActivity.class));
			result = true;
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(this,MainActivity.class));
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
	@Override
	public void onDestroy() {
		// The ad view made in onCreate is released before the activity is torn down.
		adView.destroy();
		super.onDestroy();
	}

}
