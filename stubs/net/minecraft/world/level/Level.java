// Stand-in for Minecraft's Level: blocks, block entities, fluids and entities of one dimension.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.material.FluidState;

public abstract class Level implements LevelAccessor, BlockAndTintGetter {
    public static final ResourceKey<Level> f_46428_ = key("overworld"), f_46429_ = key("the_nether"), f_46430_ = key("the_end");
    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    private final ResourceKey<Level> dimension;
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final Map<UUID, Entity> entities = new LinkedHashMap<>();
    private final WorldBorder border = new WorldBorder(59999968);
    protected long gameTime;

    protected Level(ResourceKey<Level> dimension, boolean clientSide) { this.dimension = dimension; f_46443_ = clientSide; }
    private static ResourceKey<Level> key(String id) { return ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("dimension")), new ResourceLocation(id)); }
    public ResourceKey<Level> m_46472_() { return dimension; }
    public long m_46467_() { return gameTime; }
    public WorldBorder m_6857_() { return border; }
    /**
     * The build height here is fixed at -64 to 319, where in Minecraft it comes from the
     * dimension.
     */
    public boolean m_46739_(BlockPos p) { return p.m_123342_() >= -64 && p.m_123342_() < 320 && Math.abs(p.m_123341_()) < 30000000 && Math.abs(p.m_123343_()) < 30000000; }
    public boolean m_46805_(BlockPos p) { return m_46739_(p); }
    /**
     * Builds a new empty chunk on every call, unlike Minecraft, which returns the chunk that is
     * loaded.
     */
    public LevelChunk m_6325_(int x, int z) { return new LevelChunk(x, z); }
    public BlockState m_8055_(BlockPos p) { return blocks.getOrDefault(p, Blocks.f_50016_.m_49966_()); }
    public FluidState m_6425_(BlockPos p) { return m_8055_(p).m_60819_(); }
    public boolean m_46859_(BlockPos p) { return m_8055_(p).m_60713_(Blocks.f_50016_); }
    public BlockEntity m_7702_(BlockPos p) { return blockEntities.get(p); }
    public boolean m_7966_(Player player, BlockPos p) { return true; }
    /**
     * Stores the state in a map and ignores every flag but 64: unlike Minecraft it sends no block,
     * neighbour or light updates and never runs the new state's placement hook.
     */
    public boolean m_7731_(BlockPos p, BlockState state, int flags) {
        BlockState old = m_8055_(p);
        if (!m_46739_(p) || old.equals(state)) return false;
        if (state.m_60713_(Blocks.f_50016_)) blocks.remove(p); else blocks.put(p, state);
        if (!f_46443_) old.m_60753_(this, p, state, (flags & 64) != 0);
        if (state.m_155947_()) {
            BlockEntity be = blockEntities.get(p);
            if (be != null && old.m_60713_(state.m_60734_())) be.m_155250_(state);
            else if ((be = ((EntityBlock) state.m_60734_()).m_142194_(p, state)) != null) m_151523_(be);
        }
        return true;
    }
    public boolean m_7471_(BlockPos p, boolean moving) { return m_7731_(p, (m_6425_(p).m_76170_() ? Blocks.f_49990_ : Blocks.f_50016_).m_49966_(), 3 | (moving ? 64 : 0)); }
    public void m_151523_(BlockEntity be) { be.m_142339_(this); BlockEntity old = blockEntities.put(be.m_58899_(), be); if (old != null && old != be) old.m_7651_(); }
    public void m_46747_(BlockPos p) { BlockEntity be = blockEntities.remove(p); if (be != null) be.m_7651_(); }
    public boolean m_7967_(Entity e) { entities.put(e.m_20148_(), e); return true; }
    public void m_7260_(BlockPos p, BlockState old, BlockState now, int flags) {}
    public void m_5594_(Player player, BlockPos p, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {}
}
