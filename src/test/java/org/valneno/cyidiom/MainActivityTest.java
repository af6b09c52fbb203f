/*
 * Drives the main screen through Robolectric: its startup state, the search box and its modes, the
 * advanced search dialog, the alphabet strip, long-click favorites and the back-key exit dialog.
 * Each test acts on the inherited main activity through clicks, touch events or key events. It
 * then reads the outcome through the inherited search helper, which yields the idiom names shown
 * in the result list, or through DBManager, toasts and the latest AlertDialog shadow. Dialogs are
 * fetched with getLatestAlertDialog, so each fetch must come right after the action that opens
 * that dialog.
 */
package org.valneno.cyidiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.valneno.business.DBManager;

public class MainActivityTest extends AppTest {

	@Test
	public void startsWithItsViewsAndBuildsTheDatabase() {
		assertEquals(View.VISIBLE, main.tvContent.getVisibility());
		assertEquals(View.GONE, main.lvSearchResult.getVisibility());
		assertTrue(main.getDatabasePath("cy.db").exists());
		// Six idioms with first letter S in the bundled database, so this count ties the test to
		// that data set.
		assertEquals(6, DBManager.getInstance(main).queryFromFirstChar("S").size());
	}

	@Test
	public void freeSearchListsIdiomsContainingTheTextAndBlankStartsNothing() throws Exception {
		// Whitespace-only text counts as blank, so no progress dialog appears and the result list
		// stays hidden.
		main.etSearch.setText("  ");
		main.btnSearch.performClick();
		idle();
		assertFalse(main.progressDialog.isShowing());
		assertEquals(View.GONE, main.lvSearchResult.getVisibility());

		// Free mode matches the text anywhere in the name, and the list keeps the order shown
		// here.
		assertEquals(Arrays.asList("老马识途", "马到成功"), search("马"));
		assertEquals(View.VISIBLE, main.lvSearchResult.getVisibility());
		assertFalse(main.progressDialog.isShowing());
		// a new search leaves the shown rows to the adapter until its results reach the main thread
		main.etSearch.setText("一");
		main.btnSearch.performClick();
		// Polls at most 500 times at 10 ms, about five seconds, until the background search posts
		// its completion message but before the looper runs it. The adapter therefore still holds
		// the two rows from the 马 search.
		for (int i = 0; i < 500 && !main.handler.hasMessages(0x1001 /* SEARCH_COMPLETE */); i++) {
			Thread.sleep(10);
		}
		assertEquals(2, main.lvSearchResult.getAdapter().getCount());
		// Nothing runs inside this action, so the helper only collects the queued result, and the
		// list now shows the single 一 match.
		assertEquals(Arrays.asList("一日千里"), search(() -> {}));
		// typed in traditional characters, searched in simplified ones
		assertEquals(Arrays.asList("画龙点睛", "龙飞凤舞"), search("龍"));
	}

	/**
	 * Tapping the mode icon opens the mode dialog, and its shadow is taken at once, before any
	 * other dialog can become the latest.
	 */
	private AlertDialog openSearchModes() {
		main.ivSearchMode.performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * The position buttons are reached through btn_position_word_mode, so that is clicked first on
	 * every call. The chosen mode must then close the dialog and set both the icon and the hint.
	 */
	private void chooseMode(int button, int icon, int hint) {
		AlertDialog dialog = openSearchModes();
		dialog.findViewById(R.id.btn_position_word_mode).performClick();
		dialog.findViewById(button).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(icon, shadowOf(main.ivSearchMode.getDrawable()).getCreatedFromResId());
		assertEquals(main.getText(hint), main.etSearch.getHint());
	}

	@Test
	public void eachSearchModeChangesIconAndHintAndFindsItsIdioms() throws Exception {
		chooseMode(R.id.btn_spell_mode, R.drawable.ic_search_0, R.string.et_search_hint_py);
		// In spell mode, sr matches the initials of 深入浅出 and 势如破竹.
		assertEquals(Arrays.asList("深入浅出", "势如破竹"), search("sr"));
		chooseMode(R.id.btn_first_word_mode, R.drawable.ic_search_2, R.string.et_search_hint_word);
		assertEquals(Arrays.asList("老当益壮", "老马识途"), search("老"));
		// Modes word0 to word3 fix the character's place in the name: 井 first, 龙 second, 成 third
		// and 竹 fourth.
		chooseMode(R.id.btn_word0, R.drawable.ic_search_3, R.string.et_search_hint_word0);
		assertEquals(Arrays.asList("井井有条"), search("井"));
		chooseMode(R.id.btn_word1, R.drawable.ic_search_4, R.string.et_search_hint_word1);
		assertEquals(Arrays.asList("画龙点睛"), search("龙"));
		chooseMode(R.id.btn_word2, R.drawable.ic_search_5, R.string.et_search_hint_word2);
		assertEquals(Arrays.asList("马到成功", "胸有成竹"), search("成"));
		chooseMode(R.id.btn_word3, R.drawable.ic_search_6, R.string.et_search_hint_word3);
		assertEquals(Arrays.asList("胸有成竹", "势如破竹"), search("竹"));
		chooseMode(R.id.btn_free_mode, R.drawable.ic_search_1, R.string.et_search_hint_word);
		assertEquals(Arrays.asList("山清水秀", "愚公移山"), search("山"));
	}

	@Test
	public void advancedSearchMatchesCharactersInTheirPlaces() throws Exception {
		AlertDialog dialog = openSearchModes();
		dialog.findViewById(R.id.btn_position_word_mode_more).performClick();
		// Searching with every box empty shows a toast, keeps the dialog open and never creates
		// the adapter.
		dialog.findViewById(R.id.ib_search).performClick();
		assertEquals(main.getText(R.string.position_word_mode_more_empty), ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		assertNull(main.searchAdapter);

		((EditText) dialog.findViewById(R.id.et_word0_more)).setText("老");
		((EditText) dialog.findViewById(R.id.et_word2_more)).setText("识");
		// With box 0 set to 老 and box 2 set to 识, only 老马识途 matches, and a successful search
		// closes the dialog.
		assertEquals(Arrays.asList("老马识途"), search(() -> dialog.findViewById(R.id.ib_search).performClick()));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void touchingTheAlphabetStripListsThatLetter() throws Exception {
		View strip = main.ivAlphabetScroller;
		// For a 280-pixel strip, each of the 28 slices is 10 pixels and y is 45, the middle of
		// slice index 4, so it is clear of either border.
		float y = strip.getHeight() / 28f * 4.5f; // fifth slice: the fourth letter, D
		long now = SystemClock.uptimeMillis();
		List<String> found = search(() -> {
			// The letter bubble shows D while the finger is down. Lifting it runs the search and
			// hides the bubble.
			strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
			assertEquals("D", main.tvAlphabetShow.getText().toString());
			strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
		});
		assertEquals(Arrays.asList("得意洋洋", "大同小异"), found);
		assertEquals(View.GONE, main.tvAlphabetShow.getVisibility());
	}

	@Test
	public void longClickAddsAFavoriteOnce() throws Exception {
		search("竹");
		// Row 1 of the 竹 results is 势如破竹. A second long-click on it adds nothing and shows no
		// second toast.
		longClick(main.lvSearchResult, 1);
		longClick(main.lvSearchResult, 1);
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(main.getText(R.string.add_favorite_tip), ShadowToast.getTextOfLatestToast());
		assertEquals(1, DBManager.getInstance(main).getAllFavorite().size());
		assertEquals("势如破竹", DBManager.getInstance(main).getAllFavorite().get(0).getName());
	}

	@Test
	public void backKeyAsksBeforeExit() {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// onKeyDown returns true, so the back key is consumed and the activity stays open behind
		// the dialog.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The neutral button starts a market view intent for this package.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		Intent market = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=org.valneno.cyidiom", market.getDataString());

		// Each press builds a new dialog, so the latest shadow is read again after every press.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());

		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// Only the positive button finishes the activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(main.isFinishing());
	}
}
