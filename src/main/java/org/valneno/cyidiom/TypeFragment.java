/*
 * Loads the word types for the type passed in its arguments when created, lists their names, and
 * hands back the WordType at the tapped position. The loaded list and the adapter's names share
 * one order, so a position maps across directly. The type must be supplied through newInstance,
 * since onCreate reads it from the arguments, and setCallback must be called before any tap.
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
import org.valneno.vo.WordType;

/**
 * Index tab of the word types of one type (归类排序); a tap hands the word type to the callback.
 */
public class TypeFragment extends ListFragment {

	public interface Callback {
		void onSelect(WordType wordType);
	}

	private Callback callback;
	private List<WordType> wordTypes;

	public static TypeFragment newInstance(String type) {
		TypeFragment fragment = new TypeFragment();
		Bundle args = new Bundle();
		args.putString("type", type);
		fragment.setArguments(args);
		return fragment;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getWordTypes returns the types ordered by id, and that order becomes the row order here.
		wordTypes = DBManager.getInstance(getContext()).getWordTypes(getArguments().getString("type"));
		List<String> names = new ArrayList<String>();
		for (WordType wordType : wordTypes) {
			names.add(wordType.getName());
		}
		setListAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, names));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		callback.onSelect(wordTypes.get(position));
	}
}
