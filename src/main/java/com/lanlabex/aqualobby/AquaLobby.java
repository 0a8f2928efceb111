/*
 * Starts the lobby plug-in by building eight managers that each keep a reference back to this
 * class and reach one another through its getters. reload() reads config.yml first and then has
 * five managers read their settings from it. Only after that are the four listeners, the outgoing
 * channel and the command executor registered. Listeners and the command ask the plugin for a
 * manager on each call rather than keeping their own copies.
 */
package com.lanlabex.aqualobby;

import com.lanlabex.aqualobby.commands.AquaLobbyCommand;
import com.lanlabex.aqualobby.listeners.InteractionListener;
import com.lanlabex.aqualobby.listeners.PlayerListener;
import com.lanlabex.aqualobby.listeners.ProtectionListener;
import com.lanlabex.aqualobby.listeners.WorldProtectionListener;
import com.lanlabex.aqualobby.managers.AnnouncementManager;
import com.lanlabex.aqualobby.managers.ConfigManager;
import com.lanlabex.aqualobby.managers.DoubleJumpManager;
import com.lanlabex.aqualobby.managers.HotbarManager;
import com.lanlabex.aqualobby.managers.LaunchPadManager;
import com.lanlabex.aqualobby.managers.MenuManager;
import com.lanlabex.aqualobby.managers.SpawnManager;
import com.lanlabex.aqualobby.managers.WorldProtectionManager;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main class of AquaLobby: creates the managers, loads their settings and joins them to the
 * server's events.
 */
public class AquaLobby extends JavaPlugin {
    private ConfigManager configManager;
    private HotbarManager hotbarManager;
    private MenuManager menuManager;
    private AnnouncementManager announcementManager;
    private DoubleJumpManager doubleJumpManager;
    private LaunchPadManager launchPadManager;
    private SpawnManager spawnManager;
    private WorldProtectionManager worldProtectionManager;

    @Override
    public void onEnable() {
        // All managers are built before any loads, so a load may look up another manager through
        // the plugin without meeting a null field.
        configManager = new ConfigManager(this);
        hotbarManager = new HotbarManager(this);
        menuManager = new MenuManager(this);
        announcementManager = new AnnouncementManager(this);
        doubleJumpManager = new DoubleJumpManager(this);
        launchPadManager = new LaunchPadManager(this);
        spawnManager = new SpawnManager(this);
        worldProtectionManager = new WorldProtectionManager(this);
        // Settings are loaded before the listeners are registered, so the first handled event
        // already sees configured values.
        reload();

        getServer().getPluginManager().registerEvents(new ProtectionListener(this), this);
        getServer().getPluginManager().registerEvents(new PlayerListener(this), this);
        getServer().getPluginManager().registerEvents(new InteractionListener(this), this);
        getServer().getPluginManager().registerEvents(new WorldProtectionListener(this), this);
        // The SERVER item action sends the proxy's Connect message on this channel.
        getServer().getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
        // getCommand returns null for a command missing from plugin.yml, so this line relies on
        // "aqualobby" being declared there.
        getCommand("aqualobby").setExecutor(new AquaLobbyCommand(this));
    }

    /**
     * Reads config.yml again and loads every manager's settings from it.
     */
    public void reload() {
        // The file is read before the managers load, so each of them picks up the newly read
        // values rather than the previous ones.
        configManager.loadConfig();
        announcementManager.loadSettings();
        doubleJumpManager.loadSettings();
        launchPadManager.loadSettings();
        spawnManager.loadSettings();
        worldProtectionManager.loadProtections();
    }

    /**
     * reload never reassigns these fields, so a manager fetched once stays the live instance for
     * the plug-in's whole run.
     */
    public ConfigManager getConfigManager() { return configManager; }
    public HotbarManager getHotbarManager() { return hotbarManager; }
    public MenuManager getMenuManager() { return menuManager; }
    public AnnouncementManager getAnnouncementManager() { return announcementManager; }
    public DoubleJumpManager getDoubleJumpManager() { return doubleJumpManager; }
    public LaunchPadManager getLaunchPadManager() { return launchPadManager; }
    public SpawnManager getSpawnManager() { return spawnManager; }
    public WorldProtectionManager getWorldProtectionManager() { return worldProtectionManager; }
}
