/*
 * Keeps a tank's design name, its size and two capped lists of one-item stacks, fish and
 * decorations, at the origin block. interact either adds one held item or, on crouch with an empty
 * hand, hands back the last one. Every change goes through changed(), which marks the entity and
 * sends a block update. dismantle drops the contents and the design's product and clears the
 * filler blocks, and the removing flag keeps it to one run.
 */
package nl.caltevel.fishing;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public final class TankEntity extends BlockEntity {
   String design = "wooden_basic_tank";
   /**
    * Width, height and depth in blocks counted from the origin; loading clamps them to 1..10, 1..5
    * and 1..10.
    */
   int w = 3, h = 2, d = 2;
   boolean removing;
   /**
    * Each entry is a single-count stack, one per added item.
    */
   final List<ItemStack> fish = new ArrayList<>(), decor = new ArrayList<>();

   public TankEntity(BlockPos p, BlockState s) {
      super(Aquariums.TYPE.get(), p, s);
   }

   void changed() {
      this.m_6596_();
      // The level is null before the entity is placed, so the update is skipped then.
      if (this.f_58857_ != null) {
         this.f_58857_.m_7260_(this.f_58858_, this.m_58900_(), this.m_58900_(), 3);
      }

   }

   void interact(Player player, InteractionHand hand) {
      // Only main-hand use by a player for whom m_5833_ is false does anything.
      if (!player.m_5833_() && hand == InteractionHand.MAIN_HAND) {
         ItemStack held = player.m_21120_(hand);
         var definition = Aquariums.DESIGNS.get(this.design);
         // Designs missing from Aquariums.DESIGNS fall back to a capacity of 3 fish.
         int cap = definition == null ? 3 : definition.capacity();
         if (held.m_41619_() && player.m_6144_()) {
            // Fish are taken out before decorations
            List<ItemStack> source = !this.fish.isEmpty() ? this.fish : this.decor;
            if (!source.isEmpty()) {
               // Works on a copy and removes the entry only if the inventory took it, so a full
               // inventory leaves the tank unchanged.
               ItemStack item = source.get(source.size() - 1).m_41777_();
               if (player.m_150109_().m_36054_(item)) {
                  source.remove(source.size() - 1);
                  this.changed();
               } else {
                  player.m_5661_(Component.m_237113_("Make inventory space first"), true);
               }
            }

         } else if (Aquariums.species(held) != null && this.fish.size() < cap) {
            // Stores a one-item copy; the held stack shrinks by one unless m_7500_ is true for the
            // player.
            this.fish.add(held.m_255036_(1));
            if (!player.m_7500_()) {
               held.m_41774_(1);
            }

            this.changed();
         } else if (Aquariums.decoration(held) && this.decor.size() < 12) {
            // Decorations have a fixed cap of 12 whatever the design.
            this.decor.add(held.m_255036_(1));
            if (!player.m_7500_()) {
               held.m_41774_(1);
            }

            this.changed();
         } else {
            // Any other click only reports counts and caps.
            player.m_5661_(Component.m_237113_("Aquarium: " + this.fish.size() + " / " + cap + " fish, " + this.decor.size() + " / 12 decorations. Hold a fish/decor to add. Crouch + empty hand to retrieve."), true);
         }
      }
   }

   void dismantle() {
      if (!this.removing && this.f_58857_ != null) {
         // Set before any block is removed, so the fillers' removal hooks see it and do not remove
         // the origin again.
         this.removing = true;
         List<ItemStack> drops = new ArrayList<>();
         drops.addAll(this.fish);
         drops.addAll(this.decor);
         // The lists are emptied before blocks change, so a later save of this entity cannot hold
         // items that were already dropped.
         this.fish.clear();
         this.decor.clear();
         if (Aquariums.PRODUCTS.containsKey(this.design)) {
            drops.add(new ItemStack(Aquariums.PRODUCTS.get(this.design).get()));
         }

         for(int x = 0; x < this.w; ++x) {
            for(int y = 0; y < this.h; ++y) {
               for(int z = 0; z < this.d; ++z) {
                  // Skips offset 0,0,0, the origin itself.
                  if (x + y + z > 0) {
                     BlockPos p = this.f_58858_.m_7918_(x, y, z);
                     BlockState s = this.f_58857_.m_8055_(p);
                     // Removes only part blocks whose offsets lead back here, so a neighbouring
                     // tank's blocks inside this box stay.
                     if (s.m_60713_(Aquariums.PART.get()) && TankBlock.origin(p, s).equals(this.f_58858_)) {
                        this.f_58857_.m_7471_(p, false);
                     }
                  }
               }
            }
         }

         for (ItemStack s : drops) {
            // All drops spawn at the origin position.
            Block.m_49840_(this.f_58857_, this.f_58858_, s);
         }

      }
   }

   protected void m_183515_(CompoundTag t) {
      super.m_183515_(t);
      t.m_128359_("design", this.design);
      t.m_128405_("w", this.w);
      t.m_128405_("h", this.h);
      t.m_128405_("d", this.d);
      write(t, "fish", this.fish);
      write(t, "decor", this.decor);
   }

   static void write(CompoundTag t, String key, List<ItemStack> stacks) {
      ListTag l = new ListTag();

      for (ItemStack stack : stacks) {
         l.add(stack.m_41739_(new CompoundTag()));
      }

      t.m_128365_(key, l);
   }

   public void m_142466_(CompoundTag t) {
      super.m_142466_(t);
      // Unknown designs fall back to the basic wooden tank and sizes are clamped, so a bad tag
      // cannot give a zero-size or oversized tank.
      this.design = Aquariums.DESIGNS.containsKey(t.m_128461_("design")) ? t.m_128461_("design") : "wooden_basic_tank";
      this.w = Math.max(1, Math.min(10, t.m_128451_("w")));
      this.h = Math.max(1, Math.min(5, t.m_128451_("h")));
      this.d = Math.max(1, Math.min(10, t.m_128451_("d")));
      // Reading stops after 30 fish and 12 decorations; extra entries in the tag are ignored.
      read(t, "fish", this.fish, 30);
      read(t, "decor", this.decor, 12);
   }

   static void read(CompoundTag t, String key, List<ItemStack> out, int max) {
      out.clear();
      // Type 10 selects compound entries.
      ListTag l = t.m_128437_(key, 10);

      for(int i = 0; i < Math.min(max, l.size()); ++i) {
         ItemStack s = ItemStack.m_41712_(l.m_128728_(i));
         // Empty stacks are skipped and the rest cut to count 1.
         if (!s.m_41619_()) {
            out.add(s.m_255036_(1));
         }
      }

   }

   public CompoundTag m_5995_() {
      return this.m_187482_();
   }

   public ClientboundBlockEntityDataPacket getUpdatePacket() {
      return ClientboundBlockEntityDataPacket.m_195640_(this);
   }

   public AABB getRenderBoundingBox() {
      // Grows the origin's one-block box by size minus one on each axis, so the default 3x2x2 tank
      // covers three blocks across, two up and two deep.
      return (new AABB(this.f_58858_)).m_82363_(this.w - 1, this.h - 1, this.d - 1);
   }

   public Packet m_58483_() {
      return this.getUpdatePacket();
   }
}
