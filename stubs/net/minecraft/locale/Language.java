// Stand-in for Minecraft's Language: en_us translations from assets/<ns>/lang on the classpath.
package net.minecraft.locale;

import com.google.gson.Gson;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static Language m_128107_() {
        if (instance == null) {
            instance = new Language();
            // Reads only en_us from these three namespaces, with later ones overriding duplicate
            // keys; the game client loads every namespace and the selected language.
            for (String ns : new String[]{"minecraft", "aquaculture", "caltevel_fishing"}) {
                var in = Language.class.getClassLoader().getResourceAsStream("assets/" + ns + "/lang/en_us.json");
                if (in != null) try (var r = new InputStreamReader(in, StandardCharsets.UTF_8)) { instance.entries.putAll(new Gson().fromJson(r, Map.class)); } catch (Exception e) { throw new IllegalStateException(e); }
            }
        }
        return instance;
    }
    public String m_6834_(String key) { return entries.getOrDefault(key, key); }
}
