// Stand-in for Minecraft's StringTag: a quoted string value.
package net.minecraft.nbt;

public class StringTag implements Tag {
    final String value;

    StringTag(String value) { this.value = value; }
    public byte m_7060_() { return 8; }
    public Tag m_6426_() { return this; }
    /**
     * Always double-quotes, unlike Minecraft, which may single-quote instead.
     */
    @Override public String toString() { return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\""; }
    @Override public boolean equals(Object o) { return o instanceof StringTag s && s.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
}
