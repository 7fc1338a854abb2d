package jp.norletor.tanidaiz.ppdash;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

/**
 * How-to-play screen: the rules as text with a banner below them. Back returns to the title,
 * whose onResume restarts the music.
 */
public class explain extends Activity {
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android refuses a window feature once content has
		// been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.explain);
		LinearLayout layout = (LinearLayout) findViewById(R.id.ll5);
		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		layout.addView(adView);
		adView.loadAd(new AdRequest());
	}

	@Override
	public void onDestroy() {
		// The banner is released while the activity still exists, before the superclass tears it
		// down.
		adView.destroy();
		super.onDestroy();
	}
}
