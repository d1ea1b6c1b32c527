// Stand-in for Forge's RenderHandEvent: fired before the held item is drawn in first person.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public class RenderHandEvent extends Event {
    private final ItemStack stack;
    private final PoseStack pose;

    public RenderHandEvent(ItemStack stack, PoseStack pose) { this.stack = stack; this.pose = pose; }

    public ItemStack getItemStack() { return stack; }
    public PoseStack getPoseStack() { return pose; }
}
