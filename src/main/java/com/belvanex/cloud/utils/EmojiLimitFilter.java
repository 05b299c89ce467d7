/*
 * Rejects a whole insertion that contains an emoji and shows a short toast, rather than stripping
 * chars one by one. filter runs the emoji regex over the source. On a match it returns an empty
 * string, so nothing is inserted. With no match it returns null, so the framework keeps the text
 * unchanged. getIsEmoji holds the same char-range table as EmojiFilter.
 */
package com.belvanex.cloud.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * 输入表情提示
 */

public class EmojiLimitFilter implements InputFilter {
    /**
     * Matches the surrogate pairs with high surrogate 0xD83C or 0xD83D (U+1F000–U+1F7FF), plus the
     * BMP block U+2600–U+27FF.
     */
    Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
            Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

    private Context context;

    public EmojiLimitFilter(Context context) {
        super();
        // The context is held for the filter's lifetime and used to show the toast.
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        //这里便是对内容的过滤
        if (emoji.matcher(source).find()) {
            // The regex scans the whole source, not just start..end, so a match anywhere in source
            // rejects the insertion.
            ToastUtils.showShort(context, "不支持表情");
            // Even one emoji drops the whole insertion, so pasting "hi☀" inserts nothing at all.
            return "";
        }
        return null;

    }


    /**
     * Same classification as EmojiFilter.getIsEmoji: the gaps between the ranges, including all
     * surrogates 0xD800–0xDFFF and 0x2501–0x27FF, return true.
     */
    public boolean getIsEmoji(char codePoint) {//判断是否属于Emoji表情
        if (codePoint == 0x0) {
            return false;
        } else if (codePoint == 0x9) {
            return false;
        } else if (codePoint == 0xA) {
            return false;
        } else if (codePoint == 0xD) {
            return false;
        } else if ((codePoint >= 0x20) && (codePoint <= 0x29)) {
            return false;
        } else if ((codePoint >= 0x2A) && (codePoint <= 0x3A)) {
            return false;
        } else if ((codePoint >= 0x40) && (codePoint <= 0xA8)) {
            return false;
        } else if ((codePoint >= 0xAF) && (codePoint <= 0x203B)) {
            return false;
        } else if ((codePoint >= 0x203D) && (codePoint <= 0x2048)) {
            return false;
        } else if ((codePoint >= 0x2050) && (codePoint <= 0x20E2)) {
            return false;
        } else if ((codePoint >= 0x20E4) && (codePoint <= 0x2100)) {
            return false;
        } else if ((codePoint >= 0x21AF) && (codePoint <= 0x2300)) {
            return false;
        } else if ((codePoint >= 0x23FF) && (codePoint <= 0x24C1)) {
            return false;
        } else if ((codePoint >= 0x24C3) && (codePoint <= 0x2500)) {
            return false;
        } else if ((codePoint >= 0x2800) && (codePoint <= 0x2933)) {
            return false;
        } else if ((codePoint >= 0x2936) && (codePoint <= 0x2AFF)) {
            return false;
        } else if ((codePoint >= 0x2C00) && (codePoint <= 0x3029)) {
            return false;
        } else if ((codePoint >= 0x3031) && (codePoint <= 0x303C)) {
            return false;
        } else if ((codePoint >= 0x303E) && (codePoint <= 0x3296)) {
            return false;
        } else if ((codePoint >= 0x32A0) && (codePoint <= 0xD7FF)) {
            return false;
        } else if ((codePoint >= 0xE000) && (codePoint <= 0xFE0E)) {
            return false;
        } else if ((codePoint >= 0xFE10) && (codePoint <= 0xFFFD)) {
            return false;
        } else if ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)) {
            return false;
        } else {
            return true;
        }
    }

}
