package volcano;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.craftbukkit.v1_12_R1.CraftServer;

/**
 * The stand-in server started in the test's process (working directory target/test-run), with the
 * plug-in loaded from target/classes by its plugin.yml, driven by console verbs as a user types them.
 */
class StandIn {
    static final Path DATA = Paths.get("plugins", "RedAlert");
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final CraftServer server;

    /** Starts on the files that an earlier start left; more plug-ins may come from other class folders. */
    StandIn(String... morePlugins) {
        PrintStream capture = new PrintStream(out, true);
        System.setOut(capture);
        System.setErr(capture);
        server = new CraftServer();
        List<File> plugins = new ArrayList<>(List.of(Paths.get("..", "classes").toFile()));
        for (String folder : morePlugins) plugins.add(Paths.get("..", folder).toFile());
        server.start(plugins);
    }

    /** Starts with no plug-in files and a world of air. */
    static StandIn fresh(String... morePlugins) throws IOException {
        if (Files.exists(DATA)) try (Stream<Path> files = Files.walk(DATA)) {
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
        Files.deleteIfExists(Paths.get("world.yml"));
        return new StandIn(morePlugins);
    }

    /** Runs console lines and gives what they printed. */
    String run(String... lines) {
        int from = out.size();
        for (String line : lines) server.console(line);
        return output().substring(from);
    }

    String output() { return out.toString(StandardCharsets.UTF_8); }

    /** Each line stands whole in the output. */
    static void assertSays(String output, String... lines) {
        for (String line : lines) {
            if (!output.contains(line + "\n")) throw new AssertionError("missing '" + line + "' in\n" + output);
        }
    }

    void stop() { server.stop(); }

    static String file(String name) throws IOException { return Files.readString(DATA.resolve(name)); }

    /** Replaces text in one of the plug-in's files (before a start or a reload). */
    static void edit(String name, String from, String to) throws IOException {
        String text = file(name);
        if (!text.contains(from)) throw new AssertionError(name + " has no " + from);
        Files.writeString(DATA.resolve(name), text.replace(from, to));
    }

    /**
     * Arena a1 as an operator sets it up: two wool floors (y 60 and 50), lobby and spectator point
     * above them, two spawns on the upper floor. Alice and Bob are online and may join.
     */
    String arena() {
        return run("join Admin op", "fill 0 60 0 9 60 9 WOOL", "fill 0 50 0 9 50 9 WOOL",
                "pos1 Admin -5 40 -5", "pos2 Admin 14 80 14", "Admin /ra setup create a1",
                "move Admin 4.5 70 4.5", "Admin /ra setup setlobby a1", "move Admin 4.5 75 4.5", "Admin /ra setup setspec a1",
                "move Admin 2.5 61 2.5", "Admin /ra setup addspawn a1", "move Admin 7.5 61 7.5", "Admin /ra setup addspawn a1",
                "pos1 Admin 0 60 0", "pos2 Admin 9 60 9", "Admin /ra setup addfloor a1",
                "pos1 Admin 0 50 0", "pos2 Admin 9 50 9", "Admin /ra setup addfloor a1",
                "Admin /ra setup finish a1", "move Admin 0.5 100 0.5",
                "join Alice", "perm Alice ra.join", "join Bob", "perm Bob ra.join");
    }

    /** Arena a1, with Alice and Bob joined and played through the lobby and the grace period. */
    String round() {
        return arena() + run("Alice /ra join a1", "Bob /ra join a1", "wait 1110");
    }

    /** A fresh start with arena a1 whose files are edited (file, from, to, ...) before a restart. */
    static StandIn restartWith(String... edits) throws IOException {
        StandIn server = fresh();
        server.arena();
        server.stop();
        for (int i = 0; i < edits.length; i += 3) edit(edits[i], edits[i + 1], edits[i + 2]);
        server = new StandIn();
        server.run("join Alice", "perm Alice ra.join", "join Bob", "perm Bob ra.join", "join Admin op");
        return server;
    }
}
