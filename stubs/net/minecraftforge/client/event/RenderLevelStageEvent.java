// Stand-in for Forge's RenderLevelStageEvent: fired at a stage of the world render.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.minecraftforge.eventbus.api.Event;

public class RenderLevelStageEvent extends Event {
    private final Stage stage;
    private final PoseStack pose;
    private final float partialTick;
    private final Camera camera;

    public RenderLevelStageEvent(Stage stage, PoseStack pose, float partialTick, Camera camera) {
        this.stage = stage; this.pose = pose; this.partialTick = partialTick; this.camera = camera;
    }

    public Stage getStage() { return stage; }
    public PoseStack getPoseStack() { return pose; }
    public float getPartialTick() { return partialTick; }
    public Camera getCamera() { return camera; }

    /**
     * Only AFTER_PARTICLES exists here, while Forge defines many stages.
     */
    public static class Stage {
        public static final Stage AFTER_PARTICLES = new Stage();
    }
}
