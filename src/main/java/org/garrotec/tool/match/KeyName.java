package org.garrotec.tool.match;

import java.util.Stack;

/**
 * Result of a match; start is the offset in filterName of the first token and keyNumber is the
 * number of tokens covered.
 */
public class KeyName {

	private String filterName;
	/**
	 * Entries are in token order, each giving a start offset in filterName and the keys consumed
	 * there.
	 */
	private Stack<KeyArray> keyArrays;
	private int start;
	private int keyNumber;

	public KeyName(String filterName, Stack<KeyArray> keyArrays, int start, int keyNumber) {
		this.filterName = filterName;
		this.keyArrays = keyArrays;
		this.start = start;
		this.keyNumber = keyNumber;
	}

	public String getFilterName() {
		return filterName;
	}

	public Stack<KeyArray> getKeyArrays() {
		return keyArrays;
	}

	public int getStart() {
		return start;
	}

	public int getKeyNumber() {
		return keyNumber;
	}
}
