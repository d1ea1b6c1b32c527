// Stand-in for Minecraft's StateDefinition: a block's properties and its first state.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S extends StateHolder<O, S>> {
    private final O owner;
    private final List<Property<?>> properties;

    StateDefinition(O owner, List<Property<?>> properties) { this.owner = owner; this.properties = properties; }
    @SuppressWarnings("unchecked")
    public S m_61090_() { Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>(); properties.forEach(p -> values.put(p, p.m_6908_().iterator().next())); return (S) new BlockState((Block) owner, values); }

    public static class Builder<O, S extends StateHolder<O, S>> {
        private final O owner;
        private final List<Property<?>> properties = new java.util.ArrayList<>();

        public Builder(O owner) { this.owner = owner; }
        /**
         * Accepts any property, even a repeated name, where Minecraft's builder rejects
         * duplicates.
         */
        public Builder<O, S> m_61104_(Property<?>... p) { properties.addAll(List.of(p)); return this; }
        public StateDefinition<O, S> m_61101_() { return new StateDefinition<>(owner, properties); }
    }
}
