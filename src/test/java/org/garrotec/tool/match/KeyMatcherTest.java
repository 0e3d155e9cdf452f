package org.garrotec.tool.match;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class KeyMatcherTest {

    // Names found by pinyin initials (polyphones too), typed letters and keypad digits.
    @Test
    public void matchesInitialsLettersAndDigits() {
        KeyMatcher m = new KeyMatcher();
        // "看" is skipped, so the match starts at index 1 and covers three characters.
        KeyName k = m.match("看刘德华", "LDH");
        assertEquals(1, k.getStart());
        assertEquals(3, k.getKeyNumber());
        // "重" is matched through its reading with C.
        assertNotNull(m.match("重庆森林", "CQ"));
        assertEquals(3, m.match("Tom Hanks", "THA").getKeyNumber());
        // Digits match digits in the name, here from index 2.
        assertEquals(2, m.match("花样2046", "20").getStart());
        assertNull(m.match("张三", "ZX"));
        // Keys must follow the order of the words.
        assertNull(m.match("张三", "SZ"));
    }

    // A word that took too many keys gives one back so the next word can take it.
    @Test
    public void backtracksOverWords() {
        // Taking A and B would leave "bc" unable to start with C. So "ab" keeps one key, and the
        // word at index 3 takes B and C.
        KeyName k = new KeyMatcher().match("ab bc", "ABC");
        assertEquals(0, k.getStart());
        assertEquals(3, k.getKeyNumber());
        assertEquals(1, k.getKeyArrays().get(0).getCount());
        assertEquals(2, k.getKeyArrays().get(2).getCount());
        assertEquals(3, k.getKeyArrays().get(2).getStart());
    }
}
