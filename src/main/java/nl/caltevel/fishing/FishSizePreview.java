/*
 * Draws three species, each at minimum, middle and maximum weight, in a labelled 3×3 grid for
 * side-by-side size comparison. Each stack is tagged with its weight and rendered in the FIXED
 * context, where FishItemModels.Sized applies the weight-based scale. The screen throws if the
 * model resolved for a stack is not Sized, so it fails to open when the bake hook is not in place.
 */
package nl.caltevel.fishing;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

final class FishSizePreview extends Screen {
    FishSizePreview() {
        super(Component.m_237113_("Physical fish sizes"));
    }

    @Override public void m_88315_(GuiGraphics graphics, int x, int y, float partialTick) {
        graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xFF102330);
        graphics.m_280137_(f_96547_, "WEIGHT-BASED FISH / SAME PHYSICAL SCALE", f_96543_ / 2, 12, 0xFFFFFFFF);
        String[] fish = new String[] { "trout", "whale_shark", "leviathan" };
        Minecraft client = Minecraft.m_91087_();
        for (int row = 0; row < 3; row++) {
            Species.Fish definition = Species.BY_ID.get(fish[row]);
            for (int column = 0; column < 3; column++) {
                // Columns 0, 1 and 2 give the minimum, midpoint and maximum weight.
                double weight = definition.min() + (definition.max() - definition.min()) * column / 2.0;
                ItemStack stack = new ItemStack(Aquariums.FISH.get(definition.id()).get());
                stack.m_41784_().m_128347_("gz_fish_kg", weight);
                if (!(client.m_91291_().m_174264_(stack, null, null, 0) instanceof FishItemModels.Sized)) {
                    throw new AssertionError("Fish weight model hook inactive");
                }
                // Column centers fall at 1/6, 3/6 and 5/6 of the width; at 600 pixels wide that is
                // 100, 300 and 500.
                int centerX = (column * 2 + 1) * f_96543_ / 6;
                int centerY = 48 + row * (f_96544_ - 55) / 3;
                graphics.m_280168_().m_85836_();
                graphics.m_280168_().m_252880_(centerX, centerY + 25, 100);
                // The negative y scale turns the model upright on screen, where y grows downward.
                graphics.m_280168_().m_85841_(14, -14, 14);
                client.m_91291_().m_269128_(stack, ItemDisplayContext.FIXED, 0xF000F0, OverlayTexture.f_118083_,
                    graphics.m_280168_(), client.m_91269_().m_110104_(), client.f_91073_, 0);
                client.m_91269_().m_110104_().m_109911_();
                graphics.m_280168_().m_85849_();
                graphics.m_280137_(f_96547_, definition.name() + " / "
                    + String.format(Locale.ROOT, "%.2f kg", weight), centerX, centerY + 60, 0xFFAFDBDF);
            }
        }
    }
}
