// Stand-in for Minecraft's TagParser: reads the SNBT that tags print.
package net.minecraft.nbt;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;

public class TagParser {
    private final String s;
    private int i;

    private TagParser(String s) { this.s = s; }
    public static CompoundTag m_129359_(String snbt) throws CommandSyntaxException {
        TagParser p = new TagParser(snbt);
        // Bad input throws IllegalArgumentException or an index exception, never the
        // CommandSyntaxException that Minecraft's parser throws.
        if (!(p.value() instanceof CompoundTag c) || p.skip() < snbt.length()) throw new IllegalArgumentException("Invalid SNBT: " + snbt);
        return c;
    }
    private int skip() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; return i; }
    private void expect(char c) { if (skip() >= s.length() || s.charAt(i++) != c) throw new IllegalArgumentException("Expected '" + c + "' at " + i + ": " + s); }
    private boolean next(char c) { if (skip() < s.length() && s.charAt(i) == c) { i++; return true; } return false; }
    private String word() {
        skip();
        if (s.charAt(i) == '"' || s.charAt(i) == '\'') {
            char q = s.charAt(i++); StringBuilder b = new StringBuilder();
            while (s.charAt(i) != q) { if (s.charAt(i) == '\\') i++; b.append(s.charAt(i++)); }
            i++; return b.toString();
        }
        int start = i;
        while (i < s.length() && String.valueOf(s.charAt(i)).matches("[A-Za-z0-9._+-]")) i++;
        if (start == i) throw new IllegalArgumentException("Expected value at " + i + ": " + s);
        return s.substring(start, i);
    }
    private Tag value() {
        if (next('{')) {
            CompoundTag c = new CompoundTag();
            if (!next('}')) { do { String k = word(); expect(':'); c.m_128365_(k, value()); } while (next(',')); expect('}'); }
            return c;
        }
        if (next('[')) {
            // Only int arrays are read; Minecraft also reads [B; and [L; arrays.
            if (s.startsWith("I;", skip())) {
                i += 2; List<Integer> v = new ArrayList<>();
                if (!next(']')) { do v.add(Integer.parseInt(word())); while (next(',')); expect(']'); }
                return new IntArrayTag(v.stream().mapToInt(Integer::intValue).toArray());
            }
            ListTag l = new ListTag();
            if (!next(']')) { do l.add(value()); while (next(',')); expect(']'); }
            return l;
        }
        boolean quoted = s.charAt(skip()) == '"' || s.charAt(i) == '\'';
        String w = word();
        if (quoted) return new StringTag(w);
        try {
            char t = Character.toLowerCase(w.charAt(w.length() - 1)); String n = w.substring(0, w.length() - 1);
            if (t == 'b') return new NumericTag(Byte.parseByte(n), 1);
            if (t == 's') return new NumericTag(Short.parseShort(n), 2);
            if (t == 'l') return new NumericTag(Long.parseLong(n), 4);
            if (t == 'f') return new NumericTag(Float.parseFloat(n), 5);
            if (t == 'd') return new NumericTag(Double.parseDouble(n), 6);
            if (w.matches("[-+]?\\d+")) return new NumericTag(Integer.parseInt(w), 3);
            // Accepts 1e5 as a double, which Minecraft, needing a dot, keeps as a string.
            if (w.matches("[-+]?[0-9.]+(e[-+]?\\d+)?")) return new NumericTag(Double.parseDouble(w), 6);
        } catch (NumberFormatException ignored) {}
        return w.equals("true") || w.equals("false") ? new NumericTag((byte) (w.equals("true") ? 1 : 0), 1) : new StringTag(w);
    }
}
