/*
 * Checks PinyinCompareTool's character and sequence comparisons on Chinese names, ASCII letters,
 * digits and prefixes.
 */
package org.garrotec.tool.compare;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PinyinCompareToolTest {

    // Chinese names sort in pinyin order, ASCII in code order, a prefix first.
    @Test
    public void comparesByPinyin() {
        List<String> names = Arrays.asList("词典", "波浪", "阿里", "阿姨", "中国", "北京");
        names.sort(PinyinCompareTool::compareCharSequence);
        // 阿里 and 阿姨 share their first character, so their order rests on the second one.
        assertEquals(Arrays.asList("阿里", "阿姨", "北京", "波浪", "词典", "中国"), names);
        assertTrue(PinyinCompareTool.compareChar('阿', '波') < 0);
        assertTrue(PinyinCompareTool.compareChar('a', 'b') < 0);
        // Digits compare one character at a time, not as numbers: '2' is above '1', so B2 sorts
        // after B10.
        assertTrue(PinyinCompareTool.compareCharSequence("B2", "B10") > 0);
        assertTrue(PinyinCompareTool.compareCharSequence("ab", "abc") < 0);
        assertEquals(0, PinyinCompareTool.compareCharSequence("波", "波"));
    }
}
