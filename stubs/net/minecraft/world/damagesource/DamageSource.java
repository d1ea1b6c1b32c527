// Stand-in for Minecraft's DamageSource: what killed an entity.
package net.minecraft.world.damagesource;

public class DamageSource {
    private final String id;

    public DamageSource(String id) { this.id = id; }
    public String m_19385_() { return id; }
}
