// Stand-in for Minecraft's SimpleBakedModel: fixed quads and display transforms.
package net.minecraft.client.resources.model;

import java.util.List;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public class SimpleBakedModel implements BakedModel {
    private final List<BakedQuad> quads;
    private final ItemTransforms transforms;

    public SimpleBakedModel(List<BakedQuad> quads, ItemTransforms transforms) { this.quads = quads; this.transforms = transforms; }

    /**
     * All quads count as unculled, so a non-null side gives none, where Minecraft returns that
     * side's culled faces.
     */
    public List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource random) { return side == null ? quads : List.of(); }
    public ItemOverrides m_7343_() { return ItemOverrides.f_111734_; }
    public ItemTransforms m_7442_() { return transforms; }
}
