/*
 * Collects the settings for a multiplayer battle and stores them in static fields of Data before
 * starting BattleMode. The settings are up to four player names, a course distance and a time
 * limit. onCreate gives Data new name and score arrays each time the screen is built, so scores
 * from an earlier battle are dropped. Each of the three buttons picks 2, 3 or 4 players and fills
 * only that many names. All three share the distance and time parsing done before the switch.
 */
package jp.norletor.tanidaiz.ppdash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

public class battleset extends Activity implements OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.battleset);
		Button b1 =(Button)findViewById(R.id.button1);
		b1.setOnClickListener(this);
		Button b2 =(Button)findViewById(R.id.button2);
		b2.setOnClickListener(this);
		Button b3 =(Button)findViewById(R.id.button3);
		b3.setOnClickListener(this);
		// Both arrays have four slots whatever player count is chosen later; name slots the chosen
		// button doesn't fill stay null, and bresult reads all four score slots.
		Data.playername=new String[4];
		Data.battlescore= new int[4];

	}

	@Override
	public void onClick(View v) {
		// All six fields are read before the pressed button is known, so every button sets
		// distance and time in the same way.
		EditText e1=(EditText)findViewById(R.id.editText1);
		EditText e2=(EditText)findViewById(R.id.editText2);
		EditText e3=(EditText)findViewById(R.id.editText3);
		EditText e4=(EditText)findViewById(R.id.editText4);
		EditText far=(EditText)findViewById(R.id.far);
		EditText sec=(EditText)findViewById(R.id.time);
		// An empty distance field falls back to 100, and so does a number too large for an int.
		if(far.getText().toString().equals("")){
			Data.battlefar=100;
		}else{
			try{
				Data.battlefar= Integer.parseInt(far.getText().toString());
			}catch(NumberFormatException e){
				Data.battlefar=100;
			}
		}
		// The time field is taken in seconds and kept in milliseconds. An empty field gives 20000,
		// and an entry of 30 gives 30000; one whose milliseconds don't fit an int gives 20000 too.
		if(sec.getText().toString().equals("")){
			Data.battletime=20000;
		}else{
			try{
				Data.battletime=Math.multiplyExact(Integer.parseInt(sec.getText().toString()),1000);
			}catch(NumberFormatException|ArithmeticException e){
				Data.battletime=20000;
			}
		}
		// Each case sets Data.player, then stops Data.select and starts Data.pinpon, then fills
		// names up to that count. An empty name field becomes player1 to player4 by slot, so a
		// two-player battle leaves slots 2 and 3 as onCreate made them.
		switch(v.getId()){
		case R.id.button1://二人でバトル
			Data.player=2;
			Data.select.stop();
			Data.pinpon.start();
			if(e1.getText().toString().equals("")){
				Data.playername[0]="player1";
			}else{
				Data.playername[0]=e1.getText().toString();
			}
			if(e2.getText().toString().equals("")){
				Data.playername[1]="player2";
			}else{
				Data.playername[1]=e2.getText().toString();
			}
			// Nothing goes through the Intent, so BattleMode starts only after the count, names,
			// distance and time are all set in Data.
			startActivity(new Intent(this,BattleMode.class));
			break;
		case R.id.button2://三人でバトル
			Data.player=3;
			Data.select.stop();
			Data.pinpon.start();
			if(e1.getText().toString().equals("")){
				Data.playername[0]="player1";
			}else{
				Data.playername[0]=e1.getText().toString();
			}
			if(e2.getText().toString().equals("")){
				Data.playername[1]="player2";
			}else{
				Data.playername[1]=e2.getText().toString();
			}
			if(e3.getText().toString().equals("")){
				Data.playername[2]="player3";
			}else{
				Data.playername[2]=e3.getText().toString();
			}
			startActivity(new Intent(this,BattleMode.class));
			break;
		case R.id.button3://四人でバトル
			Data.player=4;
			Data.select.stop();
			Data.pinpon.start();
			if(e1.getText().toString().equals("")){
				Data.playername[0]="player1";
			}else{
				Data.playername[0]=e1.getText().toString();
			}
			if(e2.getText().toString().equals("")){
				Data.playername[1]="player2";
			}else{
				Data.playername[1]=e2.getText().toString();
			}
			if(e3.getText().toString().equals("")){
				Data.playername[2]="player3";
			}else{
				Data.playername[2]=e3.getText().toString();
			}
			if(e4.getText().toString().equals("")){
				Data.playername[3]="player4";
			}else{
				Data.playername[3]=e4.getText().toString();
			}
			startActivity(new Intent(this,BattleMode.class));
			break;
		}
	}

}
