// Stand-in for Minecraft's BlockBehaviour: a block's shapes, removal and use.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final boolean f_60443_;
    public final boolean replaceable;
    final boolean water;

    protected BlockBehaviour(Properties p) { f_60443_ = p.hasCollision; replaceable = p.replaceable; water = p.water; }
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.m_83144_(); }
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return f_60443_ ? m_5940_(state, level, pos, context) : Shapes.m_83040_(); }
    public FluidState m_5888_(BlockState state) { return water ? FluidState.WATER : FluidState.EMPTY; }
    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { return InteractionResult.PASS; }
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState next, boolean moving) { if (state.m_155947_() && !state.m_60713_(next.m_60734_())) level.m_46747_(pos); }

    public static class Properties {
        boolean hasCollision = true, replaceable, water;

        public static Properties m_60939_() { return new Properties(); }
        public static Properties m_60926_(BlockBehaviour b) { Properties p = new Properties(); p.hasCollision = b.f_60443_; p.replaceable = b.replaceable; p.water = b.water; return p; }
        public Properties m_60910_() { hasCollision = false; return this; }
        public Properties m_280170_() { replaceable = true; return this; }
        public Properties liquid() { water = true; return this; }
        /**
         * Does nothing here, where Minecraft marks the block as not hiding its neighbours' faces.
         */
        public Properties m_60955_() { return this; }
        /**
         * Ignored here, where Minecraft sets destroy time and explosion resistance from it.
         */
        public Properties m_60978_(float strength) { return this; }
        /**
         * The predicate is dropped here, where Minecraft keeps it to decide redstone conduction.
         */
        public Properties m_60971_(StatePredicate p) { return this; }
        /**
         * The predicate is dropped here, where Minecraft keeps it to decide suffocation.
         */
        public Properties m_60960_(StatePredicate p) { return this; }
    }
    public interface StatePredicate { boolean m_61035_(BlockState state, BlockGetter level, BlockPos pos); }
}
