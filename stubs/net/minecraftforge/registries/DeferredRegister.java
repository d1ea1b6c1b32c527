// Stand-in for Forge's DeferredRegister: entries created and registered when RegisterEvent fires.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class DeferredRegister<T> {
    private final ForgeRegistry<T> registry;
    private final String modid;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(ForgeRegistry<T> registry, String modid) { this.registry = registry; this.modid = modid; }
    public static <T> DeferredRegister<T> create(IForgeRegistry<T> registry, String modid) { return new DeferredRegister<>((ForgeRegistry<T>) registry, modid); }
    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String modid) { return new DeferredRegister<>(ForgeRegistry.of(key), modid); }
    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        // Unlike Forge, which throws on a duplicate name or on registering after RegisterEvent has
        // fired, this stub checks neither.
        RegistryObject<I> ro = new RegistryObject<>(new ResourceLocation(modid, name));
        entries.put((RegistryObject<T>) ro, supplier);
        return ro;
    }
    public Collection<RegistryObject<T>> getEntries() { return List.copyOf(entries.keySet()); }
    public void register(IEventBus bus) { bus.register(new Dispatcher()); }

    public class Dispatcher {
        @SubscribeEvent
        public void handle(RegisterEvent event) {
            if (event.registry() != registry) return;
            entries.forEach((ro, supplier) -> { T value = supplier.get(); registry.register(ro.getId(), value); ro.value = value; });
        }
    }
}
