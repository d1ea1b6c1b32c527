/*
 * Mod entry point: the constructor registers aquarium content on the mod bus, server and client
 * config, networking, and the event handlers of Sessions, Fisherman and WeeklyFishing. When the
 * server has started it loads the ledger and economy, resets Vault and starts weekly fishing.
 */
package nl.caltevel.fishing;

import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(Fishing.ID)
public final class Fishing {
  public static final Logger LOG = LogUtils.getLogger();
  public static final String ID = "caltevel_fishing";

  public Fishing() {
    Aquariums.init(FMLJavaModLoadingContext.get().getModEventBus());
    ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, Settings.SPEC);
    ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, Settings.CLIENT_SPEC);
    Net.init();
    MinecraftForge.EVENT_BUS.register(Sessions.class);
    MinecraftForge.EVENT_BUS.register(Fisherman.class);
    MinecraftForge.EVENT_BUS.register(WeeklyFishing.class);
    MinecraftForge.EVENT_BUS.addListener(this::started);
  }

  private void started(ServerStartedEvent e) {
    // Any load failure is rethrown as IllegalStateException, stopping the start.
    try { FishLedger.load(e.getServer()); FishEconomy.load(); Vault.reset(); WeeklyFishing.start(); } catch (Exception ex) { throw new IllegalStateException("Cannot load fishing data", ex); }
    // When the caltevel.fishing.smoke system property is true, the smoke run follows; any
    // Throwable from it prints the trace and exits with status 1.
    if (Boolean.getBoolean("caltevel.fishing.smoke")) try {
      Smoke.run(e.getServer());
      e.getServer().m_7570_(false);
    } catch (Throwable t) { t.printStackTrace(); System.exit(1); }
  }
}
