// Stand-in for Minecraft's FishingRodItem: casts a hook, or retrieves the one out.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;

public class FishingRodItem extends Item {
    public FishingRodItem(Properties p) { super(p); }
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (player.f_36083_ != null) { if (!level.f_46443_) player.f_36083_.m_37156_(stack); }
        else if (!level.f_46443_) level.m_7967_(hook(stack, player, level, EnchantmentHelper.m_44904_(stack), EnchantmentHelper.m_44916_(stack)));
        // The rod takes no damage, plays no sound and awards no use stat here, unlike Minecraft,
        // which damages it by what retrieving returns.
        return InteractionResultHolder.m_19090_(stack);
    }
    protected FishingHook hook(ItemStack stack, Player player, Level level, int luck, int lure) { return new FishingHook(player, level, luck, lure); }
    public boolean canPerformAction(ItemStack stack, ToolAction action) { return action == ToolActions.FISHING_ROD_CAST; }
}
