/*
 * Pairs a match's KeyName with a caller-chosen result of any type; both can be replaced through
 * the setters.
 */
package org.garrotec.tool.match;

public class MatchOptional <T>{

	private KeyName keyName;
	private T result;

	public MatchOptional(KeyName keyName, T result) {
		this.keyName = keyName;
		this.result = result;
	}

	public KeyName getKeyName() {
		return keyName;
	}

	public void setKeyName(KeyName keyName) {
		this.keyName = keyName;
	}

	public T getResult() {
		return result;
	}

	public void setResult(T result) {
		this.result = result;
	}
}
