/*
 * Declares one network channel and its four message records. Input and Trade go from client to
 * server, and State and Shop go from server to client. Each handler queues its work with
 * enqueueWork instead of acting on the network thread. The server side sends minigame state and
 * shop data through send and trader, and the client side sends minigame and trade actions through
 * input and trade.
 */
package nl.caltevel.fishing;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class Net {
    /**
     * The version supplier and both accept predicates all use "5", so a client and server connect
     * on this channel only if both report "5".
     */
    static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(new ResourceLocation("caltevel_fishing","play"), () -> "5", "5"::equals, "5"::equals);
    /**
     * Fields are written and read in the same order, token then action then pull; changing one
     * side without the other corrupts the packet.
     */
    public record Input(UUID token,int action,boolean pull) {
        static Input read(FriendlyByteBuf b){return new Input(b.m_130259_(),b.m_130242_(),b.readBoolean());}
        void write(FriendlyByteBuf b){b.m_130077_(token);b.m_130130_(action);b.writeBoolean(pull);}
    }
    public record State(CompoundTag tag){static State read(FriendlyByteBuf b){return new State(b.m_130260_());} void write(FriendlyByteBuf b){b.m_130079_(tag);}}
    public record Trade(UUID token,int action,String key){
      /**
       * The key is capped at 128 characters on both read and write, so any key sent must fit that
       * limit.
       */
      static Trade read(FriendlyByteBuf b){return new Trade(b.m_130259_(),b.m_130242_(),b.m_130136_(128));}
      void write(FriendlyByteBuf b){b.m_130077_(token);b.m_130130_(action);b.m_130072_(key,128);}
    }
    public record Shop(CompoundTag tag){static Shop read(FriendlyByteBuf b){return new Shop(b.m_130260_());} void write(FriendlyByteBuf b){b.m_130079_(tag);}}
    static void init(){
        // The discriminators 0 to 3 identify the messages, not the order of registration.
        // Server-bound handlers drop a message whose sender is null.
        CHANNEL.registerMessage(2,Trade.class,Trade::write,Trade::read,(m,s)->{var c=s.get();c.enqueueWork(()->{if(c.getSender()!=null)Fisherman.action(c.getSender(),m);});c.setPacketHandled(true);},Optional.of(NetworkDirection.PLAY_TO_SERVER));
        // DistExecutor keeps the screen and HUD code behind a client-only check, so a dedicated
        // server never runs it.
        CHANNEL.registerMessage(3,Shop.class,Shop::write,Shop::read,(m,s)->{var c=s.get();c.enqueueWork(()->DistExecutor.unsafeRunWhenOn(Dist.CLIENT,()->()->FisherScreen.receive(m.tag)));c.setPacketHandled(true);},Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(0,Input.class,Input::write,Input::read,(m,s)->{var c=s.get();c.enqueueWork(()->{var p=c.getSender();if(p!=null)Sessions.input(p,m);});c.setPacketHandled(true);},Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(1,State.class,State::write,State::read,(m,s)->{var c=s.get();c.enqueueWork(()->DistExecutor.unsafeRunWhenOn(Dist.CLIENT,()->()->FishingHud.receive(m.tag)));c.setPacketHandled(true);},Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }
    /**
     * State goes to the player and to every client tracking that player; fake players get nothing.
     */
    static void send(ServerPlayer p,CompoundTag t){if(p instanceof FakePlayer)return;CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(()->p),new State(t));}
    /**
     * Shop data goes only to the one player, and fake players are skipped.
     */
    static void trader(ServerPlayer p,CompoundTag t){if(p instanceof FakePlayer)return;CHANNEL.send(PacketDistributor.PLAYER.with(()->p),new Shop(t));}
    /**
     * Client-side helpers that wrap arguments in the records above and send them to the server.
     */
    static void trade(UUID token,int action,String key){CHANNEL.sendToServer(new Trade(token,action,key));}
    static void input(UUID token,int action,boolean pull){CHANNEL.sendToServer(new Input(token,action,pull));}
}
