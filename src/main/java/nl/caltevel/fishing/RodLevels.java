/*
 * Finds the fishing level an item needs by matching its registry ID against the configured gear
 * list, and denies use with a message to the player when their ledger level is lower.
 */
package nl.caltevel.fishing;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

final class RodLevels {
    private RodLevels() {}
    static int required(ItemStack stack) {
        if (stack.m_41619_()) return 0;
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (id == null) return 0;
        int required = 0;
        for (Fisherman.Gear rung : Fisherman.gear())
            if (rung.id().equals(id.toString())) required = Math.max(required, rung.level());
        return required;
    }
    static boolean deny(ServerPlayer p, ItemStack stack) {
        int required = required(stack);
        // A result of 0 means the item is not in the gear list or the stack is empty, so use is
        // always allowed.
        if (required == 0 || FishLedger.level(p) >= required) return false;
        p.m_5661_(Component.m_237113_("Requires Fishing Level " + required + " to use this rod (current level: " + FishLedger.level(p) + ")"), true);
        return true;
    }
}
