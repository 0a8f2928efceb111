/* Stand-in of the Paper API, not the server: only what AquaLobby, its example and its tests use. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private Server server;
    private ClassLoader classLoader;
    private File dataFolder;
    private Logger logger;
    private FileConfiguration config;

    /** Called by Server.loadPlugin before onEnable, as the server's loader does. */
    public final void init(Server server, String name, ClassLoader classLoader, File dataFolder) {
        this.server = server;
        this.classLoader = classLoader;
        this.dataFolder = dataFolder;
        this.logger = Logger.getLogger(name);
    }

    public void onEnable() {
    }

    public Server getServer() { return server; }
    public Logger getLogger() { return logger; }

    public PluginCommand getCommand(String name) {
        return server.getCommand(name);
    }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    /** Copies the jar's config.yml into the data folder unless a config.yml is already there. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) return;
        try (InputStream in = classLoader.getResourceAsStream("config.yml")) {
            dataFolder.mkdirs();
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Unlike Paper, this stub sets no defaults from the jar's config.yml, so a missing file gives
     * a config with no values.
     */
    public void reloadConfig() {
        File file = new File(dataFolder, "config.yml");
        if (!file.exists()) {
            config = new FileConfiguration(null);
            return;
        }
        try (Reader in = Files.newBufferedReader(file.toPath())) {
            config = new FileConfiguration(new Yaml().load(in));
        } catch (IOException e) {
            // Paper logs a read failure instead of throwing.
            throw new UncheckedIOException(e);
        }
    }
}
