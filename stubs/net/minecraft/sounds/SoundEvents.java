// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

/**
 * Unlike the game's sounds, these are not registered in any registry.
 */
public final class SoundEvents {
    public static final SoundEvent f_11986_ = new SoundEvent(new ResourceLocation("block.glass.place"));
    public static final SoundEvent f_12524_ = new SoundEvent(new ResourceLocation("ui.button.click"));
    public static final Holder.Reference<SoundEvent> f_12215_ = new Holder.Reference<>(new SoundEvent(new ResourceLocation("block.note_block.bass")));
}
