package nl.caltevel.fishing.mixin;

import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;

import nl.caltevel.fishing.Sessions;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Vanilla and Tinkers' hooks: a hook claimed by the minigame skips its own tick (the nibble stays
 * frozen), and its retrieve gives nothing; a retrieve with a bite pending starts the session.
 */
@Mixin(value = FishingHook.class, remap = false)
public abstract class FishingHookMixin {
    @Inject(method = "m_8119_", at = @At("HEAD"), cancellable = true, remap = false)
    private void gz$tick(CallbackInfo ci) { if (Sessions.nativeTick((FishingHook) (Object) this)) ci.cancel(); }

    @Inject(method = "m_37156_", at = @At("HEAD"), cancellable = true, remap = false)
    private void gz$retrieve(ItemStack rod, CallbackInfoReturnable<Integer> cir) { if (Sessions.nativeTick((FishingHook) (Object) this)) cir.setReturnValue(0); }
}
