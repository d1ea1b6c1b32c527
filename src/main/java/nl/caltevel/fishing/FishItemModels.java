/*
 * On the client, after models bake, replaces each species' inventory model with a wrapper. The
 * wrapper's overrides build a Sized model for each stack, scaled from the stack's weight through
 * FishScale.world. Sized rescales the pose in world display contexts, so a heavier fish renders
 * physically larger while inventory icons keep their normal size.
 */
package nl.caltevel.fishing;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.model.BakedModelWrapper;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

@Mod.EventBusSubscriber(modid = "caltevel_fishing", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class FishItemModels {
    @SubscribeEvent
    public static void bake(ModelEvent.ModifyBakingResult event) {
        for (Species.Fish fish : Species.ALL) {
            ModelResourceLocation id = new ModelResourceLocation(
                new ResourceLocation("caltevel_fishing", fish.id()), "inventory");
            BakedModel model = event.getModels().get(id);
            if (model != null) {
                // Species without a baked inventory model are left unchanged.
                event.getModels().put(id, new Weighted(model, fish));
            }
        }
    }

    static final class Weighted extends BakedModelWrapper<BakedModel> {
        private final ItemOverrides overrides;

        Weighted(BakedModel model, Species.Fish fish) {
            super(model);
            overrides = new ItemOverrides() {
                @Override public BakedModel m_173464_(BakedModel base, ItemStack stack, ClientLevel level,
                        LivingEntity entity, int seed) {
                    // The base model passed in is ignored, and the original model is wrapped
                    // instead, so a new Sized is built for every stack rendered.
                    return new Sized(model, (float) FishScale.world(fish, FishValues.weight(stack)));
                }
            };
        }

        @Override public ItemOverrides m_7343_() {
            return overrides;
        }
    }

    static final class Sized extends BakedModelWrapper<BakedModel> {
        private final float size;

        Sized(BakedModel model, float size) {
            super(model);
            this.size = size;
        }

        @Override public BakedModel applyTransform(ItemDisplayContext context, PoseStack pose, boolean left) {
            originalModel.applyTransform(context, pose, left);
            // GUI and NONE keep the stock transform, so icons stay uniform.
            if (context != ItemDisplayContext.GUI && context != ItemDisplayContext.NONE) {
                Vector3f modelSize = originalModel.m_7442_().m_269404_(context).f_111757_;
                // Dividing by the display transform's own scale cancels it, so each axis ends at
                // exactly size. The 0.001 floor avoids dividing by a zero scale.
                pose.m_85841_(size / Math.max(0.001F, modelSize.x()),
                    size / Math.max(0.001F, modelSize.y()), size / Math.max(0.001F, modelSize.z()));
            }
            // Returning this keeps the Sized wrapper as the model that is rendered.
            return this;
        }
    }
}
