// Stand-in for Forge's SimpleChannel: one-JVM loopback; each message is encoded, decoded and handled on the other side.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.network.IndexedMessageCodec.MessageHandler;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

public class SimpleChannel {
    private final Map<Class<?>, MessageHandler<?>> messages = new HashMap<>();

    /**
     * The index and direction are ignored, while Forge uses them to tag and route messages; here a
     * message is found only by its class.
     */
    public <M> MessageHandler<M> registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                                 BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
        MessageHandler<M> h = new MessageHandler<>(encoder, decoder, handler);
        messages.put(type, h);
        return h;
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        UUID client = NetworkRegistry.getClient();
        if (client == null || target.target() instanceof FakePlayer) return;
        ServerPlayer p = player(client);
        // Forge sends tracking targets to players tracking the entity; here the one client only
        // needs to share the target's level.
        if (client.equals(target.target().m_20148_()) || target.tracking() && p != null && p.m_9236_() == target.target().m_9236_())
            deliver(message, null);
    }

    public <M> void sendToServer(M message) {
        UUID client = NetworkRegistry.getClient();
        ServerPlayer p = client == null ? null : player(client);
        if (p != null && !(p instanceof FakePlayer)) deliver(message, p);
    }

    private static ServerPlayer player(UUID id) {
        MinecraftServer s = ServerLifecycleHooks.getCurrentServer();
        return s == null ? null : s.m_6846_().m_11259_(id);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, ServerPlayer sender) {
        MessageHandler<M> h = (MessageHandler<M>) messages.get(message.getClass());
        if (h == null) throw new IllegalArgumentException("Unregistered message " + message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf(io.netty.buffer.Unpooled.buffer());
        h.encoder().accept(message, buf);
        NetworkEvent.Context ctx = new NetworkEvent.Context(sender);
        h.handler().accept(h.decoder().apply(buf), () -> ctx);
    }
}
