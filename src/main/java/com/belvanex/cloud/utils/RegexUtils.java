/*
 * Validates phone numbers, passwords and 18-digit resident ID numbers with precompiled patterns. A
 * null or empty input always fails. The ID check also recomputes the final check character from
 * the first 17 digits.
 */
package com.belvanex.cloud.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 正则校验工具类
 */
public class RegexUtils {
    /**
     * Stricter than PHONE: the second digit must be 3-9, so "12012345678" passes PHONE but fails
     * MOBILE.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /**
     * The two lookaheads require at least one digit and one letter. The class allows printable
     * ASCII without space, 8 to 20 characters. "abc12345" passes and "abcdefgh" fails.
     */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[0-9])(?=.*[A-Za-z])[\\x21-\\x7e]{8,20}$");
    /**
     * The day is checked only as 01-31 and not per month.
     */
    private static final Pattern ID_CARD = Pattern.compile("^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    /**
     * 手机号（1 开头，第二位 3-9，共 11 位）
     */
    public static boolean isMobilePhoneNumber(String phone) {
        return !TextUtils.isEmpty(phone) && MOBILE.matcher(phone).matches();
    }

    /**
     * 11 位数字手机号（1 开头）
     */
    public static boolean isPhoneNumber(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }

    /**
     * 密码 8-20 位，同时包含字母和数字
     */
    public static boolean checkPassword(String password) {
        return !TextUtils.isEmpty(password) && PASSWORD.matcher(password).matches();
    }

    /**
     * 18 位身份证号：格式和末位校验码
     */
    public static boolean personIdValidation(String id) {
        if (TextUtils.isEmpty(id) || !ID_CARD.matcher(id).matches()) {
            return false;
        }
        // The regex has already ensured that the first 17 characters are digits, so each charAt -
        // '0' lies in 0-9.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // The weighted sum modulo 11 picks the expected character. A remainder of 2 selects 'X',
        // and uppercasing lets a trailing 'x' match it.
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
    }
}
