// Stand-in for Minecraft's ListTag: a list of tags of one type.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();

    public byte m_7060_() { return 9; }
    public ListTag m_6426_() { ListTag l = new ListTag(); list.forEach(t -> l.list.add(t.m_6426_())); return l; }
    public int m_7264_() { return list.isEmpty() ? 0 : list.get(0).m_7060_(); }
    public CompoundTag m_128728_(int i) { return i >= 0 && i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
    public Tag get(int i) { return list.get(i); }
    public int size() { return list.size(); }
    /**
     * Accepts a tag of any type, while Minecraft's ListTag throws when it differs from the list's
     * type.
     */
    public Tag set(int i, Tag t) { return list.set(i, t); }
    public void add(int i, Tag t) { if (!list.isEmpty() && t.m_7060_() != m_7264_()) throw new UnsupportedOperationException("Trying to add tag of type " + t.m_7060_() + " to list of " + m_7264_()); list.add(i, t); }
    public Tag remove(int i) { return list.remove(i); }
    @Override public String toString() { return list.stream().map(Object::toString).collect(Collectors.joining(",", "[", "]")); }
}
