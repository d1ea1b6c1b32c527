// Stand-in for Minecraft's numeric NBT tags (byte, short, int, long, float, double).
package net.minecraft.nbt;

public class NumericTag implements Tag {
    final Number value;
    final byte id;

    NumericTag(Number value, int id) { this.value = value; this.id = (byte) id; }
    public byte m_7060_() { return id; }
    public Tag m_6426_() { return this; }
    @Override public String toString() { return value + new String[]{"", "b", "s", "", "L", "f", "d"}[id]; }
    @Override public boolean equals(Object o) { return o instanceof NumericTag n && n.id == id && n.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
}
