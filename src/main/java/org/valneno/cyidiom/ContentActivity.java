/*
 * Renders one idiom as a single block of labelled text. showCY joins each non-blank field with its
 * label, trims the trailing blank lines and converts the text to traditional characters when that
 * setting is on. The idiom arrives as the serialized cy extra. Editing sends only its id to
 * EditActivity, and on an OK result the returned object replaces cy and the text is redrawn. The
 * font size is read once in onCreate, so a change made in settings shows the next time this screen
 * opens.
 */
package org.valneno.cyidiom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import org.valneno.business.ChineseCode;
import org.valneno.business.Commons;
import org.valneno.vo.CY;

/**
 * Shows every filled field of the idiom handed in as the "cy" extra, in the font size kept by
 * SettingActivity. The edit button opens EditActivity, whose "cy" result is shown in its place.
 */
public class ContentActivity extends Activity {

	/**
	 * Identifies the edit result in onActivityResult; any other request code goes straight on to
	 * the superclass.
	 */
	private static final int EDIT_ACTIVITY_REQUEST_CODE = 1236;

	CY cy;
	TextView tvContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content);
		cy = (CY) getIntent().getSerializableExtra("cy");
		tvContent = (TextView) findViewById(R.id.tv_content);
		tvContent.setTextSize(getSharedPreferences(SettingActivity.PREFS, MODE_PRIVATE)
				.getFloat(SettingActivity.KEY_FONT_SIZE, Commons.FONT_SIZE_MIN));
		findViewById(R.id.btn_back).setOnClickListener(v -> close());
		findViewById(R.id.btn_edit).setOnClickListener(v -> {
			Intent intent = new Intent(ContentActivity.this, EditActivity.class);
			intent.putExtra("id", cy.getId());
			startActivityForResult(intent, EDIT_ACTIVITY_REQUEST_CODE);
			overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
		});
		showCY();
	}

	private void showCY() {
		StringBuilder sb = new StringBuilder();
		append(sb, R.string.cy_name, cy.getName());
		append(sb, R.string.cy_spell, cy.getSpell());
		append(sb, R.string.cy_short_spell, cy.getShortSpell());
		append(sb, R.string.cy_first_char, cy.getFirstChar());
		append(sb, R.string.cy_synonym, cy.getSynonym());
		append(sb, R.string.cy_antonym, cy.getAntonym());
		append(sb, R.string.cy_allegorical, cy.getAllegorical());
		append(sb, R.string.cy_riddles, cy.getRiddles());
		append(sb, R.string.cy_usage, cy.getUsage());
		append(sb, R.string.cy_english, cy.getEnglish());
		append(sb, R.string.cy_explain, cy.getExplain());
		append(sb, R.string.cy_allusion, cy.getAllusion());
		append(sb, R.string.cy_example, cy.getExample());
		append(sb, R.string.cy_story, cy.getStory());
		// trim drops the blank line left after the last appended entry.
		String content = sb.toString().trim();
		// The conversion runs over the whole text, labels included.
		tvContent.setText(ChineseCode.isTW() ? ChineseCode.toLong(content) : content);
	}

	// 只显示有内容的字段
	private void append(StringBuilder sb, int label, String value) {
		// Null, empty and whitespace-only values are all skipped, and each kept entry ends with a
		// blank line that separates it from the next.
		if (value != null && !"".equals(value.trim())) {
			sb.append(getText(label)).append('：').append(value).append("\n\n");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled edit leaves the current idiom on screen unchanged.
		if (resultCode == RESULT_OK && requestCode == EDIT_ACTIVITY_REQUEST_CODE) {
			cy = (CY) data.getSerializableExtra("cy");
			showCY();
		}
		super.onActivityResult(requestCode, resultCode, data);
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
