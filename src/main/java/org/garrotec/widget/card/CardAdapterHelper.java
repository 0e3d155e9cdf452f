/*
 * Collects CardOption entries under a lock from any thread. getOptions hands back the current list
 * and swaps in a fresh empty one, so each option added is returned by exactly one call.
 */
package org.garrotec.widget.card;

import java.util.ArrayList;
import java.util.List;

public class CardAdapterHelper {
	private List<CardOption> options = new ArrayList<>();
	private final Object LOCK = new Object();
	
	public CardAdapterHelper() {
	}
	
	public void addOption(CardOption option) {
		synchronized (LOCK) {
			options.add(option);
		}
	}
	
	public List<CardOption> getOptions() {
		List<CardOption> ret = null;
		
		synchronized (LOCK) {
			// Because the list is swapped rather than copied, the caller can iterate the returned
			// list without holding LOCK.
			ret = options;
			options = new ArrayList<>();
		}
		
		return ret;
	}
	
	public void reset()	 {
		synchronized (LOCK) {
			options.clear();
		}
	}
}
