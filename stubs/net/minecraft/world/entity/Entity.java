// Stand-in for Minecraft's Entity: id, position, rotation, removal and persistent data.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int ids;
    private final int id = ++ids;
    protected UUID f_19820_ = UUID.randomUUID();
    private final EntityType<?> type;
    private final Level level;
    private double x, y, z;
    public double f_19854_, f_19855_, f_19856_;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private RemovalReason removalReason;
    private CompoundTag persistentData;
    private boolean shiftKeyDown, invulnerable, customNameVisible;
    private Component customName;

    public Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }
    public UUID m_20148_() { return f_19820_; }
    public int m_19879_() { return id; }
    public Level m_9236_() { return level; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return BlockPos.m_274446_(m_20182_()); }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public final void m_146884_(Vec3 v) { m_6034_(v.f_82479_, v.f_82480_, v.f_82481_); }
    public void m_7678_(double x, double y, double z, float yRot, float xRot) { m_6034_(x, y, z); this.yRot = yRot; this.xRot = xRot; }
    public float m_146908_() { return yRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public float m_146909_() { return xRot; }
    /**
     * Eye height is always 0 in this stub, unlike Minecraft, where it comes from the entity's
     * size.
     */
    public float m_20192_() { return 0; }
    public Vec3 m_146892_() { return new Vec3(x, y + m_20192_(), z); }
    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }
    public void m_7618_(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        Vec3 d = target.m_82546_(anchor == EntityAnchorArgument.Anchor.EYES ? m_146892_() : m_20182_());
        xRot = (float) -Math.toDegrees(Math.atan2(d.f_82480_, d.m_165924_()));
        yRot = (float) Math.toDegrees(Math.atan2(d.f_82481_, d.f_82479_)) - 90;
    }
    public Direction m_6350_() { return Direction.m_122364_(yRot); }
    public double m_20280_(Entity e) { return m_20182_().m_82557_(e.m_20182_()); }
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 v) { deltaMovement = v; }
    /**
     * Ticking does nothing here, unlike Minecraft, whose entity tick runs the base per-tick logic.
     */
    public void m_8119_() {}
    public final void m_146870_() { m_142687_(RemovalReason.DISCARDED); }
    public void m_142687_(RemovalReason reason) { removalReason = reason; }
    public boolean m_213877_() { return removalReason != null; }
    public boolean m_6084_() { return !m_213877_(); }
    public boolean m_5833_() { return false; }
    public boolean m_6144_() { return shiftKeyDown; }
    public void m_20260_(boolean b) { shiftKeyDown = b; }
    public void m_20331_(boolean b) { invulnerable = b; }
    public void m_6593_(Component c) { customName = c; }
    public void m_20340_(boolean b) { customNameVisible = b; }
    public Component m_7755_() { return customName != null ? customName : Component.m_237115_(type.m_20675_()); }
    public CompoundTag getPersistentData() { if (persistentData == null) persistentData = new CompoundTag(); return persistentData; }
    public void m_213846_(Component message) {}
    /**
     * Playing a sound does nothing in this stub, unlike Minecraft, which plays it when the entity
     * isn't silent.
     */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {}

    public enum RemovalReason { KILLED, DISCARDED }
}
