// Stand-in for Minecraft's FluidState: empty or a water source.
package net.minecraft.world.level.material;

import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;

public class FluidState {
    public static final FluidState EMPTY = new FluidState(false), WATER = new FluidState(true);
    private final boolean water;

    private FluidState(boolean water) { this.water = water; }
    public boolean m_76178_() { return !water; }
    public boolean m_76170_() { return water; }
    /**
     * An equal but separate TagKey gives false here, unlike the game's tag check.
     */
    public boolean m_205070_(TagKey<Fluid> tag) { return water && tag == FluidTags.f_13131_; }
}
