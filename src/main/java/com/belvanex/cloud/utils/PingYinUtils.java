/*
 * Converts text into an uppercase, toneless pinyin key for sorting contacts. Each character is
 * looked up with pinyin4j. A Chinese character adds its first reading. Any other character is
 * added uppercased.
 */
package com.belvanex.cloud.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.Locale;

/**
 * 通讯录排序用的拼音：汉字转为大写拼音（不带声调），英文字母转大写，其它字符原样保留
 */
public class PingYinUtils {

    public static String getPingYin(String input) {
        if (input == null) {
            return "";
        }
        // The output format is built on every call, so concurrent callers share no state.
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        for (char c : input.toCharArray()) {
            String[] pinyin = null;
            try {
                // Returns null or an empty array for characters that have no Chinese reading, such
                // as letters, digits and punctuation.
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination ignored) {
            }
            if (pinyin != null && pinyin.length > 0) {
                // A character with several readings uses only the first, so the same character
                // always gives the same key. For example "张a1" becomes "ZHANGA1".
                sb.append(pinyin[0]);
            } else {
                // The English locale keeps case mapping independent of the device language.
                sb.append(String.valueOf(c).toUpperCase(Locale.ENGLISH));
            }
        }
        return sb.toString();
    }
}
