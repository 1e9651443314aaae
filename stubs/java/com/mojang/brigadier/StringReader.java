// Stand-in for brigadier's StringReader: a cursor over the command text.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public void skip() {
        cursor++;
    }

    // The text up to the next space (possibly empty).
    public String readUnquotedWord() {
        int start = cursor;
        while (canRead() && peek() != ' ') {
            cursor++;
        }
        return string.substring(start, cursor);
    }

    // A "quoted string" (backslash escapes the next character) or else a word; never empty.
    public String readString() throws CommandSyntaxException {
        if (!canRead() || peek() != '"') {
            String word = readUnquotedWord();
            if (word.isEmpty()) {
                throw new CommandSyntaxException(() -> "Expected string");
            }
            return word;
        }
        StringBuilder result = new StringBuilder();
        skip();
        while (canRead()) {
            char c = string.charAt(cursor++);
            if (c == '"') {
                return result.toString();
            }
            if (c == '\\' && canRead()) {
                c = string.charAt(cursor++);
            }
            result.append(c);
        }
        throw new CommandSyntaxException(() -> "Unclosed quoted string");
    }
}
