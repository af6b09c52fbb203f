/*
 * Follows the main list into the content, edit and favorite screens, and checks what each one
 * shows and stores. openContent searches, clicks the first row and takes the started
 * ContentActivity through the inherited next helper. The edit test hands EditActivity's result
 * back to the content screen itself, with receiveResult.
 */
package org.valneno.cyidiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.valneno.business.DBManager;

public class ScreensTest extends AppTest {

	private ContentActivity openContent(String text) throws Exception {
		search(text);
		main.lvSearchResult.performItemClick(null, 0, 0);
		return next(main, ContentActivity.class);
	}

	@Test
	public void contentShowsEveryFilledFieldWithItsLabel() throws Exception {
		String content = openContent("识途").tvContent.getText().toString();
		// Labelled fields are joined by blank lines in a fixed order. A field with no value, here
		// 故事, gets no label at all.
		assertTrue(content.startsWith("成语：老马识途\n\n拼音：lǎo mǎ shí tú\n\n简拼：lmst\n\n首字母：L"));
		assertTrue(content.contains("谜语：老骥引路"));
		assertTrue(content.contains("出处：《韩非子·说林上》"));
		assertFalse(content.contains("故事"));
	}

	@Test
	public void editSavesAndTheContentScreenShowsIt() throws Exception {
		ContentActivity content = openContent("识途");
		content.findViewById(R.id.btn_edit).performClick();
		ShadowActivity.IntentForResult started = shadowOf(content).getNextStartedActivityForResult();
		// The edit screen receives only the id, which is 13 for 老马识途.
		assertEquals(13, started.intent.getIntExtra("id", 0));
		EditActivity edit = next(content, EditActivity.class);
		assertEquals("老马识途", edit.etName.getText().toString());

		// A name of one space is rejected with a toast and the stored row stays unchanged, so the
		// blank check ignores whitespace.
		edit.etName.setText(" ");
		edit.btnSave.performClick();
		assertEquals("成语不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals("老马识途", DBManager.getInstance(main).findById(13).getName());

		edit.etName.setText("老马知途");
		// The explanation is saved empty, and the refreshed content then leaves it out together
		// with its 解释 label.
		edit.etExplain.setText("");
		edit.btnSave.performClick();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		edit.btnBack.performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		// Back returns RESULT_OK, and its result intent is fed to the content screen, which then
		// shows the new name.
		shadowOf(content).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
		String shown = content.tvContent.getText().toString();
		assertTrue(shown.startsWith("成语：老马知途"));
		assertFalse(shown.contains("解释"));
		assertEquals(Arrays.asList("老马知途"), search("知途"));
	}

	@Test
	public void favoritesListRemoveAndOpen() throws Exception {
		search("竹");
		longClick(main.lvSearchResult, 0);
		longClick(main.lvSearchResult, 1);
		main.ivFavorite.performClick();
		FavoriteActivity favorite = next(main, FavoriteActivity.class);
		// Waits until favoriteAdapter is set, so the rows read below are present.
		waitFor(() -> favorite.favoriteAdapter != null);
		assertEquals(Arrays.asList("胸有成竹", "势如破竹"), shown(favorite.lvFavorite));

		// A long-click in favorites removes the row from both the list and the database.
		longClick(favorite.lvFavorite, 0);
		assertEquals(main.getText(R.string.remove_favorite_tip), ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("势如破竹"), shown(favorite.lvFavorite));
		assertEquals(1, DBManager.getInstance(main).getAllFavorite().size());

		favorite.lvFavorite.performItemClick(null, 0, 0);
		Intent intent = shadowOf(favorite).getNextStartedActivity();
		assertEquals(ContentActivity.class.getName(), intent.getComponent().getClassName());
		// Opening from favorites passes the whole idiom as a serializable cy extra, and the one
		// row left is 势如破竹 with id 22.
		assertEquals(22, ((org.valneno.vo.CY) intent.getSerializableExtra("cy")).getId());
	}
}
