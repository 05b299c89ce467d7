/*
 * Masks sensitive words in text with a character trie built from an asset file. init reads one
 * word per line into nested HashMaps, keyed by character, with the END key marking a word's last
 * character. It then publishes the finished map through the volatile field. replaceSensitiveWord
 * scans left to right. At each position matchLength walks the trie for the longest word, and that
 * whole span is masked. init must run before any masking happens. Until then the map is empty and
 * text comes back unchanged.
 */
package com.belvanex.cloud.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 敏感词过滤（DFA）。词库为 assets/sensitive_words.txt，每行一个词；没有词库时不做替换
 */
public class SensitiveWordsUtils {
    private static final String WORDS_FILE = "sensitive_words.txt";
    /**
     * The key that marks a complete word inside a trie node. It is stored alongside the child
     * characters.
     */
    private static final Character END = '\0';
    private static volatile Map<Character, Object> wordMap = new HashMap<>();

    /**
     * 读取词库并构建 DFA 树
     */
    @SuppressWarnings("unchecked")
    public static void init(Context context) {
        // The trie is built in a local map and assigned only at the end. Concurrent readers
        // therefore see either the old trie or the complete new one.
        Map<Character, Object> root = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(WORDS_FILE), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Surrounding whitespace is dropped and blank lines are skipped. A duplicate word
                // just walks an existing path and sets END again.
                String word = line.trim();
                if (word.isEmpty()) {
                    continue;
                }
                Map<Character, Object> node = root;
                for (int i = 0; i < word.length(); i++) {
                    Map<Character, Object> next = (Map<Character, Object>) node.get(word.charAt(i));
                    if (next == null) {
                        next = new HashMap<>();
                        node.put(word.charAt(i), next);
                    }
                    node = next;
                }
                node.put(END, Boolean.TRUE);
            }
        } catch (IOException e) {
            LogUtils.printE("SensitiveWordsUtils", "init", "no sensitive word list: " + e.getMessage());
        }
        wordMap = root;
    }

    /**
     * 把文本中的敏感词逐字替换为 replaceChar，取最长匹配
     */
    public static String replaceSensitiveWord(String text, char replaceChar) {
        if (TextUtils.isEmpty(text) || wordMap.isEmpty()) {
            return text;
        }
        StringBuilder result = new StringBuilder(text);
        int i = 0;
        while (i < text.length()) {
            int length = matchLength(text, i);
            // Matches never overlap. After a hit the scan resumes past it. With the words "ab" and
            // "abc", "xabcd" becomes "x***d" when the mask is '*'.
            if (length > 0) {
                for (int j = i; j < i + length; j++) {
                    result.setCharAt(j, replaceChar);
                }
                i += length;
            } else {
                i++;
            }
        }
        return result.toString();
    }

    @SuppressWarnings("unchecked")
    private static int matchLength(String text, int begin) {
        Map<Character, Object> node = wordMap;
        int matched = 0;
        for (int i = begin; i < text.length(); i++) {
            node = (Map<Character, Object>) node.get(text.charAt(i));
            if (node == null) {
                break;
            }
            if (node.containsKey(END)) {
                matched = i - begin + 1;
            }
        }
        return matched;
    }
}
