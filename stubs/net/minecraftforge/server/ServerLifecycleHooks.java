// Stand-in for Forge's ServerLifecycleHooks: the running server, set by the launcher.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    private static MinecraftServer server;

    public static MinecraftServer getCurrentServer() { return server; }
    public static void setCurrentServer(MinecraftServer s) { server = s; }
}
