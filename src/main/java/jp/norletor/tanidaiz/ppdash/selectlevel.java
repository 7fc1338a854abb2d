/*
 * Level-select screen. On first creation it decodes the button images into static fields of Data,
 * wires eleven image buttons to this activity's onClick, and adds four banner ads. On every resume
 * it reloads clear flags and high scores from the "data" preferences, shows the scores, and
 * rebuilds the looping select-music player and the click-sound player kept in Data. onClick lets
 * levels 2 to 6 open only when the previous level's flag is set, and starts the other screens
 * directly. onDestroy stops the music and destroys the four ads.
 */
package jp.norletor.tanidaiz.ppdash;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class selectlevel extends Activity implements View.OnClickListener{
	Resources res;
	private AdView adView;
	private AdView adView2;
	private AdView adView3;
	private AdView adView4;
	/**
	 * Filled from preferences in onResume; in onClick, clear1 to clear5 each gate the next level,
	 * e.g. clear3 true lets button 4 start level 4.
	 */
	boolean clear1,clear2,clear3,clear4,clear5,clear6;
	/**
	 * s0 holds the score stored under "lv0s", the level that button 7 starts.
	 */
	int s1,s2,s3,s4,s5,s6,s0;


	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.selectlevel);
        // The Data fields are static and outlive this activity. Testing only the first one works
        // because this block sets all eleven together, so the images are decoded once per process,
        // not on each creation.
        if(Data.b1==null){
        	res=getResources();
        	Data.b1=BitmapFactory.decodeResource(res, R.drawable.lv1);
        	Data.b2=BitmapFactory.decodeResource(res, R.drawable.lv2);
        	Data.b3=BitmapFactory.decodeResource(res, R.drawable.lv3);
        	Data.b4=BitmapFactory.decodeResource(res, R.drawable.lv4);
        	Data.b5=BitmapFactory.decodeResource(res, R.drawable.lv5);
        	Data.b6=BitmapFactory.decodeResource(res, R.drawable.lv6);
        	Data.b7=BitmapFactory.decodeResource(res, R.drawable.bonus);
        	Data.b8=BitmapFactory.decodeResource(res, R.drawable.battle);
        	Data.b9 = BitmapFactory.decodeResource(res,R.drawable.running);
        	Data.b10 = BitmapFactory.decodeResource(res, R.drawable.settings);
        	Data.b11=BitmapFactory.decodeResource(res, R.drawable.shop);

        }


        ImageButton imgbtn = (ImageButton)findViewById(R.id.imageButton1);
		imgbtn.setOnClickListener(this);
		ImageButton imgbtn2 = (ImageButton)findViewById(R.id.imageButton2);
		imgbtn2.setOnClickListener(this);
		ImageButton imgbtn3 = (ImageButton)findViewById(R.id.imageButton3);
		imgbtn3.setOnClickListener(this);
		ImageButton imgbtn4 = (ImageButton)findViewById(R.id.imageButton4);
		imgbtn4.setOnClickListener(this);
		ImageButton imgbtn5 = (ImageButton)findViewById(R.id.imageButton5);
		imgbtn5.setOnClickListener(this);
		ImageButton imgbtn6 = (ImageButton)findViewById(R.id.imageButton6);
		imgbtn6.setOnClickListener(this);
		ImageButton imgbtn7 = (ImageButton)findViewById(R.id.imageButton7);
		imgbtn7.setOnClickListener(this);
		ImageButton imgbtn8 = (ImageButton)findViewById(R.id.imageButton8);
		imgbtn8.setOnClickListener(this);
		ImageButton imgbtn9 = (ImageButton)findViewById(R.id.imageButton9);
		imgbtn9.setOnClickListener(this);
		ImageButton imgbtn10 = (ImageButton)findViewById(R.id.imageButton10);
		imgbtn10.setOnClickListener(this);

		ImageButton imgbtn11 = (ImageButton)findViewById(R.id.imageButton11);
		imgbtn11.setOnClickListener(this);
		// Buttons 7 to 11 do not take images in field order. For example, button 8 shows the image
		// decoded from R.drawable.settings and opens settings, and button 11 shows the one from
		// R.drawable.bonus and opens bonus.
		imgbtn.setImageBitmap(Data.b1);
		imgbtn2.setImageBitmap(Data.b2);
		imgbtn3.setImageBitmap(Data.b3);
		imgbtn4.setImageBitmap(Data.b4);
		imgbtn5.setImageBitmap(Data.b5);
		imgbtn6.setImageBitmap(Data.b6);
		imgbtn7.setImageBitmap(Data.b9);
		imgbtn8.setImageBitmap(Data.b10);
		imgbtn9.setImageBitmap(Data.b8);
		imgbtn10.setImageBitmap(Data.b11);
		imgbtn11.setImageBitmap(Data.b7);


		// ll1 is cast to RelativeLayout and the others to LinearLayout. These casts must match the
		// view types in the layout, or findViewById's result throws ClassCastException.
		RelativeLayout ll = (RelativeLayout)findViewById(R.id.ll1);
		LinearLayout ll2 = (LinearLayout)findViewById(R.id.ll2);
		LinearLayout ll3 = (LinearLayout)findViewById(R.id.ll3);
		LinearLayout ll4 = (LinearLayout)findViewById(R.id.ll4);


		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		adView2 = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		adView3 = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		adView4 = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");

		ll.addView(adView);
		ll2.addView(adView2);
		ll3.addView(adView3);
		ll4.addView(adView4);

		// Each of the four banners loads with its own request.
		adView.loadAd(new AdRequest());
		adView2.loadAd(new AdRequest());
		adView3.loadAd(new AdRequest());
		adView4.loadAd(new AdRequest());
		// Data.select must already exist here, or release throws. The new player is not started
		// here, because onResume replaces it again before starting playback.
		Data.select.release();
		Data.select=MediaPlayer.create(this, R.raw.select);



	}



    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v){
    	switch (v.getId()){
    	case R.id.imageButton1:

    		// The chosen level reaches NormalMode through the static Data.level, not through an
    		// intent extra, so it must be set before startActivity.
    		Data.level=1;
    		// Music stops before the game starts. A stopped MediaPlayer cannot simply be started
    		// again, which is why onResume builds a fresh one on return.
    		Data.select.stop();
			Data.pinpon.start();
    		Intent intent =new Intent(this,NormalMode.class);
    		startActivity(intent);
    		break;
    	case R.id.imageButton2:
    		// If level 1 is not cleared, only a toast appears: Data.level keeps its old value and
    		// no screen opens.
    		if(clear1){
    		Data.level=2;
    		Data.select.stop();
			Data.pinpon.start();
    		Intent intent2 =new Intent(this,NormalMode.class);
    		startActivity(intent2);
    		}else{
    			Toast.makeText(this, "Please clear the level 1.", Toast.LENGTH_SHORT).show();
    		}
    		break;
    	case R.id.imageButton3:
    		if(clear2){
    		Data.level=3;
    		Data.select.stop();
			Data.pinpon.start();
    		Intent intent3 =new Intent(this,NormalMode.class);
    		startActivity(intent3);
    		}else{
    			Toast.makeText(this, "Please clear the level 2.", Toast.LENGTH_SHORT).show();
    		}
    		break;


    	case R.id.imageButton4:
    		if(clear3){
    		Data.level=4;
    		Data.select.stop();
			Data.pinpon.start();
    		Intent intent4 =new Intent(this,NormalMode.class);
    		startActivity(intent4);
    		}else{
    			Toast.makeText(this, "Please clear the level 3.", Toast.LENGTH_SHORT).show();
    		}
    		break;

    	case R.id.imageButton5:
    		if(clear4){
    			Data.level=5;
    			Data.select.stop();
    			Data.pinpon.start();
    			Intent intent5 =new Intent(this,NormalMode.class);
    			startActivity(intent5);
    		}else{
    			Toast.makeText(this, "Please clear the level 4.", Toast.LENGTH_SHORT).show();
    		}
    		break;

    	case R.id.imageButton6:
    		if(clear5){
    			Data.level=6;
    			Data.select.stop();
    			Data.pinpon.start();
    			Intent intent6 =new Intent(this,NormalMode.class);
    			startActivity(intent6);
    		}else{
    			Toast.makeText(this, "Please clear the level 5.", Toast.LENGTH_SHORT).show();
    		}
    		break;

    	case R.id.imageButton7:
    		// Button 7 has no gate and starts NormalMode with level 0. Its high score, stored
    		// under "lv0s", shows in textView7.
    		Data.level=0;
    		Data.select.stop();
			Data.pinpon.start();
    		Intent intent7 =new Intent(this,NormalMode.class);
    		startActivity(intent7);
    		break;
    	case R.id.imageButton8:
    		Data.select.stop();
    		Data.pinpon.start();
    		Intent intent8 =new Intent(this,settings.class);
    		startActivity(intent8);
    		break;
    	// Unlike the level and settings buttons, battle, shop and bonus leave the select music
    	// playing. onResume still restarts it when this screen comes back.
    	case R.id.imageButton9:
    		Data.pinpon.start();
    		Intent intent9 =new Intent(this,battleset.class);
    		startActivity(intent9);
    		break;
    	case R.id.imageButton10:
    		Data.pinpon.start();
    		Intent intent10 =new Intent(this,shop.class);
    		startActivity(intent10);
    		break;
    	case R.id.imageButton11:
    		Data.pinpon.start();
    		Intent intent11 =new Intent(this,bonus.class);
    		startActivity(intent11);
    		break;
    	default :
    		break;
    	}
    }

    /**
     * Runs after onCreate and on every return from another screen, so the unlock state and scores
     * always reflect what those screens saved.
     */
    public void onResume(){
    	super.onResume();
		// Keys "lv1".."lv6" are clear flags and "lv0s".."lv6s" are high scores in the shared
		// "data" preferences; a missing key reads as false or 0, so a fresh install shows
		// "HighScore:0" and only level 1 unlocked. They are read on every resume, so a screen
		// that changed them is seen on return.
		SharedPreferences sp = getSharedPreferences("data",MODE_PRIVATE);
		clear1=sp.getBoolean("lv1", false);
		clear2=sp.getBoolean("lv2", false);
		clear3=sp.getBoolean("lv3", false);
		clear4=sp.getBoolean("lv4", false);
		clear5=sp.getBoolean("lv5", false);
		clear6=sp.getBoolean("lv6", false);
		s1=sp.getInt("lv1s", 0);
		s2=sp.getInt("lv2s", 0);
		s3=sp.getInt("lv3s", 0);
		s4=sp.getInt("lv4s", 0);
		s5=sp.getInt("lv5s", 0);
		s6=sp.getInt("lv6s", 0);
		s0=sp.getInt("lv0s", 0);
		TextView text1 = (TextView)findViewById(R.id.textView1);
		TextView text2 = (TextView)findViewById(R.id.textView2);
		TextView text3 = (TextView)findViewById(R.id.textView3);
		TextView text4 = (TextView)findViewById(R.id.textView4);
		TextView text5 = (TextView)findViewById(R.id.textView5);
		TextView text6 = (TextView)findViewById(R.id.textView6);
		TextView text7 = (TextView)findViewById(R.id.textView7);

		text1.setText("HighScore:"+s1);
		text2.setText("HighScore:"+s2);
		text3.setText("HighScore:"+s3);
		text4.setText("HighScore:"+s4);
		text5.setText("HighScore:"+s5);
		text6.setText("HighScore:"+s6);
		text7.setText("HighScore:"+s0);
    	// The steps run in order: stop, release, drop the reference, create a new player, start.
    	// This gives each resume a fresh, prepared player.
    	Data.select.stop();
    	Data.select.release();
    	Data.select=null;

    	Data.select= MediaPlayer.create(this,R.raw.select);

    	// Looping is set right after starting, so the select track repeats for as long as this
    	// screen plays it.
    	Data.select.start();
    	Data.select.setLooping(true);
    	// A new click-sound player is made on each resume, and the previous one is released.
    	Data.pinpon.release();
    	Data.pinpon=MediaPlayer.create(this,R.raw.pinpon);
    }



    @Override
    public void onDestroy(){
    	// The music is stopped but the player is not released here; onResume or onCreate releases
    	// it the next time this screen is built.
    	Data.select.stop();
    	adView.destroy();
    	adView2.destroy();
    	adView3.destroy();
    	adView4.destroy();
    	super.onDestroy();
    }

    @Override
    protected void onPause(){

    	super.onPause();
    }
    public void onRestart(){
    	super.onRestart();
    }

	}
