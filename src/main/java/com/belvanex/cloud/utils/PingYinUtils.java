package com.belvanex.cloud.utils;

import java.util.Locale;

/**
 * 通讯录排序用的拼音键。没有汉字拼音表可用：英文字母转大写，其它字符（含汉字）原样保留，
 * 因此汉字开头的名字归入“#”分组，同时不同名字得到不同的键。
 */
public class PingYinUtils {

    public static String getPingYin(String input) {
        if (input == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : input.toCharArray()) {
            if (c < 128 && Character.isLetter(c)) {
                sb.append(String.valueOf(c).toUpperCase(Locale.ENGLISH));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
