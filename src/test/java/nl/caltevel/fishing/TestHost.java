package nl.caltevel.fishing;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import host.Game;
import host.Mixins;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/**
 * Applies the mixins before any test class loads, and starts the mod once per JVM through the
 * launcher's own code, with the integrated client. The server TOML is written first with one valid
 * and one out-of-range value.
 */
public final class TestHost implements LauncherSessionListener {
    static final Path RUN = Path.of("target/test-run");
    private static Game game;

    @Override public void launcherSessionOpened(LauncherSession session) {
        System.setProperty("java.awt.headless", "true");
        Mixins.install(true);
    }

    static synchronized Game game() throws Exception {
        if (game == null) {
            if (Files.exists(RUN)) try (Stream<Path> files = Files.walk(RUN)) { files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete()); }
            Files.createDirectories(RUN.resolve("world/serverconfig"));
            Files.writeString(RUN.resolve("world/serverconfig/caltevel_fishing-server.toml"), "biteSeconds = 7\ngameSeconds = 500\n");
            game = Game.start(RUN, RUN.resolve("world"), true);
        }
        return game;
    }

    static void ticks(int n) throws Exception { for (int i = 0; i < n; i++) game().tick(); }
}
