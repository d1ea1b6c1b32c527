// Stand-in for Minecraft's ServerLevel: a server dimension that ticks its entities.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) { super(dimension, false); this.server = server; }
    public MinecraftServer m_7654_() { return server; }
    public Entity m_8791_(UUID id) { return entities.get(id); }
    public Iterable<Entity> m_8583_() { return new ArrayList<>(entities.values()); }
    public void m_8793_(BooleanSupplier hasTime) {
        gameTime++;
        for (Entity e : m_8583_()) if (e.m_213877_()) entities.remove(e.m_20148_()); else e.m_8119_();
    }
}
