/*
 * Reads the plugin's config file into typed fields and maps that the rest of the plugin queries.
 * loadConfig re-reads the file from disk, then fills the general flags, the message strings, a
 * fallback WorldConfig, the per-world WorldConfigs and the MenuConfigs, in that order. World and
 * menu maps are keyed by lower-cased names, so getWorldConfig, getMenuConfig and hasWorldConfig
 * ignore case. Hotbar items for both worlds and menus go through loadHotbarItem and
 * loadItemAction, which drop or default a bad entry rather than abort the load. Until loadConfig
 * has run once, the getters return Java defaults (false, 0, null).
 */
package com.lanlabex.aqualobby.managers;

import com.lanlabex.aqualobby.AquaLobby;
import com.lanlabex.aqualobby.data.HotbarItem;
import com.lanlabex.aqualobby.data.ItemAction;
import com.lanlabex.aqualobby.data.MenuConfig;
import com.lanlabex.aqualobby.data.WorldConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Configuration Manager for AquaLobby
 * 
 * Handles loading and managing all plugin configurations
 */
public class ConfigManager {
    
    /**
     * Supplies the underlying config file, its reload methods and the logger used for warnings.
     */
    private final AquaLobby plugin;
    /**
     * Assigned at the start of each loadConfig; every private loader reads from it, so none may
     * run before that assignment.
     */
    private FileConfiguration config;
    
    // General settings
    private boolean clearInventoryOnWorldChange;
    /**
     * These flags are only written when a "settings" section exists; see loadSettings.
     */
    private boolean giveItemsOnJoin;
    private boolean giveItemsOnRespawn;
    private boolean giveItemsOnWorldChange;
    private boolean preventItemDrop;
    private boolean preventItemMove;
    private int interactionCooldown;
    private boolean adventureMode;
    private boolean disableHunger;
    private boolean disableFallDamage;
    private boolean disablePvP;
    
    // Messages
    private String prefix;
    private String reloadMessage;
    private String noPermissionMessage;
    private String cooldownMessage;
    private String commandExecutedMessage;
    
    // World configurations
    private WorldConfig defaultConfig;
    /**
     * Keyed by lower-cased world name and rebuilt on every load; worlds without an entry fall back
     * to defaultConfig in getWorldConfig.
     */
    private Map<String, WorldConfig> worldConfigs;
    
    // Menu configurations
    private Map<String, MenuConfig> menuConfigs;
    
    /**
     * Both maps are created once here and later cleared rather than replaced, so a map obtained
     * from getWorldConfigs or getMenuConfigs stays the same object across reloads.
     */
    public ConfigManager(AquaLobby plugin) {
        this.plugin = plugin;
        this.worldConfigs = new HashMap<>();
        this.menuConfigs = new HashMap<>();
    }
    
    /**
     * Load all configurations from file
     */
    public void loadConfig() {
        // Ensure config is loaded
        plugin.saveDefaultConfig();
        // saveDefaultConfig only writes the bundled file when none exists, so edits on disk
        // survive; reloadConfig then re-reads the file so a reload command sees those edits, and
        // getConfig returns the fresh copy.
        plugin.reloadConfig();
        config = plugin.getConfig();
        
        // Load settings
        loadSettings();
        
        // Load messages
        loadMessages();
        
        // Load default world config
        loadDefaultConfig();
        
        // Load world-specific configs
        loadWorldConfigs();
        
        // Load menu configs
        loadMenuConfigs();
        
        // Reached only if every loader returned normally; an exception from a loader skips this
        // line and every loader after it.
        plugin.getLogger().info("Configuration loaded successfully!");
    }
    
    /**
     * Load general settings
     */
    private void loadSettings() {
        ConfigurationSection settings = config.getConfigurationSection("settings");
        // With no "settings" section the method returns before any assignment, so the fields keep
        // their previous values (false and 0 on the first load) instead of the per-key defaults
        // below.
        if (settings == null) return;
        
        // Each second argument is used only when its key is absent from the section.
        clearInventoryOnWorldChange = settings.getBoolean("clear-inventory-on-world-change", true);
        giveItemsOnJoin = settings.getBoolean("give-items-on-join", true);
        giveItemsOnRespawn = settings.getBoolean("give-items-on-respawn", true);
        giveItemsOnWorldChange = settings.getBoolean("give-items-on-world-change", true);
        preventItemDrop = settings.getBoolean("prevent-item-drop", true);
        preventItemMove = settings.getBoolean("prevent-item-move", true);
        // Measured in ticks; HotbarManager multiplies by 50, so the default 10 becomes a 500 ms
        // cooldown.
        interactionCooldown = settings.getInt("interaction-cooldown", 10);
        adventureMode = settings.getBoolean("adventure-mode", false);
        disableHunger = settings.getBoolean("disable-hunger", true);
        disableFallDamage = settings.getBoolean("disable-fall-damage", true);
        disablePvP = settings.getBoolean("disable-pvp", true);
    }
    
    /**
     * Load messages
     */
    private void loadMessages() {
        ConfigurationSection messages = config.getConfigurationSection("messages");
        // A missing section gets the same texts as the per-key fallbacks below, so a missing
        // section and missing keys behave alike.
        if (messages == null) {
            prefix = "&b&lAQUA &8» &7";
            reloadMessage = "&aConfiguration reloaded successfully!";
            noPermissionMessage = "&cYou don't have permission to do this!";
            cooldownMessage = "&cPlease wait before using this item again!";
            commandExecutedMessage = "&aCommand executed!";
            return;
        }
        
        prefix = messages.getString("prefix", "&b&lAQUA &8» &7");
        reloadMessage = messages.getString("reload", "&aConfiguration reloaded successfully!");
        noPermissionMessage = messages.getString("no-permission", "&cYou don't have permission to do this!");
        cooldownMessage = messages.getString("cooldown", "&cPlease wait before using this item again!");
        commandExecutedMessage = messages.getString("command-executed", "&aCommand executed!");
    }
    
    /**
     * Load default world configuration
     */
    private void loadDefaultConfig() {
        ConfigurationSection defaultSection = config.getConfigurationSection("default");
        if (defaultSection != null) {
            // The "default" section is parsed exactly like a per-world section.
            defaultConfig = loadWorldConfig(defaultSection);
        } else {
            // Without a "default" section the fallback is enabled but holds no items, so unknown
            // worlds get nothing placed.
            defaultConfig = new WorldConfig(true, new HashMap<>());
        }
    }
    
    /**
     * Load all world-specific configurations
     */
    private void loadWorldConfigs() {
        // Cleared first so worlds removed from the file stop applying after a reload.
        worldConfigs.clear();
        
        ConfigurationSection worldsSection = config.getConfigurationSection("worlds");
        if (worldsSection == null) return;
        
        for (String worldName : worldsSection.getKeys(false)) {
            ConfigurationSection worldSection = worldsSection.getConfigurationSection(worldName);
            // Keys under "worlds" whose value is not a section are skipped.
            if (worldSection != null) {
                WorldConfig worldConfig = loadWorldConfig(worldSection);
                // Lower-casing merges names that differ only by case, so a second such entry
                // overwrites the first.
                worldConfigs.put(worldName.toLowerCase(), worldConfig);
            }
        }
    }
    
    /**
     * Load a world configuration from a section
     */
    private WorldConfig loadWorldConfig(ConfigurationSection section) {
        // A world is enabled unless it sets enabled: false.
        boolean enabled = section.getBoolean("enabled", true);
        Map<String, HotbarItem> items = new HashMap<>();
        
        ConfigurationSection itemsSection = section.getConfigurationSection("items");
        if (itemsSection != null) {
            for (String itemKey : itemsSection.getKeys(false)) {
                ConfigurationSection itemSection = itemsSection.getConfigurationSection(itemKey);
                if (itemSection != null) {
                    HotbarItem item = loadHotbarItem(itemKey, itemSection);
                    if (item != null) {
                        // Item keys keep their original case; HotbarManager stores these keys in
                        // its slot mappings and looks items up by them.
                        items.put(itemKey, item);
                    }
                }
            }
        }
        
        return new WorldConfig(enabled, items);
    }
    
    /**
     * Load a hotbar item from a section
     */
    private HotbarItem loadHotbarItem(String key, ConfigurationSection section) {
        // Any exception while reading, such as Material.valueOf rejecting an unknown name, is
        // logged and turns into null, which the callers skip, so one bad item drops only itself.
        try {
            // Defaults to slot 0; no range check is made here.
            int slot = section.getInt("slot", 0);
            // Upper-cased so "diamond" matches the constant DIAMOND.
            Material material = Material.valueOf(section.getString("material", "STONE").toUpperCase());
            String name = section.getString("name", "&fItem");
            List<String> lore = section.getStringList("lore");
            boolean glow = section.getBoolean("glow", false);
            boolean hideAttributes = section.getBoolean("hide-attributes", false);
            // Null means no owner; HotbarManager sets a head's owner only when this is non-null.
            String skullOwner = section.getString("skull-owner", null);
            
            ItemAction action = null;
            ConfigurationSection actionSection = section.getConfigurationSection("action");
            if (actionSection != null) {
                action = loadItemAction(actionSection);
            }
            
            return new HotbarItem(key, slot, material, name, lore, glow, hideAttributes, skullOwner, action);
        } catch (Exception e) {
            plugin.getLogger().warning("Failed to load hotbar item '" + key + "': " + e.getMessage());
            return null;
        }
    }
    
    /**
     * Load an action from a section
     */
    private ItemAction loadItemAction(ConfigurationSection section) {
        String typeStr = section.getString("type", "NONE").toUpperCase();
        ItemAction.ActionType type;
        
        try {
            // An unknown type string falls back to NONE, which executeAction has no case for, so
            // the item does nothing when used.
            type = ItemAction.ActionType.valueOf(typeStr);
        } catch (IllegalArgumentException e) {
            type = ItemAction.ActionType.NONE;
        }
        
        // Missing strings become empty rather than null, so ItemAction always receives non-null
        // text fields.
        String command = section.getString("command", "");
        String menu = section.getString("menu", "");
        boolean asConsole = section.getBoolean("as-console", false);
        String message = section.getString("message", "");
        String server = section.getString("server", "");
        
        return new ItemAction(type, command, menu, asConsole, message, server);
    }
    
    /**
     * Load all menu configurations
     */
    private void loadMenuConfigs() {
        menuConfigs.clear();
        
        ConfigurationSection menusSection = config.getConfigurationSection("menus");
        if (menusSection == null) return;
        
        for (String menuName : menusSection.getKeys(false)) {
            ConfigurationSection menuSection = menusSection.getConfigurationSection(menuName);
            if (menuSection != null) {
                MenuConfig menuConfig = loadMenuConfig(menuName, menuSection);
                // The map key is lower-cased for case-insensitive lookup, while MenuConfig keeps
                // the name as written.
                menuConfigs.put(menuName.toLowerCase(), menuConfig);
            }
        }
    }
    
    /**
     * Load a menu configuration from a section
     */
    private MenuConfig loadMenuConfig(String name, ConfigurationSection section) {
        String title = section.getString("title", "&8Menu");
        int size = section.getInt("size", 27);
        
        // Ensure size is valid (must be multiple of 9)
        if (size % 9 != 0) {
            // Rounds up to the next multiple of 9: 20 gives (2 + 1) * 9 = 27, and -5 gives (0 + 1)
            // * 9 = 9.
            size = ((size / 9) + 1) * 9;
        }
        // Clamps to 9..54 after rounding: 0 becomes 9, and 60 rounds to 63 and is then capped at
        // 54.
        size = Math.min(Math.max(size, 9), 54);
        
        // Load fill configuration
        MenuConfig.FillConfig fillConfig = null;
        ConfigurationSection fillSection = section.getConfigurationSection("fill");
        // Filling applies only when the section sets enabled: true; otherwise fillConfig stays
        // null.
        if (fillSection != null && fillSection.getBoolean("enabled", false)) {
            // This lookup sits outside any try, so an unknown material name throws
            // IllegalArgumentException up through loadMenuConfigs and loadConfig.
            Material fillMaterial = Material.valueOf(fillSection.getString("material", "GRAY_STAINED_GLASS_PANE").toUpperCase());
            String fillName = fillSection.getString("name", " ");
            fillConfig = new MenuConfig.FillConfig(true, fillMaterial, fillName);
        }
        
        // Load items
        Map<String, HotbarItem> items = new HashMap<>();
        ConfigurationSection itemsSection = section.getConfigurationSection("items");
        if (itemsSection != null) {
            for (String itemKey : itemsSection.getKeys(false)) {
                ConfigurationSection itemSection = itemsSection.getConfigurationSection(itemKey);
                if (itemSection != null) {
                    // Menu items use the same loader as hotbar items, so a bad item drops only
                    // itself here as well.
                    HotbarItem item = loadHotbarItem(itemKey, itemSection);
                    if (item != null) {
                        items.put(itemKey, item);
                    }
                }
            }
        }
        
        return new MenuConfig(name, title, size, fillConfig, items);
    }
    
    /**
     * Colorize a string with & color codes
     */
    public String colorize(String text) {
        // Null turns into an empty string rather than an exception.
        if (text == null) return "";
        // Round-trips through a Component, so the & codes come out as the § codes that the server shows.
        return LegacyComponentSerializer.legacySection()
                .serialize(LegacyComponentSerializer.legacyAmpersand().deserialize(text));
    }
    
    /**
     * Colorize and return as Component
     */
    public Component colorizeComponent(String text) {
        // Null gives an empty component; other text keeps its & codes parsed into formatting.
        if (text == null) return Component.empty();
        return LegacyComponentSerializer.legacyAmpersand().deserialize(text);
    }
    
    // Getters
    
    public boolean isClearInventoryOnWorldChange() {
        return clearInventoryOnWorldChange;
    }
    
    public boolean isGiveItemsOnJoin() {
        return giveItemsOnJoin;
    }
    
    public boolean isGiveItemsOnRespawn() {
        return giveItemsOnRespawn;
    }
    
    public boolean isGiveItemsOnWorldChange() {
        return giveItemsOnWorldChange;
    }
    
    public boolean isPreventItemDrop() {
        return preventItemDrop;
    }
    
    public boolean isPreventItemMove() {
        return preventItemMove;
    }
    
    public int getInteractionCooldown() {
        return interactionCooldown;
    }
    
    public boolean isAdventureMode() {
        return adventureMode;
    }
    
    public boolean isDisableHunger() {
        return disableHunger;
    }
    
    public boolean isDisableFallDamage() {
        return disableFallDamage;
    }
    
    public boolean isDisablePvP() {
        return disablePvP;
    }
    
    public String getPrefix() {
        return prefix;
    }
    
    public String getReloadMessage() {
        return reloadMessage;
    }
    
    public String getNoPermissionMessage() {
        return noPermissionMessage;
    }
    
    public String getCooldownMessage() {
        return cooldownMessage;
    }
    
    public String getCommandExecutedMessage() {
        return commandExecutedMessage;
    }
    
    public WorldConfig getDefaultConfig() {
        return defaultConfig;
    }
    
    /**
     * Returns the internal map itself, which each reload clears and refills.
     */
    public Map<String, WorldConfig> getWorldConfigs() {
        return worldConfigs;
    }
    
    public Map<String, MenuConfig> getMenuConfigs() {
        return menuConfigs;
    }
    
    /**
     * Get the world configuration for a specific world
     */
    public WorldConfig getWorldConfig(String worldName) {
        // Lower-cases the query to match the stored keys, so "Lobby" finds an entry declared as
        // "lobby"; worlds without an entry get defaultConfig, so after a load the result is not
        // null.
        WorldConfig config = worldConfigs.get(worldName.toLowerCase());
        return config != null ? config : defaultConfig;
    }
    
    /**
     * Get a menu configuration by name
     */
    public MenuConfig getMenuConfig(String menuName) {
        // Unlike worlds there is no fallback: an unknown menu name yields null.
        return menuConfigs.get(menuName.toLowerCase());
    }
    
    /**
     * Check if a world has a specific configuration
     */
    public boolean hasWorldConfig(String worldName) {
        // True only for worlds with their own entry, which distinguishes them from worlds that
        // getWorldConfig serves from the default.
        return worldConfigs.containsKey(worldName.toLowerCase());
    }
}
