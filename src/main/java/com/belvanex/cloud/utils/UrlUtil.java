/*
 * URL-decodes strings as UTF-8 and keeps stray percent signs.
 */
package com.belvanex.cloud.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * URL 解码
 */
public class UrlUtil {

    /**
     * UTF-8 解码；"%" 后不是合法编码时按原字符保留
     */
    public static String getURLDecoderString(String str) {
        if (str == null) {
            return "";
        }
        try {
            // A '%' not followed by two hex digits is escaped to "%25" first, so "100%" decodes to
            // "100%" instead of throwing. URLDecoder also turns '+' into a space.
            return URLDecoder.decode(str.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
            return str;
        }
    }
}
