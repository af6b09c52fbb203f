/*
 * Runs the guess-the-character puzzle. next() draws a random idiom from DBManager, picks one
 * position and shows the name with that character masked; check() compares the typed answer with
 * the character at the stored position. The cy and position fields are the state the two methods
 * share, and next() must set them before check() runs, which onCreate ensures by calling next()
 * last. The fields are package-visible so that TimeGameActivity can read score and tvTime.
 */
package org.valneno.cyidiom;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;

import org.valneno.business.DBManager;
import org.valneno.vo.CY;

/**
 * 成语猜字: a random idiom is shown with one character replaced by ？, and the player types that
 * character. A right answer scores one and shows the next idiom.
 */
public class CYCZActivity extends Activity {

	CY cy;
	// index of the hidden character in cy's name
	int position;
	int score = 0;
	Random random = new Random();

	TextView tvScore;
	TextView tvTime;
	TextView tvQuestion;
	EditText etAnswer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cycz);
		tvScore = (TextView) findViewById(R.id.tv_score);
		tvTime = (TextView) findViewById(R.id.tv_time);
		tvQuestion = (TextView) findViewById(R.id.tv_question);
		etAnswer = (EditText) findViewById(R.id.et_answer);
		findViewById(R.id.btn_ok).setOnClickListener(v -> check());
		findViewById(R.id.btn_skip).setOnClickListener(v -> next());
		findViewById(R.id.btn_back).setOnClickListener(v -> close());
		tvScore.setText(getString(R.string.score, score));
		next();
	}

	void next() {
		cy = DBManager.getInstance(this).getRandomCY();
		String name = cy.getName();
		// position falls in 0..length-1. For 大同小异 that is 0 to 3, and 2 shows the question as
		// 大同？异.
		position = random.nextInt(name.length());
		tvQuestion.setText(name.substring(0, position) + "？" + name.substring(position + 1));
		etAnswer.setText("");
	}

	void check() {
		String answer = etAnswer.getText().toString().trim();
		// Input of only whitespace is empty after trim, so it gets a prompt rather than a
		// wrong-answer message.
		if ("".equals(answer)) {
			Toast.makeText(this, R.string.answer_empty, Toast.LENGTH_SHORT).show();
		} else if (answer.equals(String.valueOf(cy.getName().charAt(position)))) {
			score++;
			tvScore.setText(getString(R.string.score, score));
			next();
		} else {
			Toast.makeText(this, R.string.answer_wrong, Toast.LENGTH_SHORT).show();
		}
	}

	void close() {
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
