/*
 * Shows the outcome of a battle from the shared Data arrays and then resets them. onCreate fills
 * in four scores and a clear or failure label for all four slots, whatever number of players took
 * part. Afterwards it zeroes every score and clear flag so the next battle starts from empty
 * values. The button returns to MainActivity.
 */
package jp.norletor.tanidaiz.ppdash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class bresult extends Activity implements OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bre);
		Button b =(Button)findViewById(R.id.button1);
		b.setOnClickListener(this);
		TextView t3 = (TextView) findViewById(R.id.textView8);
		TextView t4 = (TextView) findViewById(R.id.textView9);
		TextView t5 = (TextView) findViewById(R.id.textView10);
		TextView t6 = (TextView) findViewById(R.id.textView11);
		TextView t7 = (TextView) findViewById(R.id.textView12);
		TextView t1= (TextView)findViewById(R.id.textView6);
		TextView t2= (TextView)findViewById(R.id.textView7);
		TextView t8= (TextView)findViewById(R.id.textView13);
		// The values are displayed before the reset below; swapping the order would show 0 and
		// failure for every slot.
		t1.setText( String.valueOf(Data.battlescore[0]) );
		t2.setText( String.valueOf(Data.battlescore[1]) );
		t3.setText( String.valueOf(Data.battlescore[2]) );
		t4.setText( String.valueOf(Data.battlescore[3]) );
		if(Data.battleclear[0])t5.setText("clear");
		else t5.setText("failure");
		if(Data.battleclear[1])t6.setText("clear");
		else t6.setText("failure");
		if(Data.battleclear[2])t7.setText("clear");
		else t7.setText("failure");
		if(Data.battleclear[3])t8.setText("clear");
		else t8.setText("failure");
		Data.battleclear[0]=false;
		Data.battleclear[1]=false;
		Data.battleclear[2]=false;
		Data.battleclear[3]=false;
		Data.battlescore[0]=0;
		Data.battlescore[1]=0;
		Data.battlescore[2]=0;
		Data.battlescore[3]=0;
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(this,MainActivity.class));
	}

}
