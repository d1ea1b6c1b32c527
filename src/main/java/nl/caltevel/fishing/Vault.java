/*
 * Connects to a Vault economy provider through reflection and caches its methods in static fields.
 * available() does the lookup once: it looks for Bukkit in three class loaders, then resolves the
 * plugin, its Economy interface and the registered provider. Later calls return the cached result
 * until reset() clears it. balance, deposit and withdraw call the cached methods on the player's
 * OfflinePlayer; balance reports 0 on any failure, while deposit and withdraw throw when no
 * provider is connected.
 */
package nl.caltevel.fishing;

import java.lang.reflect.Method;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public final class Vault {
   private static Object provider;
   private static Method offline;
   private static Method withdraw;
   private static Method deposit;
   private static Method balance;
   private static Method success;
   /**
    * Set on the first lookup whether it succeeds or fails, so a failure is not retried until
    * reset.
    */
   private static boolean attempted;

   public static void reset() {
      // The cached Method fields stay until the next successful lookup overwrites them.
      provider = null;
      attempted = false;
   }

   public static boolean available() {
      if (attempted) {
         return provider != null;
      } else {
         attempted = true;
         // Names the current step so the warning shows where the lookup stopped.
         String stage = "Bukkit";

         try {
            Class<?> bukkit = null;
            ClassLoader[] loaders = new ClassLoader[]{Thread.currentThread().getContextClassLoader(), Vault.class.getClassLoader(), ClassLoader.getSystemClassLoader()};

            // The first loader that finds Bukkit wins.
            for (ClassLoader loader : loaders) {
               try {
                  bukkit = Class.forName("org.bukkit.Bukkit", false, loader);
                  break;
               } catch (ClassNotFoundException e) {
                  // try the next class loader
               }
            }

            if (bukkit == null) {
               throw new ClassNotFoundException("org.bukkit.Bukkit");
            } else {
               stage = "Vault plugin";
               Object manager = bukkit.getMethod("getPluginManager").invoke(null);
               Object vault = manager.getClass().getMethod("getPlugin", String.class).invoke(manager, "Vault");
               if (vault == null) {
                  throw new IllegalStateException("Vault not installed");
               } else if (!(Boolean)vault.getClass().getMethod("isEnabled").invoke(vault)) {
                  throw new IllegalStateException("Vault disabled");
               } else {
                  stage = "Vault plugin classloader";
                  // The Economy interface is loaded through the Vault plugin's own class loader.
                  Class<?> api = Class.forName("net.milkbowl.vault.economy.Economy", true, vault.getClass().getClassLoader());
                  Object services = bukkit.getMethod("getServicesManager").invoke(null);
                  Object reg = services.getClass().getMethod("getRegistration", Class.class).invoke(services, api);
                  if (reg == null) {
                     throw new IllegalStateException("No economy provider");
                  } else {
                     Object found = reg.getClass().getMethod("getProvider").invoke(reg);
                     // Method lookups need the exact OfflinePlayer class, so it comes from the
                     // loader that supplied Bukkit.
                     Class<?> op = Class.forName("org.bukkit.OfflinePlayer", false, bukkit.getClassLoader());
                     offline = bukkit.getMethod("getOfflinePlayer", UUID.class);
                     withdraw = api.getMethod("withdrawPlayer", op, Double.TYPE);
                     deposit = api.getMethod("depositPlayer", op, Double.TYPE);
                     balance = api.getMethod("getBalance", op);
                     // The success check is resolved on withdrawPlayer's return type and is also
                     // applied to deposit results.
                     success = withdraw.getReturnType().getMethod("transactionSuccess");
                     // Assigned last, so provider stays null if any earlier step throws.
                     provider = found;
                     Fishing.LOG.info("CalteVel Fishing connected to Vault using plugin classloader");
                     return true;
                  }
               }
            }
         } catch (Exception e) {
            Fishing.LOG.warn("Fishing Vault unavailable at {}: {}. Bank transactions disabled until provider is available.", stage, e.toString());
            return false;
         }
      }
   }

   public static double balance(ServerPlayer player) {
      try {
         // Returns 0 when not connected.
         return provider == null ? 0.0 : ((Number)balance.invoke(provider, offline.invoke(null, player.m_20148_()))).doubleValue();
      } catch (Exception e) {
         Fishing.LOG.warn("Vault balance query failed: {}", e.toString());
         return 0.0;
      }
   }

   public static boolean deposit(ServerPlayer player, long amount) throws Exception {
      return deposit(player.m_20148_(), amount);
   }

   public static boolean deposit(UUID player, long amount) throws Exception {
      if (provider == null) {
         throw new IllegalStateException("Vault unavailable");
      } else {
         // Whole amounts are widened to double for the economy call.
         Object response = deposit.invoke(provider, offline.invoke(null, player), (double)amount);
         return (Boolean)success.invoke(response);
      }
   }

   public static boolean withdraw(ServerPlayer player, long amount) throws Exception {
      if (provider == null) {
         throw new IllegalStateException("Vault unavailable");
      } else {
         Object response = withdraw.invoke(provider, offline.invoke(null, player.m_20148_()), (double)amount);
         return (Boolean)success.invoke(response);
      }
   }
}
