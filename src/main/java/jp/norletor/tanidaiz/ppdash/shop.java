/*
 * Shop screen where one button buys one unit of "pro" for 7000 points. Money and pro are read from
 * the "data" preferences in onCreate and cached in fields. The button opens a confirm dialog only
 * when the cached money is at least 7000. The dialog's OK handler saves the new totals through the
 * shared editor, then updates the fields and labels. One banner ad is added in onCreate and
 * destroyed in onDestroy.
 */
package jp.norletor.tanidaiz.ppdash;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class shop extends Activity implements View.OnClickListener {

	/**
	 * Created once in onCreate and reused for every purchase.
	 */
	SharedPreferences.Editor e;
	int money,pro;
	private AdView adView;
	AlertDialog.Builder alertDlg;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.shop);
        ImageButton imgbtn=(ImageButton)findViewById(R.id.imageButton1);
        imgbtn.setOnClickListener(this);

        final TextView moneyText = (TextView)findViewById(R.id.textView2);
        final TextView proText = (TextView)findViewById(R.id.textView5);
        SharedPreferences sp = getSharedPreferences("data",MODE_PRIVATE);
        e=sp.edit();
        // Reads "pro" directly from preferences, the same value stored into the pro field just
        // below.
        proText.setText(String.valueOf(sp.getInt("pro", 0)));
        money=sp.getInt("money", 0);
        pro=sp.getInt("pro", 0);
        moneyText.setText(String.valueOf(money)+"P");
        alertDlg = new AlertDialog.Builder(this);
        alertDlg.setTitle("確認");
        alertDlg.setMessage("買う BUY");
        alertDlg.setPositiveButton(
				"OK",
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						// The new values are written from the cached fields. For example, money
						// 15000 and pro 2 store 8000 and 3. The 7000 here must match the threshold
						// checked in onClick.
						e.putInt("money",money-7000);
		        		e.putInt("pro",pro+1);
		        		pro++;
		        		// commit writes synchronously, so other screens that read "data"
		        		// afterwards see the new totals; its boolean result is ignored.
		        		e.commit();
		        		money=money-7000;
		        		moneyText.setText(String.valueOf(money)+"P");
		        		proText.setText(String.valueOf(pro));
		        		Toast.makeText(getApplicationContext(), "buy", Toast.LENGTH_SHORT).show();
		        		Data.pinpon.start();
					}
				});
		alertDlg.setNegativeButton(
				"Cancel",
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{

					}
				});

  		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
  		RelativeLayout rl=(RelativeLayout)findViewById(R.id.rl2);
  		rl.addView(adView);
  		adView.loadAd(new AdRequest());

    }

    @SuppressWarnings("deprecation")
	public void onClick(View v){
    	switch (v.getId()) {
    	case R.id.imageButton1:
    		// With less than 7000 points, the click does nothing and shows no message.
    		if(money>=7000){

    			alertDlg.create().show();
    		}
    		break;

    	default:
    		break;
    	}
    }


        @Override
        protected void onPause(){

        	super.onPause();
        }
        protected void onRestart(){
        	super.onRestart();
        }

      @Override
      public void onDestroy() {
        // The banner is destroyed before the activity itself.
        adView.destroy();
        super.onDestroy();
      }




}
