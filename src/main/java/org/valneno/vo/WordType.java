/*
 * Holds one word_type row as DBManager.getWordTypes reads it. id and zd form the asset path, and
 * name is the label that TypeFragment lists.
 */
package org.valneno.vo;

import java.io.Serializable;

/**
 * A word type (归类排序), a row of the word_type table. Its idioms are listed in the asset
 * cy/&lt;zd&gt;/&lt;id&gt;.txt.
 */
public class WordType implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String zd;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getZd() {
		return zd;
	}

	public void setZd(String zd) {
		this.zd = zd;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
