package net.sourceforge.gallarel.utils;

import com.belvanex.cloud.utils.CommonUtil;

import java.util.Locale;

/**
 * MD5 摘要
 */
public class Md5Utils {

    /**
     * UTF-8 字节的 MD5，32 位小写十六进制
     */
    public static String md5(String text) {
        return CommonUtil.md5(text).toLowerCase(Locale.ROOT);
    }
}
