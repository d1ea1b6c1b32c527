// Stand-in for Minecraft's CompoundTag: named tags, printed as SNBT with sorted keys.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new HashMap<>();

    public byte m_7060_() { return 10; }
    public CompoundTag m_6426_() { CompoundTag c = new CompoundTag(); tags.forEach((k, v) -> c.tags.put(k, v.m_6426_())); return c; }
    public Set<String> m_128431_() { return tags.keySet(); }
    public boolean m_128456_() { return tags.isEmpty(); }
    public Tag m_128423_(String k) { return tags.get(k); }
    public Tag m_128365_(String k, Tag v) { return tags.put(k, v); }
    public void m_128359_(String k, String v) { tags.put(k, new StringTag(v)); }
    public void m_128344_(String k, byte v) { tags.put(k, new NumericTag(v, 1)); }
    public void m_128376_(String k, short v) { tags.put(k, new NumericTag(v, 2)); }
    public void m_128405_(String k, int v) { tags.put(k, new NumericTag(v, 3)); }
    public void m_128356_(String k, long v) { tags.put(k, new NumericTag(v, 4)); }
    public void m_128347_(String k, double v) { tags.put(k, new NumericTag(v, 6)); }
    public void m_128379_(String k, boolean v) { m_128344_(k, (byte) (v ? 1 : 0)); }
    public void m_128362_(String k, UUID u) { long m = u.getMostSignificantBits(), l = u.getLeastSignificantBits(); tags.put(k, new IntArrayTag(new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l})); }
    public boolean m_128403_(String k) { return tags.get(k) instanceof IntArrayTag a && a.value.length == 4; }
    /**
     * A tag of another type fails with ClassCastException and the array length goes unchecked,
     * where Minecraft throws IllegalArgumentException for both.
     */
    public UUID m_128342_(String k) { int[] a = ((IntArrayTag) tags.get(k)).value; return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL); }
    public boolean m_128441_(String k) { return tags.containsKey(k); }
    public void m_128473_(String k) { tags.remove(k); }
    private Number number(String k) { return tags.get(k) instanceof NumericTag n ? n.value : 0; }
    public byte m_128445_(String k) { return number(k).byteValue(); }
    public int m_128451_(String k) { return number(k).intValue(); }
    public long m_128454_(String k) { return number(k).longValue(); }
    public double m_128459_(String k) { return number(k).doubleValue(); }
    public boolean m_128471_(String k) { return m_128445_(k) != 0; }
    public String m_128461_(String k) { return tags.get(k) instanceof StringTag s ? s.value : ""; }
    public CompoundTag m_128469_(String k) { return tags.get(k) instanceof CompoundTag c ? c : new CompoundTag(); }
    public ListTag m_128437_(String k, int type) { return tags.get(k) instanceof ListTag l && (l.isEmpty() || l.m_7264_() == type) ? l : new ListTag(); }
    @Override public String toString() { return tags.keySet().stream().sorted().map(k -> (k.matches("[A-Za-z0-9._+-]+") ? k : new StringTag(k).toString()) + ":" + tags.get(k)).collect(Collectors.joining(",", "{", "}")); }
    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
}
