/*
 * Loads one idiom record by the "id" intent extra, fills fourteen text fields from it, and writes
 * the edited fields back through DBManager.saveCY when Save is pressed. The same CY instance is
 * read at startup, changed in place on each save and handed back to the caller on exit. The caller
 * therefore sees changes only after at least one save has passed validation. When
 * ChineseCode.isTW() is true, displayed text goes through ChineseCode.toLong. Saved text, except
 * Spell and ShortSpell, goes through ChineseCode.toSimple.
 */
package org.valneno.cyidiom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Locale;

import org.valneno.business.ChineseCode;
import org.valneno.business.DBManager;
import org.valneno.vo.CY;

public class EditActivity extends Activity {
	
	private static final String TAG = "EditActivity";
	/**
	 * The record being edited; the Save and Back listeners share it, so the edits written by Save
	 * are the ones Back returns.
	 */
	CY cy;
	EditText etName;
	EditText etSpell;
	EditText etShortSpell;
	EditText etFirstChar;
	EditText etSynonym;
	EditText etAntonym;
	EditText etAllegorical;
	EditText etRiddles;
	EditText etUsage;
	EditText etEnglish;
	EditText etExplain;
	EditText etAllusion;
	EditText etExample;
	EditText etStory;
	Button btnSave;
	Button btnBack;
	InputMethodManager imm;
	/**
	 * Set after the first save that passes verifyData, whatever saveCY returned; it decides
	 * whether Back hands the record back to the caller.
	 */
	boolean isModify = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		Intent intent = getIntent();
		// Without an "id" extra the lookup falls back to id 1000.
		int id = intent.getIntExtra("id", 1000);
		cy = DBManager.getInstance(this).findById(id);
		etName = (EditText)findViewById(R.id.et_name);
		etSpell = (EditText)findViewById(R.id.et_spell);
		etShortSpell = (EditText)findViewById(R.id.et_short_spell);
		etFirstChar = (EditText)findViewById(R.id.et_first_char);
		etSynonym = (EditText)findViewById(R.id.et_synonym);
		etAntonym = (EditText)findViewById(R.id.et_antonym);
		etAllegorical = (EditText)findViewById(R.id.et_allegorical);
		etRiddles = (EditText)findViewById(R.id.et_riddles);
		etUsage = (EditText)findViewById(R.id.et_usage);
		etEnglish = (EditText)findViewById(R.id.et_english);
		etExplain = (EditText)findViewById(R.id.et_explain);
		etAllusion = (EditText)findViewById(R.id.et_allusion);
		etExample = (EditText)findViewById(R.id.et_example);
		etStory = (EditText)findViewById(R.id.et_story);
		btnSave = (Button)findViewById(R.id.btn_save);
		btnBack = (Button)findViewById(R.id.btn_back);
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A failed check has already shown its own toast, so returning here leaves cy
				// unchanged.
				if(!verifyData()){
					return;
				}
				// Fields are copied into cy in place before saveCY runs, so cy holds the edits
				// even if the database write returns zero.
				cy.setName(ChineseCode.toSimple(etName.getText().toString()));
				// Spell is stored as typed, without the toSimple pass the other text fields get.
				cy.setSpell(etSpell.getText().toString());
				// ShortSpell is lower-cased with the device default locale, e.g. "ABC" is stored
				// as "abc".
				cy.setShortSpell(etShortSpell.getText().toString().toLowerCase(Locale.getDefault()));
				cy.setFirstChar(ChineseCode.toSimple(etFirstChar.getText().toString()));
				cy.setSynonym(ChineseCode.toSimple(etSynonym.getText().toString()));
				cy.setAntonym(ChineseCode.toSimple(etAntonym.getText().toString()));
				cy.setAllegorical(ChineseCode.toSimple(etAllegorical.getText().toString()));
				cy.setRiddles(ChineseCode.toSimple(etRiddles.getText().toString()));
				cy.setUsage(ChineseCode.toSimple(etUsage.getText().toString()));
				cy.setEnglish(ChineseCode.toSimple(etEnglish.getText().toString()));
				cy.setExplain(ChineseCode.toSimple(etExplain.getText().toString()));
				cy.setAllusion(ChineseCode.toSimple(etAllusion.getText().toString()));
				cy.setExample(ChineseCode.toSimple(etExample.getText().toString()));
				cy.setStory(ChineseCode.toSimple(etStory.getText().toString()));
				int result = DBManager.getInstance(EditActivity.this).saveCY(cy);
				Log.d(TAG, "update " + result);
				// The success toast appears only for a non-zero result; a zero result is only
				// logged.
				if(result != 0){
					Toast.makeText(EditActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
				}
				// Any view in the window can supply the token; this closes the soft keyboard after
				// a save.
				imm.hideSoftInputFromWindow(etFirstChar.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				isModify = true;
			}
		});
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no successful save, no result is set and the caller receives the default
				// RESULT_CANCELED.
				if(isModify){
					Intent intent = new Intent();
					intent.putExtra("cy", cy);
					setResult(RESULT_OK, intent);
				}
				EditActivity.this.finish();
				// Called right after finish so the slide-right animation replaces the default
				// closing transition.
				EditActivity.this.overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
			}
		});
		// In the isTW branch every field except ShortSpell and FirstChar is passed through toLong,
		// and a null value is shown as empty text; the else branch shows stored values unchanged.
		if(ChineseCode.isTW()){
			etName.setText(ChineseCode.toLong(cy.getName()));
			etSpell.setText(cy.getSpell()==null?"":ChineseCode.toLong(cy.getSpell()));
			etShortSpell.setText(cy.getShortSpell());
			etFirstChar.setText(cy.getFirstChar());
			etSynonym.setText(cy.getSynonym()==null?"":ChineseCode.toLong(cy.getSynonym()));
			etAntonym.setText(cy.getAntonym()==null?"":ChineseCode.toLong(cy.getAntonym()));
			etAllegorical.setText(cy.getAllegorical()==null?"":ChineseCode.toLong(cy.getAllegorical()));
			etRiddles.setText(cy.getRiddles()==null?"":ChineseCode.toLong(cy.getRiddles()));
			etUsage.setText(cy.getUsage()==null?"":ChineseCode.toLong(cy.getUsage()));
			etEnglish.setText(cy.getEnglish()==null?"":ChineseCode.toLong(cy.getEnglish()));
			etExplain.setText(cy.getExplain()==null?"":ChineseCode.toLong(cy.getExplain()));
			etAllusion.setText(cy.getAllusion()==null?"":ChineseCode.toLong(cy.getAllusion()));
			etExample.setText(cy.getExample()==null?"":ChineseCode.toLong(cy.getExample()));
			etStory.setText(cy.getStory()==null?"":ChineseCode.toLong(cy.getStory()));
		}else{
			etName.setText(cy.getName());
			etSpell.setText(cy.getSpell()==null?"":cy.getSpell());
			etShortSpell.setText(cy.getShortSpell());
			etFirstChar.setText(cy.getFirstChar());
			etSynonym.setText(cy.getSynonym()==null?"":cy.getSynonym());
			etAntonym.setText(cy.getAntonym()==null?"":cy.getAntonym());
			etAllegorical.setText(cy.getAllegorical()==null?"":cy.getAllegorical());
			etRiddles.setText(cy.getRiddles()==null?"":cy.getRiddles());
			etUsage.setText(cy.getUsage()==null?"":cy.getUsage());
			etEnglish.setText(cy.getEnglish()==null?"":cy.getEnglish());
			etExplain.setText(cy.getExplain()==null?"":cy.getExplain());
			etAllusion.setText(cy.getAllusion()==null?"":cy.getAllusion());
			etExample.setText(cy.getExample()==null?"":cy.getExample());
			etStory.setText(cy.getStory()==null?"":cy.getStory());
		}
	}
	
	/**
	 * Checks Name, ShortSpell and FirstChar in that order and stops at the first blank one. The
	 * toast shows that field's label followed by the tip0 string. All other fields may be left
	 * empty.
	 */
	private boolean verifyData(){
		if(isEmpty(etName)){
			etName.setFocusable(true);
			Toast.makeText(this, getText(R.string.cy_name) + getString(R.string.tip0), Toast.LENGTH_SHORT).show();
			return false;
		}else if(isEmpty(etShortSpell)){
			etShortSpell.setFocusable(true);
			Toast.makeText(this, getText(R.string.cy_short_spell) + getString(R.string.tip0), Toast.LENGTH_SHORT).show();
			return false;
		}else if(isEmpty(etFirstChar)){
			etFirstChar.setFocusable(true);
			Toast.makeText(this, getText(R.string.cy_first_char) + getString(R.string.tip0), Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	
	/**
	 * Whitespace-only text counts as empty, e.g. "   " trims to "".
	 */
	private boolean isEmpty(EditText et){
		return et.getText()== null || "".equals(et.getText().toString().trim());
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware Back key does what the Back button does, so a save made here is handed back.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			btnBack.callOnClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
