// Stand-in for Minecraft's ModelManager: item and extra models resolved from assets/<ns>/models JSON (parents, textures, display scale).
package net.minecraft.client.resources.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemTransform;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.MissingTextureAtlasSprite;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import org.joml.Vector3f;

public class ModelManager {
    private static final ClassLoader RESOURCES = ModelManager.class.getClassLoader();
    private final Map<ResourceLocation, BakedModel> models = new HashMap<>();
    private final BakedModel missing = new SimpleBakedModel(Collections.nCopies(6, new BakedQuad(sprite(null))), new ItemTransforms(Map.of()));

    public BakedModel m_119409_() { return missing; }
    public BakedModel getModel(ResourceLocation id) { return models.getOrDefault(id, missing); }

    public void load() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        Set<ResourceLocation> extra = new LinkedHashSet<>();
        bus.post(new ModelEvent.RegisterAdditional(extra));
        models.clear();
        for (Item item : ForgeRegistries.ITEMS) {
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
            models.put(new ModelResourceLocation(id, "inventory"), bake(new ResourceLocation(id.m_135827_(), "item/" + id.m_135815_())));
        }
        for (ResourceLocation id : extra) models.put(id, bake(id));
        bus.post(new ModelEvent.ModifyBakingResult(models));
        bus.post(new ModelEvent.BakingCompleted(models));
    }

    // Vanilla's own models are not on this classpath: minecraft:item/generated gives one quad per
    // layerN texture, any other minecraft: parent adds nothing. A missing or broken file of another
    // namespace, or a parent loop, gives the missing model.
    private BakedModel bake(ResourceLocation id) {
        Map<String, String> textures = new HashMap<>();
        JsonArray elements = null;
        JsonObject display = new JsonObject();
        boolean generated = false;
        try {
            for (int depth = 0; id != null; depth++) {
                if (depth > 32) return missing;
                InputStream in = RESOURCES.getResourceAsStream("assets/" + id.m_135827_() + "/models/" + id.m_135815_() + ".json");
                if (in == null) {
                    if (!id.m_135827_().equals("minecraft")) return missing;
                    generated = id.m_135815_().equals("item/generated");
                    break;
                }
                JsonObject json;
                try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) { json = JsonParser.parseReader(r).getAsJsonObject(); }
                if (json.has("textures")) for (var e : json.getAsJsonObject("textures").entrySet()) textures.putIfAbsent(e.getKey(), e.getValue().getAsString());
                if (json.has("display")) for (var e : json.getAsJsonObject("display").entrySet()) if (!display.has(e.getKey())) display.add(e.getKey(), e.getValue());
                if (elements == null && json.has("elements")) elements = json.getAsJsonArray("elements");
                id = json.has("parent") ? ResourceLocation.m_135820_(json.get("parent").getAsString()) : null;
            }
            List<BakedQuad> quads = new ArrayList<>();
            if (generated) for (int i = 0; textures.containsKey("layer" + i); i++) quads.add(new BakedQuad(sprite(texture(textures, "#layer" + i))));
            else if (elements != null) for (JsonElement element : elements)
                for (var face : element.getAsJsonObject().getAsJsonObject("faces").entrySet())
                    quads.add(new BakedQuad(sprite(texture(textures, face.getValue().getAsJsonObject().get("texture").getAsString()))));
            Map<ItemDisplayContext, ItemTransform> transforms = new EnumMap<>(ItemDisplayContext.class);
            for (ItemDisplayContext context : ItemDisplayContext.values()) {
                // Only the scale of each display entry is kept, while Minecraft's item transforms
                // also take rotation and translation.
                String key = context.name().toLowerCase(Locale.ROOT).replace("_person_", "person_").replace("_hand", "hand");
                if (display.has(key) && display.getAsJsonObject(key).has("scale")) {
                    JsonArray s = display.getAsJsonObject(key).getAsJsonArray("scale");
                    transforms.put(context, new ItemTransform(new Vector3f(s.get(0).getAsFloat(), s.get(1).getAsFloat(), s.get(2).getAsFloat())));
                }
            }
            return new SimpleBakedModel(quads, new ItemTransforms(transforms));
        } catch (Exception e) {
            return missing;
        }
    }

    private static ResourceLocation texture(Map<String, String> textures, String ref) {
        for (int i = 0; ref != null && ref.startsWith("#") && i < 16; i++) ref = textures.get(ref.substring(1));
        return ref == null || ref.startsWith("#") ? null : ResourceLocation.m_135820_(ref);
    }

    private static TextureAtlasSprite sprite(ResourceLocation texture) {
        boolean found = texture != null && RESOURCES.getResource("assets/" + texture.m_135827_() + "/textures/" + texture.m_135815_() + ".png") != null;
        return new TextureAtlasSprite(new SpriteContents(found ? texture : MissingTextureAtlasSprite.m_118071_()));
    }
}
