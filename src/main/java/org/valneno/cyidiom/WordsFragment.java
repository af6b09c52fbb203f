/*
 * Loads all catelogs once in onCreate, in the id order getCatelogs returns, lists their names and
 * returns the Catelog at the tapped position. The names are built from that same list, so
 * positions line up. setCallback must be called before any row is tapped.
 */
package org.valneno.cyidiom;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.valneno.business.DBManager;
import org.valneno.vo.Catelog;

/**
 * Index tab of the catelogs (分类词汇); a tap hands the catelog to the callback.
 */
public class WordsFragment extends ListFragment {

	public interface Callback {
		void onSelect(Catelog catelog);
	}

	private Callback callback;
	private List<Catelog> catelogs;

	public static WordsFragment newInstance() {
		return new WordsFragment();
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		catelogs = DBManager.getInstance(getContext()).getCatelogs();
		List<String> names = new ArrayList<String>();
		for (Catelog catelog : catelogs) {
			names.add(catelog.getName());
		}
		setListAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, names));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		callback.onSelect(catelogs.get(position));
	}
}
