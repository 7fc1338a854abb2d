/*
 * Grants a random reward once per day when any of the ten buttons is pressed. onCreate notes
 * today's date and loads money and pro from the private "data" preferences. onClick checks the
 * "played" flag, which result clears when the stored date differs from today. If the flag is false
 * it draws one outcome, adds to money or pro, stores today's date and sets the flag again, so
 * later presses only show the refusal message. A missing "played" key counts as already claimed.
 */
package jp.norletor.tanidaiz.ppdash;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Random;

public class bonus extends Activity implements View.OnClickListener {
	/**
	 * Today's date, read in onCreate and saved as the claim date in onClick.
	 */
	int year;
	int month;
	int day;
	int money;
	int pro;
	Editor e;
	AlertDialog.Builder alertDlg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bonus);

		Button b =(Button)findViewById(R.id.button1);
		b.setOnClickListener(this);
		Button b2 =(Button)findViewById(R.id.button2);
		b2.setOnClickListener(this);
		Button b3 =(Button)findViewById(R.id.button3);
		b3.setOnClickListener(this);
		Button b4 =(Button)findViewById(R.id.button4);
		b4.setOnClickListener(this);
		Button b5 =(Button)findViewById(R.id.button5);
		b5.setOnClickListener(this);
		Button b6 =(Button)findViewById(R.id.button6);
		b6.setOnClickListener(this);
		Button b7 =(Button)findViewById(R.id.button7);
		b7.setOnClickListener(this);
		Button b8 =(Button)findViewById(R.id.button8);
		b8.setOnClickListener(this);
		Button b9 =(Button)findViewById(R.id.button9);
		b9.setOnClickListener(this);
		Button b10 =(Button)findViewById(R.id.button10);
		b10.setOnClickListener(this);
		Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DATE);

        SharedPreferences pref=getSharedPreferences("data",Context.MODE_PRIVATE);
		e=pref.edit();
		money=pref.getInt("money", 0);
		pro=pref.getInt("pro", 0);
	}

	@Override
	public void onClick(View v) {
		SharedPreferences pref=getSharedPreferences("data",Context.MODE_PRIVATE);
		SharedPreferences.Editor e=pref.edit();
		boolean end=pref.getBoolean("played", true);
		if(!end){
			// The values 0 to 9 are equally likely. A 0 adds one pro and no money, and every other
			// value adds money from the table; for example 7 adds 7777, and 4 or 8 add 500.
			int ran=new Random().nextInt(10);
			int pt=0;
			if(ran==0){
				pro++;
				e.putInt("pro", pro);
				Toast.makeText(getApplicationContext(),getResources().getString(R.string._pg), Toast.LENGTH_SHORT).show();
			}else{
			switch(ran){
			case 1:
				pt=1000;
				break;
			case 2:
				pt=1500;
				break;
			case 3:
				pt=2000;
				break;
			case 4:
				pt=500;
				break;
			case 5:
				pt=1234;
				break;
			case 6:
				pt=777;
				break;
			case 7:
				pt=7777;
				break;
			case 8:
				pt=500;
				break;
			case 9:
				pt=1000;
				break;
			}
			// money starts from the value loaded in onCreate, so the new total is built on the
			// balance read when the screen opened.
			money+=pt;
			e.putInt("money", money);
			Toast.makeText(getApplicationContext(),getResources().getString(R.string._z) + pt + getResources().getString(R.string._k), Toast.LENGTH_SHORT).show();
			}
			// The date and the played flag go into the same commit as the reward, so a saved
			// reward always comes with its claim.
			e.putInt("year", year);
			e.putInt("month", month);
			e.putInt("day", day);
			e.putBoolean("played", true);
			e.commit();
		}else{
			Toast.makeText(getApplicationContext(),getResources().getString(R.string._b), Toast.LENGTH_SHORT).show();
		}
	}
}
