/*
 * Exposes a fishing bobber's loot roll, luck and rod to other code, which casts an
 * AquaFishingBobberEntity to this interface; remap = false makes Mixin use the member names
 * exactly as written.
 */
package nl.caltevel.fishing.mixin;

import com.teammetallurgy.aquaculture.entity.AquaFishingBobberEntity;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(value = AquaFishingBobberEntity.class, remap = false)
public interface LootAccess {

    /**
     * Runs the bobber's own getLoot with the given parameters and level and hands back its item
     * list.
     */
    @Invoker(value = "getLoot", remap = false)
    List<ItemStack> gz$loot(LootParams parameters, ServerLevel level);

    /**
     * Reads the bobber's luck field directly.
     */
    @Accessor(value = "luck", remap = false)
    int gz$luck();

    @Accessor(value = "fishingRod", remap = false)
    ItemStack gz$rod();
}
