// Stand-in for Minecraft's MinecraftServer: levels (blocks saved in the world folder), players, recipes, loot and the tick.
package net.minecraft.server;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.level.storage.loot.LootDataManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    private final Path worldDir;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList players = new PlayerList();
    private final RecipeManager recipes = new RecipeManager();
    private final LootDataManager loot = new LootDataManager();
    private int tickCount;
    private volatile boolean running = true;

    /**
     * Three fixed levels are created and blocks.snbt is read at once, where Minecraft builds
     * levels from its registries and reads region files.
     */
    public MinecraftServer(Path worldDir) { this.worldDir = worldDir; for (var key : java.util.List.of(Level.f_46428_, Level.f_46429_, Level.f_46430_)) levels.put(key, new ServerLevel(this, key));
        if (Files.exists(worldDir.resolve("blocks.snbt"))) try {
            CompoundTag t = TagParser.m_129359_(Files.readString(worldDir.resolve("blocks.snbt")));
            levels.forEach((k, l) -> l.load(t.m_128437_(k.m_135782_().toString(), 10)));
        } catch (Exception e) { throw new IllegalStateException("Unreadable blocks.snbt", e); }
    }
    /**
     * The flags are ignored and all blocks go to one blocks.snbt file.
     */
    public boolean m_129885_(boolean quiet, boolean flush, boolean forced) {
        CompoundTag t = new CompoundTag();
        levels.forEach((k, l) -> t.m_128365_(k.m_135782_().toString(), l.save()));
        try { Files.writeString(worldDir.resolve("blocks.snbt"), t.toString()); return true; } catch (IOException e) { return false; }
    }
    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }
    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }
    public Iterable<ServerLevel> m_129785_() { return levels.values(); }
    public PlayerList m_6846_() { return players; }
    public RecipeManager m_129894_() { return recipes; }
    public LootDataManager m_278653_() { return loot; }
    public Path m_129843_(LevelResource resource) { return worldDir.resolve(resource.m_78187_()).normalize(); }
    public int m_129921_() { return tickCount; }
    public boolean m_130010_() { return running; }
    /**
     * The wait argument is ignored; Minecraft joins the server thread when it is true.
     */
    public void m_7570_(boolean wait) { running = false; }
    public void m_5705_(BooleanSupplier hasTime) {
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, hasTime, this));
        for (ServerLevel level : m_129785_()) level.m_8793_(hasTime);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, hasTime, this));
    }
}
