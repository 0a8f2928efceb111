/* Stand-in of the Paper API, not the server: only what AquaLobby, its example and its tests use. */
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.Component;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * The server as the plug-in sees it, run from a folder: worlds, online players, commands,
 * permission defaults, events, ticks. The example and the tests play its part through the
 * methods below that Paper does not have (createWorld, loadPlugin, join, respawn, quit).
 */
public class Server {
    private final File folder;
    private final Map<String, World> worlds = new HashMap<>();
    private final List<Player> players = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, String> permissionDefaults = new HashMap<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final PluginManager pluginManager = new PluginManager();
    private final Messenger messenger = new Messenger();
    private final BukkitScheduler scheduler = new BukkitScheduler();

    public Server(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
    }

    public World createWorld(String name) {
        return worlds.computeIfAbsent(name, World::new);
    }

    /** Loads plugin.yml from the loader (main class, commands, permission defaults), then enables the main class. */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        var declared = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
        declared.forEach((command, values) -> commands.put(command,
                new PluginCommand(command, String.valueOf(values.getOrDefault("usage", "")))));
        var permissions = (Map<String, Map<String, Object>>) description.getOrDefault("permissions", Map.of());
        permissions.forEach((permission, values) ->
                permissionDefaults.put(permission, String.valueOf(values.getOrDefault("default", "op"))));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, name, loader, new File(folder, "plugins/" + name));
        plugin.getLogger().info("Enabling " + name);
        plugin.onEnable();
        return plugin;
    }

    /** A default of true, false, op or not op, as plugin.yml declares it; an undeclared permission is op-only. */
    public boolean hasDefaultPermission(String permission, boolean op) {
        // Only these exact spellings match. Bukkit's PermissionDefault also takes aliases such as
        // notop or isop, which give false here.
        return switch (permissionDefaults.getOrDefault(permission, "op")) {
            case "true" -> true;
            case "op" -> op;
            case "not op" -> !op;
            default -> false;
        };
    }

    /** A new player enters the world at 0, 64, 0 and PlayerJoinEvent is fired. */
    public Player join(String name, String world) {
        Player player = new Player(name, new Location(getWorld(world), 0, 64, 0));
        players.add(player);
        new PlayerJoinEvent(player).callEvent();
        return player;
    }

    /** Fires PlayerRespawnEvent with the world's spawn at 0, 64, 0, then moves the player where it says. */
    public void respawn(Player player) {
        PlayerRespawnEvent event = new PlayerRespawnEvent(player, new Location(player.getWorld(), 0, 64, 0));
        event.callEvent();
        player.teleport(event.getRespawnLocation());
    }

    public void quit(Player player) {
        new PlayerQuitEvent(player).callEvent();
        players.remove(player);
    }

    /**
     * Exact name only here. Paper's server looks worlds up ignoring case.
     */
    public World getWorld(String name) { return worlds.get(name); }
    /**
     * Hands out the live list. Paper's getOnlinePlayers gives an unmodifiable view.
     */
    public List<Player> getOnlinePlayers() { return players; }
    /**
     * Always 20 here. Paper's returns the configured maximum.
     */
    public int getMaxPlayers() { return 20; }
    public ConsoleCommandSender getConsoleSender() { return console; }
    public PluginManager getPluginManager() { return pluginManager; }
    public Messenger getMessenger() { return messenger; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public PluginCommand getCommand(String name) { return commands.get(name); }

    public OfflinePlayer getOfflinePlayer(String name) {
        for (Player player : players) {
            if (player.getName().equalsIgnoreCase(name)) return player;
        }
        return new Player(name, null);
    }

    public Inventory createInventory(InventoryHolder holder, int size, Component title) {
        return new Inventory(holder, size, title);
    }

    /** Runs a command line (no slash) through the command declared for its first word, or tells the sender it is unknown. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage(Component.text("Unknown command: " + commandLine));
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
