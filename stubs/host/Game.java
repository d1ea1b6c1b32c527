// Stand-in for Forge and the game: loads the mods, fires registration, loads configs, starts the server, logs in one operator and ticks.
package host;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.server.ServerLifecycleHooks;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public final class Game {
    public final MinecraftServer server;
    public final ServerPlayer player;
    public final Minecraft client;
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();

    private Game(Path run, Path world, boolean withClient) throws Exception {
        FMLEnvironment.dist = withClient ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        FMLPaths.setup(run);
        ModList.setLoaded("minecraft", "forge", "aquaculture", "tconstruct", "caltevel_fishing");
        List<Class<?>> mods = new ArrayList<>(), subscribers = new ArrayList<>();
        scan(mods, subscribers);
        // Constructs every other mod before caltevel_fishing, a fixed order where Forge orders
        // mods by the dependencies they declare.
        mods.sort((a, b) -> Boolean.compare(a.getAnnotation(Mod.class).value().equals("caltevel_fishing"), b.getAnnotation(Mod.class).value().equals("caltevel_fishing")));
        for (Class<?> mod : mods) { ModLoadingContext.get().modId = mod.getAnnotation(Mod.class).value(); mod.getConstructor().newInstance(); }
        for (Class<?> type : subscribers) {
            Mod.EventBusSubscriber s = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (List.of(s.value()).contains(FMLEnvironment.dist)) (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? FMLJavaModLoadingContext.get().getModEventBus() : MinecraftForge.EVENT_BUS).register(type);
        }
        // Posts RegisterEvent for these four registries alone, whereas Forge posts one for every
        // registry.
        for (var key : List.of(((ForgeRegistry<?>) ForgeRegistries.BLOCKS).getRegistryKey(), ((ForgeRegistry<?>) ForgeRegistries.ITEMS).getRegistryKey(), ((ForgeRegistry<?>) ForgeRegistries.BLOCK_ENTITY_TYPES).getRegistryKey(), Registries.f_279569_))
            FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterEvent(key));
        for (ModConfig c : ModLoadingContext.get().configs) if (c.getType() != ModConfig.Type.CLIENT || withClient) c.load(c.getType() == ModConfig.Type.SERVER ? world.resolve("serverconfig") : FMLPaths.CONFIGDIR.get());
        client = withClient ? new Minecraft(run.toFile()) : null;
        if (client != null) client.loadResources();
        server = new MinecraftServer(world);
        ServerLifecycleHooks.setCurrentServer(server);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Dev".getBytes(StandardCharsets.UTF_8)), "Dev");
        player = new ServerPlayer(server, server.m_129783_(), profile);
        player.m_6034_(.5, 64, .5);
        server.m_6846_().m_11314_().add(player);
        server.m_129783_().m_7967_(player);
        if (client != null) {
            NetworkRegistry.setClient(profile.getId());
            client.f_91073_ = new ClientLevel();
            client.f_91074_ = new LocalPlayer(client.f_91073_, profile, new ClientPacketListener());
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public static Game start(Path run, Path world, boolean withClient) throws Exception {
        Mixins.install(withClient);
        return new Game(run, world, withClient);
    }

    /** Finds the @Mod and @Mod.EventBusSubscriber classes beside META-INF/mods.toml. */
    private static void scan(List<Class<?>> mods, List<Class<?>> subscribers) throws Exception {
        URI toml = Game.class.getClassLoader().getResource("META-INF/mods.toml").toURI();
        Path root = toml.getScheme().equals("jar") ? FileSystems.newFileSystem(toml, java.util.Map.of()).getPath("/") : Path.of(toml).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                for (AnnotationNode a : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
                    if (a.desc.equals("Lnet/minecraftforge/fml/common/Mod;")) mods.add(Class.forName(node.name.replace('/', '.'), false, Game.class.getClassLoader()));
                    if (a.desc.equals("Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;")) subscribers.add(Class.forName(node.name.replace('/', '.'), false, Game.class.getClassLoader()));
                }
            }
        }
    }

    public boolean running() { return server.m_130010_() && (client == null || client.running); }

    public void tick() {
        server.m_5705_(() -> true);
        if (client != null) { client.m_91398_(); client.f_91063_.m_109093_(1, System.nanoTime(), true); }
    }

    /** Runs a console line as the operator player's command. */
    public void command(String line) {
        try { commands.execute(line.startsWith("/") ? line.substring(1) : line, new CommandSourceStack(player, server, 4)); }
        catch (CommandSyntaxException e) { System.out.println(e.getMessage()); }
    }

    public void stop() { MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(server)); server.m_129885_(false, true, true); }
}
