/*
 * Adds weight and rarity lines to the tooltip of fish stacks that carry a gz_fish_kg value; other
 * fish get no extra lines. Rarity comes from FishEconomy.rarity, so a gz_fish_rarity value stored
 * on the stack takes precedence over the item's profile tier.
 */
package nl.caltevel.fishing;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "caltevel_fishing", value = Dist.CLIENT)
public final class FishTooltip {
    @SubscribeEvent
    public static void tooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (FishValues.fish(stack) && stack.m_41782_() && stack.m_41783_().m_128441_("gz_fish_kg")) {
            event.getToolTip().add(Component.m_237113_(String.format(Locale.ROOT, "Weight: %.2f kg",
                FishValues.weight(stack))).m_130940_(ChatFormatting.AQUA));
            event.getToolTip().add(Component.m_237113_("Rarity: " + FishEconomy.rarity(stack)).m_130940_(ChatFormatting.GOLD));
        }
    }
}
