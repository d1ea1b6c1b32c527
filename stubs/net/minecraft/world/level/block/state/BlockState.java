// Stand-in for Minecraft's BlockState: a block with property values.
package net.minecraft.world.level.block.state;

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

public class BlockState extends StateHolder<Block, BlockState> {
    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) { super(block, values); }
    /**
     * Makes a new state on every change, unlike Minecraft, which hands back a shared state from a
     * precomputed table, so states here match only by equals, never by identity.
     */
    protected BlockState with(Map<Property<?>, Comparable<?>> values) { return new BlockState(f_61112_, values); }
    public Block m_60734_() { return f_61112_; }
    public boolean m_60713_(Block b) { return f_61112_ == b; }
    public boolean m_247087_() { return f_61112_.replaceable; }
    public boolean m_155947_() { return f_61112_ instanceof EntityBlock; }
    public FluidState m_60819_() { return f_61112_.m_5888_(this); }
    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return f_61112_.m_5939_(this, level, pos, CollisionContext.m_82749_()); }
    public void m_60753_(Level level, BlockPos pos, BlockState next, boolean moving) { f_61112_.m_6810_(this, level, pos, next, moving); }
}
