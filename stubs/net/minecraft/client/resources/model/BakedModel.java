// Stand-in for Minecraft's BakedModel (with Forge's applyTransform): quads, overrides and display transforms.
package net.minecraft.client.resources.model;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.level.block.state.BlockState;
import org.joml.Vector3f;

public interface BakedModel {
    List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource random);
    ItemOverrides m_7343_();
    ItemTransforms m_7442_();

    /**
     * Applies only the scale and ignores leftHand, where Forge also applies translation and
     * rotation, mirrored for the left hand.
     */
    default BakedModel applyTransform(ItemDisplayContext context, PoseStack pose, boolean leftHand) {
        Vector3f scale = m_7442_().m_269404_(context).f_111757_;
        pose.m_85841_(scale.x(), scale.y(), scale.z());
        return this;
    }
}
