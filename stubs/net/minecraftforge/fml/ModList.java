// Stand-in for Forge's ModList: which mod ids are loaded, set by the launcher.
package net.minecraftforge.fml;

import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private Set<String> ids = Set.of();

    public static ModList get() { return INSTANCE; }
    public boolean isLoaded(String modId) { return ids.contains(modId); }
    public static void setLoaded(String... modIds) { INSTANCE.ids = Set.of(modIds); }
}
