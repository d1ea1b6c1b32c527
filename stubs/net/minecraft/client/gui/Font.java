// Stand-in for Minecraft's Font: a fixed 6-pixel advance per character.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public int m_92895_(String text) { return text.length() * 6; }

    public String m_92834_(String text, int width) { return text.substring(0, Math.min(text.length(), Math.max(0, width / 6))); }

    /**
     * Wraps by character count, width/6 characters per line, where the game measures the width of
     * each glyph.
     */
    public List<FormattedCharSequence> m_92923_(FormattedText text, int width) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        int max = Math.max(1, width / 6);
        for (String para : text.getString().split("\n", -1)) {
            String line = "";
            for (String word : para.split(" ")) {
                String next = line.isEmpty() ? word : line + " " + word;
                if (next.length() <= max) { line = next; continue; }
                if (!line.isEmpty()) lines.add(FormattedCharSequence.of(line));
                for (line = word; line.length() > max; line = line.substring(max)) lines.add(FormattedCharSequence.of(line.substring(0, max)));
            }
            lines.add(FormattedCharSequence.of(line));
        }
        return lines;
    }
}
