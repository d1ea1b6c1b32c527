// Stand-in for Forge's ModConfig: one registered spec and its TOML file, loaded by the launcher.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }
    private final Type type;
    private final IConfigSpec<?> spec;
    private final String modId;

    public ModConfig(Type type, IConfigSpec<?> spec, String modId) { this.type = type; this.spec = spec; this.modId = modId; }

    public Type getType() { return type; }
    public IConfigSpec<?> getSpec() { return spec; }
    public String getFileName() { return modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"; }

    /**
     * Unlike Forge, where a config tracker loads configs, this stub loads every type from the
     * given directory and saves it straight back.
     */
    public void load(Path dir) {
        Path file = dir.resolve(getFileName());
        try { Files.createDirectories(dir); } catch (IOException e) { throw new UncheckedIOException(e); }
        CommentedFileConfig data = CommentedFileConfig.builder(file, TomlFormat.instance()).preserveInsertionOrder().build();
        if (Files.exists(file)) data.load();
        spec.acceptConfig(data);
        data.save();
    }
}
