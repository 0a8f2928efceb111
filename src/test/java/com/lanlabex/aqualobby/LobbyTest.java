/*
 * Sets up the shared test environment. start builds a fresh server with three worlds, optionally
 * rewrites config.yml, collects the plug-in's log messages and loads the plug-in. Each test must
 * call start before it uses server, world, plugin or logs.
 */
package com.lanlabex.aqualobby;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import org.bukkit.Server;
import org.bukkit.World;
import org.junit.jupiter.api.io.TempDir;

/** Plays the server as the example does: worlds, then the plug-in loaded from its plugin.yml. */
abstract class LobbyTest {
    @TempDir
    File folder;
    Server server;
    World world;
    AquaLobby plugin;
    final List<String> logs = new ArrayList<>();

    /** Starts the plug-in on the shipped config.yml with each pair of texts replaced, first by second. */
    AquaLobby start(String... replacements) throws Exception {
        server = new Server(folder);
        world = server.createWorld("world");
        server.createWorld("minigames");
        server.createWorld("survival");
        String config = new String(getClass().getResourceAsStream("/config.yml").readAllBytes());
        // Replacements come in pairs, so for ("a", "b", "c", "d") the config has each "a" changed
        // to "b" and each "c" changed to "d".
        for (int i = 0; i < replacements.length; i += 2) config = config.replace(replacements[i], replacements[i + 1]);
        // With no replacements nothing is written here, yet CommandTest reads config.yml after
        // start, so in that case the file on disk is written by the plug-in.
        if (replacements.length > 0) writeConfig(config);
        // Every message logged under "AquaLobby" is stored in logs, which lets tests check
        // warnings such as a failed item load.
        Logger.getLogger("AquaLobby").addHandler(new Handler() {
            @Override public void publish(LogRecord record) { logs.add(record.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        });
        plugin = (AquaLobby) server.loadPlugin(getClass().getClassLoader());
        return plugin;
    }

    void writeConfig(String config) throws Exception {
        File file = new File(folder, "plugins/AquaLobby/config.yml");
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), config);
    }

    static String text(Component component) {
        // The legacy ampersand form keeps colour codes as "&7" and similar, which is why the
        // assertions compare against raw & codes.
        return LegacyComponentSerializer.legacyAmpersand().serialize(component);
    }
}
