// Stand-in for Minecraft's MutableComponent: text with appended siblings and a style.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text, key;
    private final List<Component> siblings = new ArrayList<>();
    ChatFormatting style;

    MutableComponent(String text, String key) { this.text = text; this.key = key; }
    /**
     * Keeps only the last formatting; Minecraft combines them, so bold then red stays bold.
     */
    public MutableComponent m_130940_(ChatFormatting f) { style = f; return this; }
    public MutableComponent m_7220_(Component c) { siblings.add(c); return this; }
    public MutableComponent m_130946_(String s) { return m_7220_(Component.m_237113_(s)); }
    public String getString() { StringBuilder b = new StringBuilder(text != null ? text : Language.m_128107_().m_6834_(key)); siblings.forEach(c -> b.append(c.getString())); return b.toString(); }
    @Override public String toString() { return getString(); }
}
