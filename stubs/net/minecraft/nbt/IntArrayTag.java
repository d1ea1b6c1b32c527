// Stand-in for Minecraft's IntArrayTag: holds UUIDs.
package net.minecraft.nbt;

import java.util.Arrays;
import java.util.stream.Collectors;

public class IntArrayTag implements Tag {
    final int[] value;

    IntArrayTag(int[] value) { this.value = value; }
    public byte m_7060_() { return 11; }
    public Tag m_6426_() { return new IntArrayTag(value.clone()); }
    @Override public String toString() { return Arrays.stream(value).mapToObj(Integer::toString).collect(Collectors.joining(",", "[I;", "]")); }
    @Override public boolean equals(Object o) { return o instanceof IntArrayTag a && Arrays.equals(a.value, value); }
    @Override public int hashCode() { return Arrays.hashCode(value); }
}
