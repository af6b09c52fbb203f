/*
 * Gives each test a running app. Before every test it resolves the launcher intent, checks that it
 * points at MainActivity and builds that activity through its full lifecycle. After every test it
 * closes the database, so the next test starts with a fresh DBManager. The helpers drive the UI as
 * a user would and then pump the main looper while they wait for results produced on other
 * threads. search clears MainActivity.searchAdapter first and waits for it to be set again, so an
 * earlier search's result cannot pass for the new one.
 */
package org.valneno.cyidiom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.valneno.business.DBManager;

/**
 * Starts the app from the manifest's launcher intent and drives its screens as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	MainActivity main;

	@Before
	public void startApp() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("org.valneno.cyidiom");
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
	}

	@After
	public void closeDB() {
		DBManager.getInstance(main).closeDB();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, while worker threads finish. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 500 times with a 10 ms sleep each time, about five seconds in all, and runs
		// queued main-thread work after each sleep. The final assert fails the test if the
		// condition still does not hold.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertEquals(true, condition.getAsBoolean());
	}

	/** Does what starts a search on the main screen and returns the names that it then lists. */
	List<String> search(Runnable action) throws InterruptedException {
		main.searchAdapter = null;
		action.run();
		waitFor(() -> main.searchAdapter != null);
		return shown(main.lvSearchResult);
	}

	List<String> search(String text) throws InterruptedException {
		main.etSearch.setText(text);
		return search(() -> main.btnSearch.performClick());
	}

	/** The tv_name texts of a list's rows as its adapter draws them. */
	static List<String> shown(ListView list) {
		List<String> names = new ArrayList<>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Inflates each row through getView, so the text checked is what the adapter actually
			// displays.
			names.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.tv_name)).getText().toString());
		}
		return names;
	}

	static void longClick(ListView list, int position) {
		// Calls the listener directly with no row view and the position as id.
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
	}

	/** Builds the activity that the given one started last, as the system would. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
