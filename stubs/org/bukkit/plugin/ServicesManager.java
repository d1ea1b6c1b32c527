// Stand-in for Bukkit's ServicesManager: holds the economy that an economy plugin registers with Vault.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.MemoryEconomy;

public class ServicesManager {
    private final Map<Class<?>, RegisteredServiceProvider<?>> services = new HashMap<>(Map.of(Economy.class, new RegisteredServiceProvider<>(new MemoryEconomy())));

    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) { return (RegisteredServiceProvider<T>) services.get(service); }
}
