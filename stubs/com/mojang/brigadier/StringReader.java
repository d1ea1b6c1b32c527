// Stand-in for Brigadier's StringReader: reads words from command input.
package com.mojang.brigadier;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) { this.string = string; }

    public boolean canRead() { return cursor < string.length(); }

    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && isAllowed(string.charAt(cursor))) cursor++;
        return string.substring(start, cursor);
    }

    static boolean isAllowed(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c == '_' || c == '-' || c == '.' || c == '+';
    }
}
