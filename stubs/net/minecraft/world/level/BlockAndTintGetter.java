// Stand-in for Minecraft's BlockAndTintGetter: a level as renderers read it.
package net.minecraft.world.level;

public interface BlockAndTintGetter extends BlockGetter {}
