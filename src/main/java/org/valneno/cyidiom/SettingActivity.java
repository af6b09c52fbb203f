/*
 * Binds a checkbox and a seek bar to the shared settings preferences. Each change is written with
 * apply as it happens, so there is no save step and closing the screen loses nothing. The public
 * PREFS and key constants are what other classes read through, and changing them would give those
 * readers their defaults. The font size is stored as a float but moves in whole steps between
 * Commons.FONT_SIZE_MIN and FONT_SIZE_MAX.
 */
package org.valneno.cyidiom;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import org.valneno.business.Commons;

/**
 * Keeps the traditional-character display (read by ChineseCode.isTW) and the content font size
 * (read by ContentActivity) in SharedPreferences.
 */
public class SettingActivity extends Activity {

	public static final String PREFS = "settings";
	public static final String KEY_TW = "isTW";
	public static final String KEY_FONT_SIZE = "fontSize";

	SharedPreferences prefs;
	CheckBox cbTW;
	SeekBar sbFontSize;
	TextView tvFontSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
		cbTW = (CheckBox) findViewById(R.id.cb_tw);
		sbFontSize = (SeekBar) findViewById(R.id.sb_font_size);
		tvFontSize = (TextView) findViewById(R.id.tv_font_size);
		findViewById(R.id.btn_back).setOnClickListener(v -> close());

		// The checked state is restored before the listener is attached, so restoring it does not
		// write it back.
		cbTW.setChecked(prefs.getBoolean(KEY_TW, false));
		cbTW.setOnCheckedChangeListener((buttonView, isChecked) -> prefs.edit().putBoolean(KEY_TW, isChecked).apply());

		// The bar runs from 0 to MAX - MIN in steps of one; the size is MIN plus its progress.
		float size = prefs.getFloat(KEY_FONT_SIZE, Commons.FONT_SIZE_MIN);
		sbFontSize.setMax((int) (Commons.FONT_SIZE_MAX - Commons.FONT_SIZE_MIN));
		// A stored size below MIN would give negative progress, which the bar clamps to zero.
		sbFontSize.setProgress((int) (size - Commons.FONT_SIZE_MIN));
		showFontSize(size);
		// The listener is attached after setProgress, so the initial position causes no write.
		sbFontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				float size = Commons.FONT_SIZE_MIN + progress;
				prefs.edit().putFloat(KEY_FONT_SIZE, size).apply();
				showFontSize(size);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}

	private void showFontSize(float size) {
		// The label shows the size truncated to an int and is drawn at that size as a preview.
		tvFontSize.setText(getString(R.string.setting_font_size, (int) size));
		tvFontSize.setTextSize(size);
	}

	private void close() {
		finish();
		overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			close();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
