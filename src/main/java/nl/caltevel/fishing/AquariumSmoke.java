/*
 * Runs a server-side self-check that throws an AssertionError at the first failed step. It checks
 * catalog sizes, places a tank at 0,150,0 and validates every fish's metadata and weight. It then
 * inserts a fish from the player's hand and round-trips the tank through save and load. Finally it
 * tests that the upper part leads back to the tank and tests crafting, overwriting the player's
 * held item and inventory slots along the way.
 */
package nl.caltevel.fishing;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.RegistryObject;

// Checks registries, fish metadata, tank persistence, the upper tank part and the craft level lock.
public final class AquariumSmoke {
    static void run(MinecraftServer server,ServerPlayer p){
        // The sizes must match exactly: 84 fish, 45 designs, 57 products.
        if(Aquariums.FISH.size()!=84||Aquariums.DESIGNS.size()!=45||Aquariums.PRODUCTS.size()!=57)throw new AssertionError("Catalog incomplete");
        // A null block entity after placing the tank means the entity type is not attached to the
        // block.
        ServerLevel world=server.m_129783_();BlockPos pos=new BlockPos(0,150,0);world.m_7731_(pos,Aquariums.TANK.get().m_49966_(),3);TankEntity tank=(TankEntity)world.m_7702_(pos);if(tank==null)throw new AssertionError("Tank entity registration");
        // Every fish item must pass FishValues.fish and have a positive weight after weighing.
        for(Map.Entry<String,RegistryObject<net.minecraft.world.item.Item>> e:Aquariums.FISH.entrySet()){ItemStack fish=new ItemStack(e.getValue().get());if(!FishValues.fish(fish))throw new AssertionError(e.getKey());FishValues.weigh(fish,p.m_217043_());if(FishValues.weight(fish)<=0)throw new AssertionError("Weight");}
        // The weight is read before insertion, so the reloaded fish can be compared exactly.
        ItemStack fish=new ItemStack(Aquariums.FISH.get("celestial_koi").get());FishValues.weigh(fish,p.m_217043_());double weight=FishValues.weight(fish);p.m_21008_(InteractionHand.MAIN_HAND,fish);tank.interact(p,InteractionHand.MAIN_HAND);
        // Insertion must leave one fish in the tank and an empty hand. A fresh entity loaded from
        // the saved tag must hold the same fish with an identical weight.
        if(tank.fish.size()!=1||!p.m_21205_().m_41619_())throw new AssertionError("Fish insert");CompoundTag saved=tank.m_187482_();TankEntity restored=new TankEntity(pos,Aquariums.TANK.get().m_49966_());restored.m_142466_(saved);if(restored.fish.size()!=1||FishValues.weight(restored.fish.get(0))!=weight)throw new AssertionError("Persistent fish NBT");
        // A part block with Y=1 above the origin must resolve back to the origin, and removing it
        // must also take away the tank entity below.
        world.m_7731_(pos.m_7494_(),Aquariums.PART.get().m_49966_().m_61124_(TankBlock.Y,1),3);if(!TankBlock.origin(pos.m_7494_(),world.m_8055_(pos.m_7494_())).equals(pos))throw new AssertionError("Upper click target");world.m_7471_(pos.m_7494_(),false);if(world.m_7702_(pos)!=null)throw new AssertionError("Upper break did not dismantle");
        // Fills slots 0 to 2 with exactly 6, 3 and 6 of three items before crafting the wooden
        // basic tank, then expects that product in the inventory.
        p.m_150109_().m_6211_();p.m_150109_().f_35974_.set(0,new ItemStack(Items.f_41904_,6));p.m_150109_().f_35974_.set(1,new ItemStack(Items.f_42416_,3));p.m_150109_().f_35974_.set(2,new ItemStack(Items.f_42647_,6));Aquariums.craft(p,"wooden_basic_tank");if(!p.m_150109_().m_36063_(new ItemStack(Aquariums.PRODUCTS.get("wooden_basic_tank").get())))throw new AssertionError("Craft result");
        // The craft must throw IllegalArgumentException. If it returns, the AssertionError raised
        // inside try is not caught by that handler and ends the run.
        try{Aquariums.craft(p,"end_special_tank");throw new AssertionError("Level lock bypass");}catch(IllegalArgumentException ignored){}
    }
}
