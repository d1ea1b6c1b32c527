// Stand-in for Forge's NetworkRegistry: makes channels; the launcher marks which player's integrated client is connected.
package net.minecraftforge.network;

import java.util.UUID;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    static UUID client;

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAccepts, Predicate<String> serverAccepts) {
        return new SimpleChannel();
    }

    public static void setClient(UUID player) { client = player; }
    public static UUID getClient() { return client; }
}
