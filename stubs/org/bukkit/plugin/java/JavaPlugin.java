// Stand-in for Bukkit's JavaPlugin: a named plugin that can be switched off.
package org.bukkit.plugin.java;

import org.bukkit.plugin.Plugin;

public class JavaPlugin implements Plugin {
    private final String name;
    private boolean enabled = true;

    public JavaPlugin(String name) { this.name = name; }
    public String getName() { return name; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
