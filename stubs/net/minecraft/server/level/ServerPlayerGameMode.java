// Stand-in for Minecraft's ServerPlayerGameMode: item use with Forge's right-click hooks.
package net.minecraft.server.level;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class ServerPlayerGameMode {
    private final ServerPlayer player;

    ServerPlayerGameMode(ServerPlayer player) { this.player = player; }
    /**
     * Skips Minecraft's spectator and item cooldown checks.
     */
    public InteractionResult m_6261_(ServerPlayer p, Level level, ItemStack stack, InteractionHand hand) {
        var event = new PlayerInteractEvent.RightClickItem(p, hand);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        var result = stack.m_41682_(level, p, hand);
        if (result.m_19095_() != stack) p.m_21008_(hand, result.m_19095_());
        return result.m_19089_();
    }
    /**
     * Posts no Forge RightClickBlock event, unlike Minecraft with Forge.
     */
    public InteractionResult m_7179_(ServerPlayer p, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        var state = level.m_8055_(hit.m_82425_());
        if (!p.m_6144_() || stack.m_41619_()) { var r = state.m_60734_().m_6227_(state, level, hit.m_82425_(), p, hand, hit); if (r != InteractionResult.PASS) return r; }
        return stack.m_41619_() ? InteractionResult.PASS : stack.m_41720_().m_6225_(new UseOnContext(p, hand, hit));
    }
}
