// Stand-in for the Forge launcher: `host.Launcher [--client] [runDir [worldDir]]`, console lines are the player's commands, `stop` ends it.
package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class Launcher {
    public static void main(String[] args) throws Exception {
        boolean client = List.of(args).contains("--client");
        List<String> dirs = new ArrayList<>(List.of(args));
        dirs.remove("--client");
        Path run = Path.of(dirs.isEmpty() ? "run" : dirs.get(0)), world = dirs.size() > 1 ? Path.of(dirs.get(1)) : run.resolve("world");
        if (client) System.setProperty("java.awt.headless", "true");
        Game game = Game.start(run, world, client);
        System.out.println("Server started: " + world.toAbsolutePath().normalize() + (client ? " (with client)" : ""));
        var lines = new ConcurrentLinkedQueue<String>();
        Thread console = new Thread(() -> new BufferedReader(new InputStreamReader(System.in)).lines().forEach(lines::add), "console");
        console.setDaemon(true);
        console.start();
        // Ticks the server and then the client on this one thread, about 20 times a second,
        // whereas the game runs the integrated server on a thread of its own.
        for (long next = System.nanoTime(); game.running(); next += 50_000_000L) {
            for (String line; (line = lines.poll()) != null; ) if (line.trim().equals("stop")) game.server.m_7570_(false); else if (!line.isBlank()) game.command(line.trim());
            if (!game.running()) break;
            game.tick();
            Thread.sleep(Math.max(0, (next + 50_000_000L - System.nanoTime()) / 1_000_000L));
        }
        game.stop();
        System.out.println("Server stopped");
        System.exit(0);
    }
}
