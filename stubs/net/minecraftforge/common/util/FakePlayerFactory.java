// Stand-in for Forge's FakePlayerFactory: one shared fake player per level.
package net.minecraftforge.common.util;

import com.mojang.authlib.GameProfile;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.server.level.ServerLevel;

public final class FakePlayerFactory {
    /**
     * The UUID is derived from the name here, not Forge's fixed UUID.
     */
    private static final GameProfile MINECRAFT = new GameProfile(UUID.nameUUIDFromBytes("[Minecraft]".getBytes(StandardCharsets.UTF_8)), "[Minecraft]");
    private static final Map<ServerLevel, FakePlayer> PLAYERS = new HashMap<>();

    public static FakePlayer getMinecraft(ServerLevel level) { return PLAYERS.computeIfAbsent(level, l -> new FakePlayer(l, MINECRAFT)); }
}
