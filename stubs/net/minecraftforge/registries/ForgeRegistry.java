// Stand-in for Forge's ForgeRegistry: an insertion-ordered registry, found by its key.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    static final Map<ResourceKey<?>, ForgeRegistry<?>> BY_KEY = new HashMap<>();
    private final ResourceKey<? extends Registry<V>> key;
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    ForgeRegistry(ResourceKey<? extends Registry<V>> key) { this.key = key; BY_KEY.put(key, this); }
    @SuppressWarnings("unchecked")
    public static <V> ForgeRegistry<V> of(ResourceKey<? extends Registry<V>> key) { var r = (ForgeRegistry<V>) BY_KEY.get(key); return r != null ? r : new ForgeRegistry<>(key); }
    public ResourceKey<? extends Registry<V>> getRegistryKey() { return key; }
    /**
     * Accepts entries at any time; Forge rejects registration once a registry is frozen.
     */
    public void register(ResourceLocation id, V value) { if (values.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id); values.put(id, value); keys.put(value, id); }
    public ResourceLocation getKey(V value) { return keys.get(value); }
    public V getValue(ResourceLocation id) { return values.get(id); }
    public boolean containsKey(ResourceLocation id) { return values.containsKey(id); }
    public Iterator<V> iterator() { return values.values().iterator(); }
}
