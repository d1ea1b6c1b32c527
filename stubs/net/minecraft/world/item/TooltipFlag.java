// Stand-in for Minecraft's TooltipFlag: tooltip detail level.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag f_256752_ = new TooltipFlag() {};
}
