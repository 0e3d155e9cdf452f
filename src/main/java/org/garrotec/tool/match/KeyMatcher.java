/*
 * Matches typed keys against a name like a phone-keypad search, returning the first span of
 * consecutive tokens that uses up all the keys. toKeyChars splits the filtered name so that each
 * run of ASCII letters or of digits is one token and every other character stands alone. The
 * public match tries each token as a start, and the overload matches greedily and backtracks
 * through a stack of KeyArray entries.
 */
package org.garrotec.tool.match;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class KeyMatcher {

	/**
	 * Set to toneless output in the constructor and used by every KeyChar's pinyin lookup.
	 */
	private HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	public KeyMatcher() {
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	/**
	 * 类似于电话号码键盘匹配
	 * @param name 要匹配的名字
	 * @param keys 匹配的字母顺序
	 * @return 匹配到的keyName对象，其中包含匹配的子字符串的信息，<tt>null</tt> 则没有匹配到结果
	 */
	public KeyName match(String name, String keys) {
		String filterName = filter(name);
		List<KeyChar> keyChars = toKeyChars(filterName);
		int start = 0;
		for (int charIndex = 0; charIndex < keyChars.size(); ++charIndex) {
			KeyName keyName = match(keyChars, keys, charIndex, start, filterName, name);
			if (keyName != null) {
				return keyName;
			} else {
				// Token lengths add up to the filtered name's length, so skipping a token moves
				// the offset by its length.
				start += keyChars.get(charIndex).length();
			}
		}
		return null;
	}

	/**
	 * keyStack holds one entry per consumed token. On a mismatch, the top entry first gives back
	 * one key; an entry holding only one key is popped instead, with keyIndex and start rolled
	 * back. Example: tokens "ab", then two characters with pinyin initials b and j, keys "ABJ":
	 * "ab" takes AB, the next character fails on J, "ab" drops to A, and the retry matches B then
	 * J.
	 */
	public KeyName match(List<KeyChar> keyChars, String keys, int charIndex, int charStart, String filterName, String name) {
		int keyIndex = 0;
		int start = charStart;
		boolean back;
		Stack<KeyArray> keyStack = new Stack<>();
		do {
			back = false;
			// Starting at charIndex plus the stack size resumes right after the last token still
			// on the stack.
			for (int i = charIndex + keyStack.size(); i < keyChars.size(); ++i) {
				KeyChar keyChar = keyChars.get(i);
				int number;
				if ((number = keyChar.numberOfSameChar(keys, keyIndex)) != -1) {
					keyStack.add(new KeyArray(start, number));
					start += keyChar.length();
					// A zero count leaves keyIndex in place, so a character with no pinyin is
					// stepped over yet counted in the span.
					if (number > 0) {
						if ((keyIndex += number) == keys.length()) {
							return new KeyName(filterName, keyStack, charStart, keyStack.size());
						}
					}
				} else {
					boolean backSuccess = false;
					while (!keyStack.isEmpty()) {
						if (keyStack.peek().backOne()) {
							backSuccess = true;
							--keyIndex;
							break;
						} else {
							KeyArray array = keyStack.pop();
							keyIndex -= array.getCount();
							start = array.getStart();
						}
					}
					//回退成功，重新匹配
					if (backSuccess) {
						back = true;
						break;
					}
					//单字都被排除完，则无解
					else {
						return null;
					}
				}
			}
		} while (back);
		// Reached only when the tokens run out before the keys do.
		return null;
	}

	/**
	 * Starting a letter run flushes a pending digit run and vice versa, so at most one is pending
	 * when a separator arrives.
	 */
	private List<KeyChar> toKeyChars(String str) {
		List<KeyChar> keyChars = new ArrayList<>();
		StringBuilder word = null, number = null;
		for (int i = 0; i < str.length(); ++i) {
			char c = str.charAt(i);
			//字母
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
				if (word == null) {
					word = new StringBuilder(String.valueOf(c));
					if (number != null) {
						keyChars.add(new KeyChar(number.toString()));
						number = null;
					}
				} else {
					word.append(c);
				}
			}
			//数字
			else if (c >= '0' && c <= '9') {
				if (number == null) {
					number = new StringBuilder(String.valueOf(c));
					if (word != null) {
						keyChars.add(new KeyChar(word.toString()));
						word = null;
					}
				} else {
					number.append(c);
				}
			}
			//在非停止词情况下遇到其他字符，很多时间会是空白，需要做隔离处理
			else {
				if (word != null) {
					keyChars.add(new KeyChar(word.toString()));
					word = null;
				} else if (number != null) {
					keyChars.add(new KeyChar(number.toString()));
					number = null;
				}
				keyChars.add(new KeyChar(c));
			}
		}
		if (word != null) {
			keyChars.add(new KeyChar(word.toString()));
		} else if (number != null) {
			keyChars.add(new KeyChar(number.toString()));
		}
		return keyChars;
	}

	/**
	 * Subclasses can override this; offsets and the KeyName refer to its result, not to the raw
	 * name.
	 */
	protected String filter(String src) {
		return src;
	}

	private class KeyChar {
		private String[] pinyin;
		private char c;
		/**
		 * -1: character
		 * 0: word
		 * 1: Chinese character
		 * 2: character without pinyin
		 */
		private int type;
		private String word;

		// 停止词
		private KeyChar(String word) {
			this.word = word;
			this.type = 0;
		}

		// 字符
		private KeyChar(char c) {
			this.c = c;
			this.type = -1;
		}

		/**
		 * 包含的相同字符或拼音的个数
		 */
		int numberOfSameChar(String key, int index) {
			// 非中文
			if (type == 0) {
				int number = 0;
				// Capped at the keys left; if no letter matches, the result is -1 rather than 0.
				int length = Math.min(word.length(), key.length() - index);
				for (int pos = 0; pos < length; ++pos) {
					char w = word.charAt(pos), k = key.charAt(pos + index);
					// 相同
					if (w == k || w >= 'a' && w <= 'z' && w - 32 == k) {
						++number;
					} else {
						break;
					}
				}
				return number != 0 ? number : -1;
			}
			// 中文
			else {
				// 字符相同
				if (key.charAt(index) == c) {
					return 1;
				}
				// The pinyin lookup runs once per KeyChar, because type then becomes 1 or 2 for
				// good.
				if (type == -1) {
					try {
						if ((pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format)) != null && pinyin.length > 0) {
							type = 1;
						} else {
							type = 2;
						}
					} catch (Exception e) {
						type = 2;
					}
				}
				// 拼音
				if (type == 1) {
					char k = key.charAt(index);
					for (String py : pinyin) {
						// 相同
						if (py.charAt(0) - 32 == k) {
							return 1;
						}
					}
					return -1;
				} else {
					// Zero tells the matcher that this token consumes no key.
					return 0;
				}
			}
		}

		private int length() {
			return type == 0 ? word.length() : 1;
		}

		@Override
		public String toString() {
			return type == 0 ? word : String.valueOf(c);
		}
	}
}
