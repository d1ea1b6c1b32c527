// Stand-in for Minecraft's ServerPlayer: a logged-in player whose messages are printed.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stat;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode(this);
    private final ServerStatsCounter stats = new ServerStatsCounter();

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) { super(level, BlockPos.f_121853_, 0, profile); f_8924_ = server; }
    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
    public ServerStatsCounter m_8951_() { return stats; }
    public void m_6278_(Stat<?> stat, int amount) { stats.m_13023_(stat, stats.m_13015_(stat) + amount); }
    /**
     * Prints to standard output and ignores actionBar instead of sending the message to the
     * client.
     */
    public void m_5661_(Component message, boolean actionBar) { System.out.println("[" + m_36316_().getName() + "] " + message.getString()); }
    public void m_213846_(Component message) { System.out.println("[" + m_36316_().getName() + "] " + message.getString()); }
}
