// Stand-in for Minecraft's CommandSourceStack: who runs a command (a player or the console), its permission level and server.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;
    private final MinecraftServer server;
    private final int permission;

    public CommandSourceStack(ServerPlayer player, MinecraftServer server, int permission) {
        this.player = player;
        this.server = server;
        this.permission = permission;
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public boolean m_6761_(int level) { return permission >= level; }
    public MinecraftServer m_81377_() { return server; }

    /**
     * The broadcast flag is ignored, while Minecraft also tells other operators when it is true.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcast) {
        if (player != null) player.m_213846_(message.get());
        else System.out.println(message.get().getString());
    }

    public void m_81352_(Component message) {
        if (player != null) player.m_213846_(message);
        else System.err.println(message.getString());
    }
}
