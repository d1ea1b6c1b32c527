// Stand-in for Minecraft's MobEffect: a status effect.
package net.minecraft.world.effect;

public class MobEffect {
    private final String id;

    MobEffect(String id) { this.id = id; }
    public String m_19481_() { return "effect.minecraft." + id; }
}
