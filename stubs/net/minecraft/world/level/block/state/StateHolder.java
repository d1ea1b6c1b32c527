// Stand-in for Minecraft's StateHolder: an owner with property values.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.level.block.state.properties.Property;

public abstract class StateHolder<O, S> {
    protected final O f_61112_;
    private final Map<Property<?>, Comparable<?>> values;

    protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) { f_61112_ = owner; this.values = values; }
    protected abstract S with(Map<Property<?>, Comparable<?>> values);
    public Map<Property<?>, Comparable<?>> m_61148_() { return values; }
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> p) { if (!values.containsKey(p)) throw new IllegalArgumentException("Cannot get property " + p.m_61708_()); return (T) values.get(p); }
    /**
     * Returns a new holder even when the value is unchanged, where Minecraft returns the same
     * state.
     */
    public <T extends Comparable<T>, V extends T> S m_61124_(Property<T> p, V v) {
        if (!values.containsKey(p) || !p.m_6908_().contains(v)) throw new IllegalArgumentException("Cannot set property " + p.m_61708_() + " to " + v);
        Map<Property<?>, Comparable<?>> next = new LinkedHashMap<>(values); next.put(p, v); return with(next);
    }
    /**
     * Compares owner and values, where Minecraft's shared states compare by identity.
     */
    @Override public boolean equals(Object o) { return o instanceof StateHolder<?, ?> s && s.f_61112_ == f_61112_ && s.values.equals(values); }
    @Override public int hashCode() { return f_61112_.hashCode() * 31 + values.hashCode(); }
    @Override public String toString() { return f_61112_ + values.toString(); }
}
