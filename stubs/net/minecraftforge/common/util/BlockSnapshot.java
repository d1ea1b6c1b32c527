// Stand-in for Forge's BlockSnapshot: a block about to change.
package net.minecraftforge.common.util;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

public class BlockSnapshot {
    private final ResourceKey<Level> dimension;
    private final LevelAccessor level;
    private final BlockPos pos;
    private final BlockState state;

    /**
     * Only the block state is recorded here; Forge's snapshot also keeps block entity data and
     * update flags.
     */
    private BlockSnapshot(ResourceKey<Level> dimension, LevelAccessor level, BlockPos pos) { this.dimension = dimension; this.level = level; this.pos = pos; state = level.m_8055_(pos); }
    public static BlockSnapshot create(ResourceKey<Level> dimension, LevelAccessor level, BlockPos pos) { return new BlockSnapshot(dimension, level, pos); }
    public BlockPos getPos() { return pos; }
    public LevelAccessor getLevel() { return level; }
    public BlockState getReplacedBlock() { return state; }
}
