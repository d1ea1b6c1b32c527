/*
 * Runs a multi-block tank whose block states X, Y and Z store each block's offset from the tank's
 * origin corner, so any block can find the origin by subtracting them. Only the instance built
 * with part false creates a TankEntity. Filler instances pass use, pick and removal on to the
 * entity found at the origin. Removing either kind tears down the whole tank, through
 * TankEntity.dismantle or by removing the origin.
 */
package nl.caltevel.fishing;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;

public final class TankBlock extends Block implements EntityBlock {
   /**
    * Offsets run 0 to 9 across and 0 to 4 up, matching the 10 by 5 by 10 limits TankEntity applies
    * to its size when loading.
    */
   public static final IntegerProperty X = IntegerProperty.m_61631_("x", 0, 9), Y = IntegerProperty.m_61631_("y", 0, 4), Z = IntegerProperty.m_61631_("z", 0, 9);
   /**
    * True for the filler blocks, false for the origin block that owns the entity.
    */
   final boolean part;

   TankBlock(boolean part) {
      super(Properties.m_60926_(Blocks.f_50058_).m_60955_().m_60978_(1.5F).m_60971_((s, l, p) -> false).m_60960_((s, l, p) -> false));
      this.part = part;
      // The default offset 0,0,0 points at the block itself, so fillers must be placed with their
      // real offsets or origin() resolves to them.
      this.m_49959_(this.f_49792_.m_61090_().m_61124_(X, 0).m_61124_(Y, 0).m_61124_(Z, 0));
   }

   protected void m_7926_(StateDefinition.Builder<Block, BlockState> b) {
      b.m_61104_(new Property[]{X, Y, Z});
   }

   /**
    * Example: a part at (105, 64, 203) with x=2, y=1, z=3 resolves to the origin (103, 63, 200).
    */
   public static BlockPos origin(BlockPos p, BlockState s) {
      return p.m_7918_(-s.m_61143_(X), -s.m_61143_(Y), -s.m_61143_(Z));
   }

   public BlockEntity m_142194_(BlockPos p, BlockState s) {
      // Fillers return null, so only the origin stores tank contents.
      return this.part ? null : new TankEntity(p, s);
   }

   public RenderShape m_7514_(BlockState s) {
      return RenderShape.INVISIBLE;
   }

   public PushReaction getPistonPushReaction(BlockState s) {
      return PushReaction.BLOCK;
   }

   public InteractionResult m_6227_(BlockState s, Level l, BlockPos p, Player player, InteractionHand h, BlockHitResult hit) {
      // Any block of the tank reaches the same contents through the origin; with no TankEntity
      // there the click passes on.
      if (l.m_7702_(origin(p, s)) instanceof TankEntity tank) {
         if (!l.f_46443_) {
            tank.interact(player, h);
         }

         return InteractionResult.SUCCESS;
      } else {
         return InteractionResult.PASS;
      }
   }

   public ItemStack m_7397_(BlockGetter l, BlockPos p, BlockState s) {
      // Gives the design's product item, or ItemStack.f_41583_ when there is no origin entity or
      // the design has no product.
      return l.m_7702_(origin(p, s)) instanceof TankEntity t && Aquariums.PRODUCTS.containsKey(t.design) ? new ItemStack(Aquariums.PRODUCTS.get(t.design).get()) : ItemStack.f_41583_;
   }

   public void m_6810_(BlockState s, Level l, BlockPos p, BlockState n, boolean moving) {
      // Skips the work when the new state is the same block, such as a property change only, and
      // when f_46443_ is set.
      if (!s.m_60713_(n.m_60734_()) && !l.f_46443_) {
         if (!this.part && l.m_7702_(p) instanceof TankEntity tank) {
            tank.dismantle();
         } else if (this.part) {
            BlockPos o = origin(p, s);
            if (l.m_7702_(o) instanceof TankEntity origin && !origin.removing) {
               l.m_7471_(o, false);
            }
         }
      }

      super.m_6810_(s, l, p, n, moving);
   }
}
