/*
 * Converts between text and Morse using tables for A–Z and 0–9 that are built once when the class
 * loads. CODES maps characters to codes, and convertToText uses its inverse, REVERSE, which is
 * one-to-one because all 36 codes differ. The entry methods list table rows in character order.
 */
package com.zenviria.hzsound.ui.laboratory.morse;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 摩尔斯电码编码/解码。字母间以空格分隔，单词间以 "/" 表示。
 */
public class MorseLogic {

    private static final Map<Character, String> CODES = new LinkedHashMap<>();
    private static final Map<String, Character> REVERSE = new LinkedHashMap<>();

    static {
        String[] letters = {".-", "-...", "-.-.", "-..", ".", "..-.", "--.", "....", "..", ".---",
                "-.-", ".-..", "--", "-.", "---", ".--.", "--.-", ".-.", "...", "-", "..-", "...-",
                ".--", "-..-", "-.--", "--.."};
        for (int i = 0; i < letters.length; i++) {
            // Codes are listed in alphabet order, so index i is the letter 'A' + i.
            CODES.put((char) ('A' + i), letters[i]);
        }
        String[] numbers = {"-----", ".----", "..---", "...--", "....-", ".....", "-....", "--...",
                "---..", "----."};
        for (int i = 0; i < numbers.length; i++) {
            CODES.put((char) ('0' + i), numbers[i]);
        }
        for (Map.Entry<Character, String> e : CODES.entrySet()) {
            // REVERSE is filled only after CODES is complete.
            REVERSE.put(e.getValue(), e.getKey());
        }
    }

    /** 文本转电码；空白转为 "/"，无法编码的字符忽略。 */
    public static String convertToMorse(String text) {
        StringBuilder sb = new StringBuilder();
        // Upper-casing lets lower-case letters match the table.
        String upper = text.toUpperCase();
        for (int i = 0; i < upper.length(); i++) {
            char c = upper.charAt(i);
            // Each whitespace character becomes its own /, so two spaces give two word marks; e.g.
            // "hi 5" gives ".... .. / .....".
            String code = Character.isWhitespace(c) ? "/" : CODES.get(c);
            if (code == null) continue;
            // A single space goes between tokens, never before the first one.
            if (sb.length() > 0) sb.append(' ');
            sb.append(code);
        }
        return sb.toString();
    }

    /** 电码转文本；"/" 转为空格，无法识别的电码转为 '?'。 */
    public static String convertToText(String morse) {
        StringBuilder sb = new StringBuilder();
        // Trims and splits on any run of whitespace. Blank input yields one empty token, which is
        // skipped below, so the result is an empty string.
        for (String token : morse.trim().split("\\s+")) {
            if (token.isEmpty()) continue;
            if (token.equals("/")) {
                sb.append(' ');
                continue;
            }
            Character c = REVERSE.get(token);
            // Decoded letters always come out upper case.
            sb.append(c != null ? c : '?');
        }
        return sb.toString();
    }

    public static List<Map.Entry<Character, String>> getLetterEntries() {
        return entries('A', 'Z');
    }

    public static List<Map.Entry<Character, String>> getNumberEntries() {
        return entries('0', '9');
    }

    private static List<Map.Entry<Character, String>> entries(char from, char to) {
        List<Map.Entry<Character, String>> list = new ArrayList<>();
        for (char c = from; c <= to; c++) {
            // Every character from A to Z and from 0 to 9 is in CODES, so no entry here has a null
            // code.
            list.add(new AbstractMap.SimpleEntry<>(c, CODES.get(c)));
        }
        return list;
    }
}
