/*
 * Carries one idiom row between DBManager and the screens. DBManager fills every field from a
 * cursor, the activities pass it to each other as a serialized intent extra, and saveCY writes its
 * text fields back keyed by id. The class holds no logic beyond getters and setters.
 * ContentActivity takes the object returned from an edit in place of its own, rather than
 * expecting its copy to change.
 */
package org.valneno.vo;

import java.io.Serializable;

/**
 * One idiom, a row of the cy table.
 */
public class CY implements Serializable {
	/**
	 * A fixed serial version for the intent extras.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The primary key. saveCY and the favourite updates use it to pick the row and never change
	 * it.
	 */
	private int id;
	private String name;
	private String spell;
	private String shortSpell;
	private String firstChar;
	private String synonym;
	private String antonym;
	private String allegorical;
	private String riddles;
	private String usage;
	private String english;
	private String explain;
	private String allusion;
	private String example;
	private String story;
	/**
	 * An int that is 1 for a favourite and 0 otherwise, as written by DBManager.setFavorite and
	 * matched by getAllFavorite.
	 */
	private int isFavorite;

	public CY() {
	}

	public CY(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIsFavorite() {
		return isFavorite;
	}

	public void setIsFavorite(int isFavorite) {
		this.isFavorite = isFavorite;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSpell() {
		return spell;
	}

	public void setSpell(String spell) {
		this.spell = spell;
	}

	public String getShortSpell() {
		return shortSpell;
	}

	public void setShortSpell(String shortSpell) {
		this.shortSpell = shortSpell;
	}

	public String getFirstChar() {
		return firstChar;
	}

	public void setFirstChar(String firstChar) {
		this.firstChar = firstChar;
	}

	public String getSynonym() {
		return synonym;
	}

	public void setSynonym(String synonym) {
		this.synonym = synonym;
	}

	public String getAntonym() {
		return antonym;
	}

	public void setAntonym(String antonym) {
		this.antonym = antonym;
	}

	public String getAllegorical() {
		return allegorical;
	}

	public void setAllegorical(String allegorical) {
		this.allegorical = allegorical;
	}

	public String getRiddles() {
		return riddles;
	}

	public void setRiddles(String riddles) {
		this.riddles = riddles;
	}

	public String getUsage() {
		return usage;
	}

	public void setUsage(String usage) {
		this.usage = usage;
	}

	public String getEnglish() {
		return english;
	}

	public void setEnglish(String english) {
		this.english = english;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public String getAllusion() {
		return allusion;
	}

	public void setAllusion(String allusion) {
		this.allusion = allusion;
	}

	public String getExample() {
		return example;
	}

	public void setExample(String example) {
		this.example = example;
	}

	public String getStory() {
		return story;
	}

	public void setStory(String story) {
		this.story = story;
	}
}
