/*
 * Extends the guessing screen with a countdown. After the parent's onCreate has built the views
 * and shown the first idiom, it reveals tvTime and starts a 60-second timer that ticks every
 * second. onFinish shows a score dialog that cannot be cancelled and whose button closes the
 * screen. onDestroy cancels the timer so it cannot fire after the activity is gone.
 */
package org.valneno.cyidiom;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

/**
 * The 成语猜字 puzzle against a 60-second countdown; at zero a dialog shows the score and its
 * button closes the game.
 */
public class TimeGameActivity extends CYCZActivity {

	private static final long GAME_TIME = 60 * 1000;

	CountDownTimer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tvTime.setVisibility(View.VISIBLE);
		tvTime.setText(getString(R.string.time_left, GAME_TIME / 1000));
		timer = new CountDownTimer(GAME_TIME, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Rounding up keeps the display from showing one second less than remains: 59001
				// ms shows 60 and 58999 ms shows 59.
				tvTime.setText(getString(R.string.time_left, (millisUntilFinished + 999) / 1000));
			}

			@Override
			public void onFinish() {
				tvTime.setText(getString(R.string.time_left, 0L));
				new AlertDialog.Builder(TimeGameActivity.this)
						.setTitle(R.string.game_over)
						.setMessage(getString(R.string.score, score))
						.setCancelable(false)
						.setPositiveButton(R.string.ok, (dialog, which) -> close())
						.show();
			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}
}
