// Stand-in for Minecraft's BlockState: a block with property values.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) { this.block = block; this.values = values; }
    public Block m_60734_() { return block; }
    public boolean m_60713_(Block b) { return block == b; }
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> p) { if (!values.containsKey(p)) throw new IllegalArgumentException("Cannot get property " + p.m_61708_()); return (T) values.get(p); }
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> p, V v) {
        if (!values.containsKey(p) || !p.m_6908_().contains(v)) throw new IllegalArgumentException("Cannot set property " + p.m_61708_() + " to " + v);
        Map<Property<?>, Comparable<?>> next = new LinkedHashMap<>(values); next.put(p, v); return new BlockState(block, next);
    }
    public Map<Property<?>, Comparable<?>> m_61148_() { return values; }
    public boolean m_247087_() { return block.replaceable; }
    public boolean m_155947_() { return block instanceof EntityBlock; }
    public FluidState m_60819_() { return block.m_5888_(this); }
    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return block.m_5939_(this, level, pos, CollisionContext.m_82749_()); }
    public void m_60753_(Level level, BlockPos pos, BlockState next, boolean moving) { block.m_6810_(this, level, pos, next, moving); }
    @Override public boolean equals(Object o) { return o instanceof BlockState s && s.block == block && s.values.equals(values); }
    @Override public int hashCode() { return block.hashCode() * 31 + values.hashCode(); }
    @Override public String toString() { return block + values.toString(); }
}
