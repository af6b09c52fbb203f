/*
 * Wraps a DBHelper in a lazily created singleton and sends every idiom lookup through one private
 * query builder. That builder appends a WHERE clause, binds its arguments and maps each cursor row
 * to a CY, ordered by id. The pattern searches differ only in where they place SQL LIKE wildcards
 * around the input, while favourites and edits are single-row updates keyed by id. closeDB clears
 * the singleton, so the next getInstance builds a new helper and runs initDB again.
 */
package org.valneno.business;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.valneno.vo.CY;
import org.valneno.vo.Catelog;
import org.valneno.vo.WordType;

/**
 * All reads and writes of cy.db. One instance is shared; closeDB closes the database and the next
 * getInstance opens it again.
 */
public class DBManager {
	/**
	 * Null until the first getInstance, and null again after closeDB.
	 */
	private static DBManager instance;
	private DBHelper helper;

	private DBManager(Context context) {
		// The application context is kept rather than the caller's, and initDB runs before any
		// query can reach db().
		helper = new DBHelper(context.getApplicationContext());
		helper.initDB();
	}

	/**
	 * synchronized so that two threads asking at once cannot build two helpers.
	 */
	public static synchronized DBManager getInstance(Context context) {
		if (instance == null) {
			instance = new DBManager(context);
		}
		return instance;
	}

	/**
	 * Closing the helper and clearing instance together means the next getInstance constructs a
	 * new DBManager and runs initDB once more.
	 */
	public void closeDB() {
		helper.close();
		instance = null;
	}

	private SQLiteDatabase db() {
		return helper.getWritableDatabase();
	}

	// 名称中包含
	public List<CY> query(String word) {
		// A % on both sides matches the word anywhere in the name. An empty word gives %%, which
		// matches every row.
		return queryCY("name LIKE ?", "%" + word + "%");
	}

	public List<CY> queryByFirstWord(String word) {
		return queryCY("name LIKE ?", word + "%");
	}

	public List<CY> queryBySecondWord(String word) {
		// Each _ in a LIKE pattern stands for exactly one character, so 同 becomes _同% and matches
		// 大同小异, whose second character is 同.
		return queryCY("name LIKE ?", "_" + word + "%");
	}

	public List<CY> queryByThirdWord(String word) {
		// Two underscores skip the first two characters, so the word must start at the third.
		return queryCY("name LIKE ?", "__" + word + "%");
	}

	public List<CY> queryByFourthWord(String word) {
		return queryCY("name LIKE ?", "___" + word + "%");
	}

	/**
	 * words holds one character or "_" (any character) for each position, e.g. 一_二_.
	 */
	public List<CY> queryByMoreWords(String words) {
		// The pattern is bound as given, with no % added, so it must be as long as the name: 一_二_
		// can only match four-character names.
		return queryCY("name LIKE ?", words);
	}

	public List<CY> queryFromShortSpell(String shortSpell) {
		// Matches short_spell values that begin with the input.
		return queryCY("short_spell LIKE ?", shortSpell + "%");
	}

	public List<CY> queryFromFirstChar(String firstChar) {
		// Exact match with no wildcards.
		return queryCY("first_char = ?", firstChar);
	}

	public List<CY> queryFromCatelog(Catelog catelog) {
		// Only the catelog's id is used; its name plays no part in the lookup.
		return queryCY("catelog = ?", String.valueOf(catelog.getId()));
	}

	public List<CY> getAllFavorite() {
		// No arguments are bound because the condition is a fixed literal.
		return queryCY("is_favorite = 1");
	}

	public CY findById(int id) {
		List<CY> list = queryCY("id = ?", String.valueOf(id));
		// Returns null when no row has that id.
		return list.isEmpty() ? null : list.get(0);
	}

	public CY getRandomCY() {
		// The subquery picks one id at random, and the outer query loads that row through the same
		// mapping as every other lookup. An empty table yields null.
		List<CY> list = queryCY("id IN (SELECT id FROM cy ORDER BY RANDOM() LIMIT 1)");
		return list.isEmpty() ? null : list.get(0);
	}

	public void addFavorite(CY cy) {
		setFavorite(cy.getId(), 1);
	}

	public void removeFavorite(CY cy) {
		setFavorite(cy.getId(), 0);
	}

	/**
	 * Updates only is_favorite. An id with no row changes nothing and returns quietly.
	 */
	private void setFavorite(int id, int isFavorite) {
		ContentValues values = new ContentValues();
		values.put("is_favorite", isFavorite);
		db().update("cy", values, "id = ?", new String[] { String.valueOf(id) });
	}

	/**
	 * Writes every field of cy to its row and returns the number of rows changed.
	 */
	public int saveCY(CY cy) {
		// id is never written; it only selects the row, so a CY whose id is not in the table
		// changes nothing and the method returns 0.
		ContentValues values = new ContentValues();
		values.put("name", cy.getName());
		values.put("spell", cy.getSpell());
		values.put("short_spell", cy.getShortSpell());
		values.put("first_char", cy.getFirstChar());
		values.put("synonym", cy.getSynonym());
		values.put("antonym", cy.getAntonym());
		values.put("allegorical", cy.getAllegorical());
		values.put("riddles", cy.getRiddles());
		values.put("usage", cy.getUsage());
		values.put("english", cy.getEnglish());
		values.put("explain", cy.getExplain());
		values.put("allusion", cy.getAllusion());
		values.put("example", cy.getExample());
		values.put("story", cy.getStory());
		return db().update("cy", values, "id = ?", new String[] { String.valueOf(cy.getId()) });
	}

	public List<Catelog> getCatelogs() {
		List<Catelog> list = new ArrayList<Catelog>();
		// Ordering by id fixes the list order that WordsFragment maps tapped positions onto.
		Cursor c = db().rawQuery("SELECT id, name FROM catelog ORDER BY id", null);
		while (c.moveToNext()) {
			Catelog catelog = new Catelog();
			catelog.setId(c.getInt(0));
			catelog.setName(c.getString(1));
			list.add(catelog);
		}
		c.close();
		return list;
	}

	public List<WordType> getWordTypes(String type) {
		List<WordType> list = new ArrayList<WordType>();
		Cursor c = db().rawQuery("SELECT id, zd, name FROM word_type WHERE type = ? ORDER BY id",
				new String[] { type });
		while (c.moveToNext()) {
			WordType wordType = new WordType();
			wordType.setId(c.getInt(0));
			wordType.setZd(c.getString(1));
			wordType.setName(c.getString(2));
			list.add(wordType);
		}
		c.close();
		return list;
	}

	/**
	 * Every lookup ends here. The where text is spliced into the SQL and comes only from the fixed
	 * strings in this class, while all input goes through args as bound parameters.
	 */
	private List<CY> queryCY(String where, String... args) {
		List<CY> list = new ArrayList<CY>();
		Cursor c = db().rawQuery("SELECT * FROM cy WHERE " + where + " ORDER BY id", args);
		while (c.moveToNext()) {
			// Columns are found by name, so the column order of SELECT * does not matter. A column
			// missing from the table makes getColumnIndexOrThrow throw IllegalArgumentException.
			CY cy = new CY(c.getInt(c.getColumnIndexOrThrow("id")), c.getString(c.getColumnIndexOrThrow("name")));
			cy.setSpell(c.getString(c.getColumnIndexOrThrow("spell")));
			cy.setShortSpell(c.getString(c.getColumnIndexOrThrow("short_spell")));
			cy.setFirstChar(c.getString(c.getColumnIndexOrThrow("first_char")));
			cy.setSynonym(c.getString(c.getColumnIndexOrThrow("synonym")));
			cy.setAntonym(c.getString(c.getColumnIndexOrThrow("antonym")));
			cy.setAllegorical(c.getString(c.getColumnIndexOrThrow("allegorical")));
			cy.setRiddles(c.getString(c.getColumnIndexOrThrow("riddles")));
			cy.setUsage(c.getString(c.getColumnIndexOrThrow("usage")));
			cy.setEnglish(c.getString(c.getColumnIndexOrThrow("english")));
			cy.setExplain(c.getString(c.getColumnIndexOrThrow("explain")));
			cy.setAllusion(c.getString(c.getColumnIndexOrThrow("allusion")));
			cy.setExample(c.getString(c.getColumnIndexOrThrow("example")));
			cy.setStory(c.getString(c.getColumnIndexOrThrow("story")));
			cy.setIsFavorite(c.getInt(c.getColumnIndexOrThrow("is_favorite")));
			list.add(cy);
		}
		c.close();
		return list;
	}
}
