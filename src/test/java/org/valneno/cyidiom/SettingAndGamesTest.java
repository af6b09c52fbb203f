/*
 * Checks the settings screen and the two games. The traditional-script switch and the font size
 * are set in SettingActivity, which is left through the back key. Both must then show in search
 * results, content text size, the edit form and favorites, and reopening settings must show the
 * saved values. Games are opened from a dialog and answered by reading the hidden character
 * straight from the activity's cy and position fields.
 */
package org.valneno.cyidiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.valneno.business.ChineseCode;
import org.valneno.business.Commons;

public class SettingAndGamesTest extends AppTest {

	private SettingActivity openSettings() {
		main.btnOptions.performClick();
		return next(main, SettingActivity.class);
	}

	@Test
	public void traditionalDisplayAndFontSize() throws Exception {
		SettingActivity setting = openSettings();
		setting.cbTW.performClick();
		// SeekBar clamps progress past the end to its max, which must map to
		// Commons.FONT_SIZE_MAX.
		setting.sbFontSize.setProgress(setting.sbFontSize.getMax() + 5);
		setting.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(setting.isFinishing());
		assertTrue(ChineseCode.isTW());

		assertEquals(Arrays.asList("畫龍點睛", "龍飛鳳舞"), search("龍"));
		main.lvSearchResult.performItemClick(null, 0, 0);
		ContentActivity content = next(main, ContentActivity.class);
		assertTrue(content.tvContent.getText().toString().startsWith("成語：畫龍點睛"));
		assertEquals(Commons.FONT_SIZE_MAX, content.tvContent.getTextSize(), 0.01);
		content.findViewById(R.id.btn_edit).performClick();
		assertEquals("畫龍點睛", next(content, EditActivity.class).etName.getText().toString());
		// The main list still holds the 龍 results. Row 1 is 龍飛鳳舞, and favorites show it in
		// traditional form too.
		longClick(main.lvSearchResult, 1);
		main.ivFavorite.performClick();
		FavoriteActivity favorite = next(main, FavoriteActivity.class);
		waitFor(() -> favorite.favoriteAdapter != null);
		assertEquals(Arrays.asList("龍飛鳳舞"), shown(favorite.lvFavorite));

		setting = openSettings();
		assertTrue(setting.cbTW.isChecked());
		assertEquals(setting.sbFontSize.getMax(), setting.sbFontSize.getProgress());
		// The reopened screen shows both stored values, and here the switch and the bar take
		// effect at once, without leaving the screen.
		setting.cbTW.performClick();
		setting.sbFontSize.setProgress(0);
		assertFalse(ChineseCode.isTW());
		assertEquals(Arrays.asList("画龙点睛", "龙飞凤舞"), search("龙"));
		main.lvSearchResult.performItemClick(null, 0, 0);
		assertEquals(Commons.FONT_SIZE_MIN, next(main, ContentActivity.class).tvContent.getTextSize(), 0.01);
	}

	/**
	 * TimeGameActivity extends CYCZActivity, so one helper opens either game from the game dialog,
	 * which must close once a game is chosen.
	 */
	private <T extends CYCZActivity> T openGame(int game, Class<T> type) {
		main.btnGame.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(game).performClick();
		assertFalse(dialog.isShowing());
		return next(main, type);
	}

	private void answer(CYCZActivity game, String text) {
		game.etAnswer.setText(text);
		game.findViewById(R.id.btn_ok).performClick();
	}

	/**
	 * The answer is the character of the idiom's name at the current position, and it changes with
	 * each question.
	 */
	private String hidden(CYCZActivity game) {
		return String.valueOf(game.cy.getName().charAt(game.position));
	}

	@Test
	public void guessTheHiddenCharacter() {
		CYCZActivity game = openGame(R.id.tv_game1, CYCZActivity.class);
		String question = game.tvQuestion.getText().toString();
		// The question is the name with the hidden character replaced by a full-width ？.
		assertEquals(game.cy.getName(), question.replace("？", hidden(game)));

		answer(game, "");
		assertEquals(game.getText(R.string.answer_empty), ShadowToast.getTextOfLatestToast());
		answer(game, "※");
		assertEquals(game.getText(R.string.answer_wrong), ShadowToast.getTextOfLatestToast());
		assertEquals(0, game.score);
		// Each correct answer adds one point and loads a new question, so hidden is read again for
		// the second answer.
		answer(game, hidden(game));
		answer(game, hidden(game));
		assertEquals(2, game.score);
		assertEquals("得分：2", game.tvScore.getText().toString());

		boolean changed = false;
		// A skip may give back the same question text, so up to ten skips are tried. Skips leave
		// the score unchanged.
		for (int i = 0; i < 10 && !changed; i++) {
			question = game.tvQuestion.getText().toString();
			game.findViewById(R.id.btn_skip).performClick();
			changed = !question.equals(game.tvQuestion.getText().toString());
		}
		assertTrue(changed);
		assertEquals(2, game.score);
	}

	@Test
	public void timeGameShowsTheScoreAtZero() {
		TimeGameActivity game = openGame(R.id.tv_game0, TimeGameActivity.class);
		assertEquals("剩余时间：60秒", game.tvTime.getText().toString());
		answer(game, hidden(game));
		// After one correct answer and 30 seconds, the clock reads 30 and no end dialog is
		// showing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals("剩余时间：30秒", game.tvTime.getText().toString());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null || !ShadowAlertDialog.getLatestAlertDialog().isShowing());

		// Another 31 seconds take the clock past zero. The end dialog shows the score of 1, and
		// its positive button finishes the game.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		AlertDialog over = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(over.isShowing());
		assertEquals("得分：1", shadowOf(over).getMessage().toString());
		over.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(game.isFinishing());
	}
}
