package jp.norletor.tanidaiz.ppdash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioGroup;

/**
 * Settings screen: keep the saved data (radio0) or delete it (radio1), then back to the level
 * select.
 */
public class settings extends Activity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settings);
		Button b = (Button) findViewById(R.id.button1);
		b.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		RadioGroup group = (RadioGroup) findViewById(R.id.radioGroup1);
		// Only radio1 deletes. Radio0, or no choice at all, leaves the data and just closes the
		// screen.
		if (group.getCheckedRadioButtonId() == R.id.radio1) {
			// Clears every key of "data": cleared levels, best scores, money, items and the bonus
			// date. The level select reads them on each resume, so it shows the fresh game.
			getSharedPreferences("data", MODE_PRIVATE).edit().clear().commit();
			// A fresh level select is started on top, so it reads the emptied preferences at once.
			startActivity(new Intent(this, selectlevel.class));
		}
		// Runs for either choice. When the data is kept, the level select underneath shows again.
		finish();
	}
}
