// Stand-in for Minecraft's RecipeManager: reads data/<ns>/recipes/<path>.json from the classpath.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Optional;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class RecipeManager {
    /**
     * Reads and parses the classpath JSON on every lookup and keeps only its result, unlike
     * Minecraft, which looks the id up among recipes already loaded from data packs.
     */
    public Optional<? extends Recipe<?>> m_44043_(ResourceLocation id) {
        var in = RecipeManager.class.getClassLoader().getResourceAsStream("data/" + id.m_135827_() + "/recipes/" + id.m_135815_() + ".json");
        if (in == null) return Optional.empty();
        JsonObject json;
        try (var r = new InputStreamReader(in, StandardCharsets.UTF_8)) { json = JsonParser.parseReader(r).getAsJsonObject(); } catch (Exception e) { throw new IllegalStateException("Bad recipe " + id, e); }
        return Optional.of(new Recipe<Object>() {
            public ResourceLocation m_6423_() { return id; }
            public ItemStack m_8043_(RegistryAccess access) {
                var result = json.get("result");
                String item = result.isJsonObject() ? result.getAsJsonObject().get("item").getAsString() : result.getAsString();
                int count = result.isJsonObject() && result.getAsJsonObject().has("count") ? result.getAsJsonObject().get("count").getAsInt() : 1;
                var value = ForgeRegistries.ITEMS.getValue(new ResourceLocation(item));
                return value == null ? ItemStack.f_41583_ : new ItemStack(value, count);
            }
        });
    }
}
