/*
 * An id and name pair filled by DBManager.getCatelogs; queryFromCatelog uses only the id to find
 * its idioms.
 */
package org.valneno.vo;

import java.io.Serializable;

/**
 * A catelog of idioms (分类词汇), a row of the catelog table.
 */
public class Catelog implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
