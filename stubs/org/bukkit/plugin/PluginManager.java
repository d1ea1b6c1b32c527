// Stand-in for Bukkit's PluginManager: the installed plugins (Vault).
package org.bukkit.plugin;

import java.util.Map;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final Map<String, Plugin> plugins = Map.of("Vault", new JavaPlugin("Vault"));

    public Plugin getPlugin(String name) { return plugins.get(name); }
}
