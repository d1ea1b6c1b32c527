// Stand-in for Forge's PacketDistributor: who a client-bound message goes to.
package net.minecraftforge.network;

import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class PacketDistributor<T extends Entity> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(false);
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(true);
    private final boolean tracking;

    private PacketDistributor(boolean tracking) { this.tracking = tracking; }

    /**
     * Calls the supplier here, unlike Forge, which defers it to sending.
     */
    public PacketTarget with(Supplier<T> target) { return new PacketTarget(target.get(), tracking); }

    public record PacketTarget(Entity target, boolean tracking) {}
}
