// Stand-in for Forge's BlockEvent: events about one block.
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class BlockEvent extends Event {
    private final LevelAccessor level;
    private final BlockPos pos;

    public BlockEvent(LevelAccessor level, BlockPos pos) { this.level = level; this.pos = pos; }
    public LevelAccessor getLevel() { return level; }
    public BlockPos getPos() { return pos; }

    @Cancelable
    public static class EntityPlaceEvent extends BlockEvent {
        private final Entity entity;

        /**
         * Only level, position and entity are kept here; Forge also carries the snapshot and block
         * states.
         */
        public EntityPlaceEvent(BlockSnapshot snapshot, Entity entity) { super(snapshot.getLevel(), snapshot.getPos()); this.entity = entity; }
        public Entity getEntity() { return entity; }
    }
}
