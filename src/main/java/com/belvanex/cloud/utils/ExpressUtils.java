/*
 * Turns text tokens matched by a regex the caller supplies into inline images, taking each image
 * from the drawable field whose name equals the matched text. getExpressionString wraps the
 * string, compiles the regex case-insensitively and starts dealExpression at offset 0. Any
 * exception is logged, and the text is returned with whatever spans were set before it.
 * dealExpression sets one ImageSpan and then recurses from the end of that match.
 */
package com.belvanex.cloud.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.belvanex.cloud.R;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情展示
 */

public class ExpressUtils {
    //Log tag
    private static final String TAG = "ExpressUtils";



    /***
     * 处理表情
     * @param start 开始匹配的位置
     */
    public static void dealExpression(Context context, SpannableString spannable, Pattern pattern, int start)
            throws SecurityException, NoSuchFieldException, NumberFormatException, IllegalArgumentException, IllegalAccessException {

        Matcher matcher = pattern.matcher(spannable);
        while (matcher.find()) {
            String key = matcher.group();
            // 跳过起始位置之前的匹配
            if (matcher.start() < start) {
                continue;
            }
            // 通过匹配得到的字符串取得图片资源id
            Field field;
            try {
                // The field is looked up by the exact matched text, case included; a match with no
                // such drawable field is skipped.
                field = R.drawable.class.getDeclaredField(key);
            } catch (NoSuchFieldException e) {
                continue;
            }
            // The field is static, so get(null) reads it; its value is turned into an int through
            // its string form.
            int resId = Integer.parseInt(field.get(null).toString());
            if (resId != 0) {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
                ImageSpan imageSpan = new ImageSpan(bitmap);
                // imageSpan图片/matcher.start()开始/end结束
                int end = matcher.start() + key.length();
                spannable.setSpan(imageSpan, matcher.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // The recursion handles the rest of the text, so the recursion depth grows by one
                // for each image placed.
                if (end < spannable.length()) {
                    // 如果整个字符串还未验证完，则继续。。
                    dealExpression(context, spannable, pattern, end);
                }
                // Stops this loop after one span, since the recursive call has already handled
                // every later match.
                break;
            }
        }
    }

    /***
     * 通过SpannableString 处理表情，返回字符串
     * @param str 原文本
     * @param zhengze 表情匹配的正则
     */
    public static SpannableString getExpressionString(Context context, String str, String zhengze) {
        SpannableString spannableString = new SpannableString(str);
        Pattern pt = Pattern.compile(zhengze, Pattern.CASE_INSENSITIVE);
        try {
            dealExpression(context, spannableString, pt, 0);
        } catch (Exception e) {
            LogUtils.printE(TAG, "getExpressionString", e.toString());
        }
        return spannableString;
    }

}
