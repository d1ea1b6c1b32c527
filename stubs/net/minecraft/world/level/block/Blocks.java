// Stand-in for Minecraft's Blocks: the vanilla blocks the mod names.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Every entry is a plain Block, so sand here never falls, unlike Minecraft's sand.
 */
public final class Blocks {
    public static final Block f_50016_ = register("air", Properties.m_60939_().m_60910_().m_280170_()), f_49990_ = register("water", Properties.m_60939_().m_60910_().m_280170_().liquid()),
        f_50058_ = block("glass"), f_50705_ = block("oak_planks"), f_49992_ = block("sand"), f_50203_ = block("light_blue_stained_glass"),
        f_50223_ = block("stone_bricks"), f_50075_ = block("white_concrete"), f_50499_ = block("prismarine_bricks"), f_50500_ = block("dark_prismarine"),
        f_50224_ = block("mossy_stone_bricks"), f_50735_ = block("nether_bricks"), f_50492_ = block("purpur_block"), f_50568_ = block("packed_ice"), f_50741_ = block("spruce_planks");

    private static Block block(String id) { return register(id, Properties.m_60939_()); }
    private static Block register(String id, Properties p) { Block b = new Block(p); ForgeRegistries.BLOCKS.register(new ResourceLocation(id), b); return b; }
}
