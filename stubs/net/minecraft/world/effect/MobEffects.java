// Stand-in for Minecraft's MobEffects: the effects cooked fish give.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect f_19596_ = new MobEffect("speed"), f_19605_ = new MobEffect("regeneration"), f_19621_ = new MobEffect("luck");
}
