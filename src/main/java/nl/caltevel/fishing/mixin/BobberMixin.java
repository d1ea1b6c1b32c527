/*
 * Lets the fishing sessions take over Aquaculture's bobber at three points. Before its tick runs,
 * Sessions.bobberTick decides whether the tick goes ahead. Before its retrieve runs,
 * Sessions.locked decides whether the retrieve stops early with 0. Inside a retrieve that does
 * run, the getLoot call is routed to Sessions.loot.
 */
package nl.caltevel.fishing.mixin;

import com.teammetallurgy.aquaculture.entity.AquaFishingBobberEntity;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;

import nl.caltevel.fishing.Sessions;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Aquaculture's bobber declares its own tick and retrieve. A claimed bobber skips its tick, is not
 * retrieved while its session runs, and its retrieve takes the catch rolled for the fight.
 */
@Mixin(value = AquaFishingBobberEntity.class, remap = false)
public abstract class BobberMixin {
    /**
     * Cancelling at the head skips the bobber's whole tick for any bobber that Sessions.bobberTick
     * reports true for.
     */
    @Inject(method = "m_8119_", at = @At("HEAD"), cancellable = true, remap = false)
    private void gz$tick(CallbackInfo ci) { if (Sessions.bobberTick((AquaFishingBobberEntity) (Object) this)) ci.cancel(); }

    /**
     * Setting a return value at the head also cancels, so none of the retrieve body runs,
     * including the redirected loot call below.
     */
    @Inject(method = "m_37156_", at = @At("HEAD"), cancellable = true, remap = false)
    private void gz$retrieve(ItemStack rod, CallbackInfoReturnable<Integer> cir) { if (Sessions.locked((AquaFishingBobberEntity) (Object) this)) cir.setReturnValue(0); }

    /**
     * The bobber and both getLoot arguments pass unchanged to Sessions.loot, and the list it
     * returns is the loot the retrieve goes on to use.
     */
    @Redirect(method = "m_37156_", at = @At(value = "INVOKE", target = "Lcom/teammetallurgy/aquaculture/entity/AquaFishingBobberEntity;getLoot(Lnet/minecraft/world/level/storage/loot/LootParams;Lnet/minecraft/server/level/ServerLevel;)Ljava/util/List;"), remap = false)
    private List<ItemStack> gz$loot(AquaFishingBobberEntity bobber, LootParams params, ServerLevel level) { return Sessions.loot(bobber, params, level); }
}
