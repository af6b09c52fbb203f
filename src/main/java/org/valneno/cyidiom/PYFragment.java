/*
 * Lists the letters of MainActivity.alphas and maps a tapped row position straight back to the
 * same array entry, so the list order and the array order always match. setCallback must be called
 * before any row is tapped, because onListItemClick calls the callback directly.
 */
package org.valneno.cyidiom;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Index tab of pinyin initials; a tap hands the letter to the callback.
 */
public class PYFragment extends ListFragment {

	public interface Callback {
		void onSelect(String index);
	}

	private Callback callback;

	public static PYFragment newInstance() {
		return new PYFragment();
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, MainActivity.alphas));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		callback.onSelect(MainActivity.alphas[position]);
	}
}
