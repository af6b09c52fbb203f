/*
 * Walks the index screen as a user would. openIndex taps the index button on MainActivity, records
 * the intent started for a result and builds IndexActivity from it. choose switches to a tab, taps
 * an entry, checks that the index finishes, then feeds its result back to MainActivity and returns
 * the idiom names the main list shows. The tests cover the 15 tabs, the pinyin, catelog and
 * word-type tabs, and a back press that chooses nothing.
 */
package org.valneno.cyidiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.ListFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class IndexActivityTest extends AppTest {

	private ShadowActivity.IntentForResult started;

	private IndexActivity openIndex() {
		main.btnIndex.performClick();
		// peek leaves the started intent in place for next() to consume, and receiveResult later
		// needs it to match the original request.
		started = shadowOf(main).peekNextStartedActivityForResult();
		return next(main, IndexActivity.class);
	}

	/** Taps an entry of a tab; the index hands its choice back and MainActivity lists it. */
	private List<String> choose(IndexActivity index, int page, int entry) throws Exception {
		index.viewPager.setCurrentItem(page, false);
		// idle lets the pager create the fragment for the chosen page before it is looked up.
		idle();
		ListFragment tab = (ListFragment) index.pagerAdapter.getItem(page);
		tab.getListView().performItemClick(null, entry, entry);
		assertTrue(index.isFinishing());
		return search(() -> shadowOf(main).receiveResult(started.intent, shadowOf(index).getResultCode(),
				shadowOf(index).getResultIntent()));
	}

	@Test
	public void pinyinTabListsTheIdiomsOfALetter() throws Exception {
		IndexActivity index = openIndex();
		assertEquals(15, index.pagerAdapter.getCount());
		assertEquals("拼音", index.pagerAdapter.getPageTitle(0));
		assertEquals("时间", index.pagerAdapter.getPageTitle(14));
		// Entry 3 is the fourth item of MainActivity.alphas, and these are the idioms the search
		// then lists for it.
		assertEquals(Arrays.asList("得意洋洋", "大同小异"), choose(index, 0, 3));
	}

	@Test
	public void wordsTabListsTheIdiomsOfACatelog() throws Exception {
		assertEquals(Arrays.asList("雪白雪白", "通红通红", "欣欣向荣", "生机勃勃", "龙飞凤舞", "春暖花开", "山清水秀"),
				choose(openIndex(), 1, 1));
	}

	@Test
	public void everyTypeTabListsTheIdiomsOfItsWordTypes() throws Exception {
		assertEquals(Arrays.asList("兢兢业业", "轰轰烈烈"), choose(openIndex(), 2, 0));
		assertEquals(Arrays.asList("得意洋洋", "生机勃勃"), choose(openIndex(), 2, 3));
		assertEquals(Arrays.asList("扬长避短", "大同小异", "深入浅出"), choose(openIndex(), 3, 0));
		for (int page = 4; page < 15; page++) {
			assertEquals(2, choose(openIndex(), page, 0).size());
		}
		// searchList still holds the idioms of the last choice, the first entry of the final tab.
		assertEquals(Arrays.asList("光阴似箭", "一日千里"), main.searchList.stream().map(c -> c.getName()).toList());
	}

	@Test
	public void backClosesTheIndexWithNothingChosen() {
		IndexActivity index = openIndex();
		index.findViewById(R.id.btn_back).performClick();
		assertTrue(index.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(index).getResultCode());
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		idle();
		// A cancelled result starts no search, so the adapter is still null after the looper
		// idles.
		assertNull(main.searchAdapter);
	}
}
