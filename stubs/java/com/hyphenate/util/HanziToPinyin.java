package com.hyphenate.util;

import java.util.ArrayList;

/**
 * Stand-in for the HuanXin IM SDK's pinyin helper (outside code). It has no pinyin table: each
 * character is its own token, so the initial letter of a Latin name is its first letter.
 */
public class HanziToPinyin {

    private static final HanziToPinyin INSTANCE = new HanziToPinyin();

    public static HanziToPinyin getInstance() {
        return INSTANCE;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<Token>();
        if (input != null) {
            for (int i = 0; i < input.length(); i++) {
                String c = input.substring(i, i + 1);
                tokens.add(new Token(c, c));
            }
        }
        return tokens;
    }

    public static class Token {
        public String source;
        public String target;

        public Token(String source, String target) {
            this.source = source;
            this.target = target;
        }
    }
}
