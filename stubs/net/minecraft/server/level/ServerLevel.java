// Stand-in for Minecraft's ServerLevel: a server dimension that ticks its entities and saves its blocks.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) { super(dimension, false); this.server = server; }
    public MinecraftServer m_7654_() { return server; }
    public Entity m_8791_(UUID id) { return entities.get(id); }
    public Iterable<Entity> m_8583_() { return new ArrayList<>(entities.values()); }
    /**
     * Only game time and entities tick; Minecraft also ticks weather, chunks and scheduled blocks.
     */
    public void m_8793_(BooleanSupplier hasTime) {
        gameTime++;
        for (Entity e : m_8583_()) if (e.m_213877_()) entities.remove(e.m_20148_()); else e.m_8119_();
    }
    /**
     * This save and load(ListTag) exist only in this stub; they store each block's id, property
     * values as strings, coordinates and block-entity data for blocks.snbt.
     */
    public ListTag save() {
        ListTag l = new ListTag();
        blocks.forEach((p, s) -> {
            CompoundTag t = new CompoundTag(), v = new CompoundTag();
            t.m_128359_("id", ForgeRegistries.BLOCKS.getKey(s.m_60734_()).toString());
            s.m_61148_().forEach((k, o) -> v.m_128359_(k.m_61708_(), o.toString()));
            t.m_128365_("state", v); t.m_128405_("x", p.m_123341_()); t.m_128405_("y", p.m_123342_()); t.m_128405_("z", p.m_123343_());
            if (blockEntities.containsKey(p)) t.m_128365_("data", blockEntities.get(p).m_187482_());
            l.add(t);
        });
        return l;
    }
    public void load(ListTag l) {
        for (int i = 0; i < l.size(); i++) {
            CompoundTag t = l.m_128728_(i), v = t.m_128469_("state");
            Block b = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(t.m_128461_("id")));
            var values = new LinkedHashMap<>(b.m_49966_().m_61148_());
            for (Property<?> k : values.keySet()) for (Comparable<?> o : k.m_6908_()) if (o.toString().equals(v.m_128461_(k.m_61708_()))) values.put(k, o);
            BlockPos p = new BlockPos(t.m_128451_("x"), t.m_128451_("y"), t.m_128451_("z"));
            m_7731_(p, new BlockState(b, values), 3);
            if (t.m_128441_("data")) m_7702_(p).m_142466_(t.m_128469_("data"));
        }
    }
}
