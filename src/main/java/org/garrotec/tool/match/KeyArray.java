/*
 * Records where one matched token starts and how many key characters it used; backOne shrinks that
 * count but never below one.
 */
package org.garrotec.tool.match;

public class KeyArray {

	private int start;
	private int count;

	public KeyArray(int start, int count) {
		this.start = start;
		this.count = count;
	}

	public boolean backOne() {
		if (count > 1) {
			--count;
			return true;
		} else {
			return false;
		}
	}

	public int getStart() {
		return start;
	}

	public int getCount() {
		return count;
	}
}
