/*
 * Turns strings into toneless lowercase pinyin, either as full syllables or as first letters, and
 * uses both for a search match. Both converters walk the string one char at a time with the shared
 * format, take the first reading the library gives, treat 'の' as "de", and copy any char with no
 * reading unchanged. matchesPinyin tests the query against the original text and both conversions.
 */
package com.pribevo.rfm.client;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil {
    /**
     * Set once in the static block and afterwards only read by the two converters.
     */
    private static final HanyuPinyinOutputFormat pinyinFormat;

    static {
        pinyinFormat = new HanyuPinyinOutputFormat();
        pinyinFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        pinyinFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static String toPinyin(String str) {
        StringBuilder result = new StringBuilder();
        // Iterates UTF-16 chars, so a character outside the Basic Multilingual Plane is handled as
        // two separate surrogate chars.
        for (char c : str.toCharArray()) {
            try {
                String[] pinyins;
                if (c == 'の') {
                    pinyins = new String[]{"de"};
                } else {
                    pinyins = PinyinHelper.toHanyuPinyinStringArray(c, pinyinFormat);
                }
                if (pinyins != null && pinyins.length > 0) {
                    // Only the first reading is used, so a character with several readings always
                    // maps to the first one the library returns.
                    result.append(pinyins[0]);
                } else {
                    result.append(c);
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                result.append(c);
            }
        }
        return result.toString();
    }

    public static String toPinyinInitials(String str) {
        StringBuilder result = new StringBuilder();
        for (char c : str.toCharArray()) {
            try {
                String[] pinyins;
                if (c == 'の') {
                    pinyins = new String[]{"de"};
                } else {
                    pinyins = PinyinHelper.toHanyuPinyinStringArray(c, pinyinFormat);
                }
                if (pinyins != null && pinyins.length > 0) {
                    // Keeps only the first letter of the reading, so 'の' maps to "de" and
                    // contributes 'd' here.
                    result.append(pinyins[0].charAt(0));
                } else {
                    result.append(c);
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                result.append(c);
            }
        }
        return result.toString();
    }

    public static boolean matchesPinyin(String text, String query) {
        // Lowercasing covers chars that were copied unchanged, such as uppercase Latin letters. An
        // empty query matches every text, since contains("") is true. For example, text "の" gives
        // pinyin "de" and initials "d", so the query "D" matches.
        String pinyin = toPinyin(text).toLowerCase();
        String initials = toPinyinInitials(text).toLowerCase();
        return text.toLowerCase().contains(query.toLowerCase()) ||
                pinyin.contains(query.toLowerCase()) ||
                initials.contains(query.toLowerCase());
    }
}
