// Stand-in for Minecraft's Player: profile, inventory hands, abilities, stats and tick events.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.stats.Stat;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final GameProfile profile;
    public FishingHook f_36083_;
    public final InventoryMenu f_36095_ = new InventoryMenu();

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.f_20532_, level);
        this.profile = profile; f_19820_ = profile.getId();
        m_7678_(pos.m_123341_() + .5, pos.m_123342_(), pos.m_123343_() + .5, yRot, 0);
    }
    public GameProfile m_36316_() { return profile; }
    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public ItemStack m_21120_(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? inventory.f_35974_.get(inventory.f_35977_) : inventory.f_35976_.get(0); }
    public void m_21008_(InteractionHand hand, ItemStack stack) { if (hand == InteractionHand.MAIN_HAND) inventory.f_35974_.set(inventory.f_35977_, stack); else inventory.f_35976_.set(0, stack); }
    public float m_20192_() { return 1.62f; }
    public boolean m_7500_() { return abilities.f_35937_; }
    /**
     * Luck is always 0 in this stub, unlike Minecraft, which reads the player's luck attribute.
     */
    public float m_36336_() { return 0; }
    /**
     * Only the build ability is checked here, unlike Minecraft, which also allows placement by a
     * stack's adventure-mode tags.
     */
    public boolean m_36204_(BlockPos pos, Direction face, ItemStack stack) { return abilities.f_35938_; }
    public void m_5661_(Component message, boolean actionBar) {}
    public void m_36222_(ResourceLocation stat, int amount) { m_6278_(Stats.f_12988_.m_12902_(stat), amount); }
    public void m_6278_(Stat<?> stat, int amount) {}
    /**
     * An uncancelled event gives PASS here, unlike Minecraft, which goes on to the target's and
     * the held item's own interaction.
     */
    public InteractionResult m_36157_(Entity target, InteractionHand hand) {
        var event = new PlayerInteractEvent.EntityInteract(this, hand, target);
        return MinecraftForge.EVENT_BUS.post(event) ? event.getCancellationResult() : InteractionResult.PASS;
    }
    /**
     * No player logic runs between the two tick events in this stub, unlike Minecraft.
     */
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
