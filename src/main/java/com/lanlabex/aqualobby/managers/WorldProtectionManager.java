package com.lanlabex.aqualobby.managers;

import com.lanlabex.aqualobby.AquaLobby;
import com.lanlabex.aqualobby.data.WorldProtection;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

/**
 * Manages world protection rules.
 */
public class WorldProtectionManager {
    
    private final AquaLobby plugin;
    private final Map<String, WorldProtection> protectedWorlds;
    private WorldProtection defaultProtection;
    
    public WorldProtectionManager(AquaLobby plugin) {
        this.plugin = plugin;
        this.protectedWorlds = new HashMap<>();
    }
    
    /**
     * Loads protection settings from configuration.
     */
    public void loadProtections() {
        protectedWorlds.clear();
        
        ConfigurationSection protectionSection = plugin.getConfig().getConfigurationSection("protection");
        if (protectionSection == null) {
            // Returns before setting defaultProtection, so without a protection section
            // getProtection returns whatever was loaded before, or null on first load.
            return;
        }
        
        // Load default protection
        ConfigurationSection defaultSection = protectionSection.getConfigurationSection("default");
        if (defaultSection != null) {
            defaultProtection = loadWorldProtection(defaultSection);
        } else {
            // Without a default section a built-in default is used; worlds not listed under worlds
            // get it.
            defaultProtection = WorldProtection.createDefault();
        }
        
        // Load world-specific protections
        ConfigurationSection worldsSection = protectionSection.getConfigurationSection("worlds");
        if (worldsSection != null) {
            for (String worldName : worldsSection.getKeys(false)) {
                ConfigurationSection worldSection = worldsSection.getConfigurationSection(worldName);
                if (worldSection != null) {
                    WorldProtection protection = loadWorldProtection(worldSection);
                    // Lowercased key; getProtection lowercases too, so world names match without
                    // regard to case.
                    protectedWorlds.put(worldName.toLowerCase(), protection);
                }
            }
        }
        
        plugin.getLogger().info("Loaded protection settings for " + protectedWorlds.size() + " worlds");
    }
    
    /**
     * Loads world protection from a configuration section.
     *
     * @param section the configuration section
     * @return the world protection
     */
    private WorldProtection loadWorldProtection(ConfigurationSection section) {
        boolean enabled = section.getBoolean("enabled", true);
        boolean blockBreak = section.getBoolean("block-break", false);
        boolean blockPlace = section.getBoolean("block-place", false);
        // Block interaction is the only flag that defaults to allowed; every other permission
        // defaults to false, denying the action.
        boolean blockInteract = section.getBoolean("block-interact", true);
        boolean mobSpawning = section.getBoolean("mob-spawning", false);
        boolean mobDamage = section.getBoolean("mob-damage", false);
        boolean pvp = section.getBoolean("pvp", false);
        boolean itemDrop = section.getBoolean("item-drop", false);
        boolean itemPickup = section.getBoolean("item-pickup", false);
        boolean hunger = section.getBoolean("hunger", false);
        boolean fallDamage = section.getBoolean("fall-damage", false);
        boolean allDamage = section.getBoolean("all-damage", false);
        boolean weatherChange = section.getBoolean("weather-change", false);
        boolean explosions = section.getBoolean("explosions", false);
        boolean fireSpread = section.getBoolean("fire-spread", false);
        boolean leafDecay = section.getBoolean("leaf-decay", false);
        boolean iceForm = section.getBoolean("ice-form", false);
        boolean snowForm = section.getBoolean("snow-form", false);
        boolean cropTrample = section.getBoolean("crop-trample", false);
        boolean armorStandManipulate = section.getBoolean("armor-stand-manipulate", false);
        boolean vehiclePlace = section.getBoolean("vehicle-place", false);
        boolean vehicleDestroy = section.getBoolean("vehicle-destroy", false);
        boolean hangingBreak = section.getBoolean("hanging-break", false);
        boolean hangingPlace = section.getBoolean("hanging-place", false);
        
        // Copied into sets so duplicates in the config collapse; entries keep their case, matching
        // is done case-insensitively below.
        Set<String> allowedCommands = new HashSet<>(section.getStringList("allowed-commands"));
        Set<String> blockedCommands = new HashSet<>(section.getStringList("blocked-commands"));
        
        return new WorldProtection(enabled, blockBreak, blockPlace, blockInteract,
                mobSpawning, mobDamage, pvp, itemDrop, itemPickup,
                hunger, fallDamage, allDamage, weatherChange,
                explosions, fireSpread, leafDecay, iceForm, snowForm,
                cropTrample, armorStandManipulate, vehiclePlace, vehicleDestroy,
                hangingBreak, hangingPlace, allowedCommands, blockedCommands);
    }
    
    /**
     * Gets protection settings for a world.
     *
     * @param worldName the world name
     * @return the world protection
     */
    public WorldProtection getProtection(String worldName) {
        WorldProtection protection = protectedWorlds.get(worldName.toLowerCase());
        return protection != null ? protection : defaultProtection;
    }
    
    /**
     * Gets protection settings for a world.
     *
     * @param world the world
     * @return the world protection
     */
    public WorldProtection getProtection(World world) {
        return getProtection(world.getName());
    }
    
    /**
     * Checks if a world is protected.
     *
     * @param worldName the world name
     * @return true if protected
     */
    public boolean isProtected(String worldName) {
        WorldProtection protection = getProtection(worldName);
        // Null when no default was ever loaded; treated as unprotected.
        return protection != null && protection.isEnabled();
    }
    
    /**
     * Checks if a player can break a block at a location.
     *
     * @param player the player
     * @param location the block location
     * @return true if allowed
     */
    public boolean canBreakBlock(Player player, Location location) {
        // Check for bypass permission
        if (player.hasPermission("aqualobby.protection.bypass")) {
            return true;
        }
        
        WorldProtection protection = getProtection(location.getWorld().getName());
        if (protection != null && protection.isEnabled()) {
            // The flag means "allowed": true lets the player break blocks in a protected world.
            return protection.isBlockBreak();
        }
        
        return true; // Allow by default if protection is disabled
    }
    
    /**
     * Checks if a player can place a block at a location.
     *
     * @param player the player
     * @param location the block location
     * @return true if allowed
     */
    public boolean canPlaceBlock(Player player, Location location) {
        // Check for bypass permission
        if (player.hasPermission("aqualobby.protection.bypass")) {
            return true;
        }
        
        WorldProtection protection = getProtection(location.getWorld().getName());
        if (protection != null && protection.isEnabled()) {
            return protection.isBlockPlace();
        }
        
        return true; // Allow by default if protection is disabled
    }
    
    /**
     * Checks if a player can interact with blocks at a location.
     *
     * @param player the player
     * @param location the block location
     * @return true if allowed
     */
    public boolean canInteractBlock(Player player, Location location) {
        // Check for bypass permission
        if (player.hasPermission("aqualobby.protection.bypass")) {
            return true;
        }
        
        WorldProtection protection = getProtection(location.getWorld().getName());
        if (protection != null && protection.isEnabled()) {
            return protection.isBlockInteract();
        }
        
        return true; // Allow by default if protection is disabled
    }
    
    /**
     * Checks if mobs can spawn at a location.
     *
     * @param location the location
     * @return true if allowed
     */
    public boolean canMobSpawn(Location location) {
        WorldProtection protection = getProtection(location.getWorld().getName());
        if (protection != null && protection.isEnabled()) {
            // No bypass check here since no player is involved.
            return protection.isMobSpawning();
        }
        return true;
    }
    
    /**
     * Checks if PvP is allowed in a world.
     *
     * @param player the player
     * @return true if allowed
     */
    public boolean canPvP(Player player) {
        // Check for bypass permission
        if (player.hasPermission("aqualobby.protection.bypass")) {
            return true;
        }
        
        WorldProtection protection = getProtection(player.getWorld().getName());
        if (protection != null && protection.isEnabled()) {
            return protection.isPvp();
        }
        
        return true; // Allow by default if protection is disabled
    }
    
    /**
     * Checks if item dropping is allowed.
     *
     * @param player the player
     * @return true if allowed
     */
    public boolean canDropItem(Player player) {
        // Check for bypass permission
        if (player.hasPermission("aqualobby.protection.bypass")) {
            return true;
        }
        
        WorldProtection protection = getProtection(player.getWorld().getName());
        if (protection != null && protection.isEnabled()) {
            return protection.isItemDrop();
        }
        
        return true; // Allow by default if protection is disabled
    }
    
    /**
     * Checks if item picking up is allowed.
     *
     * @param player the player
     * @return true if allowed
     */
    public boolean canPickupItem(Player player) {
        // Check for bypass permission
        if (player.hasPermission("aqualobby.protection.bypass")) {
            return true;
        }
        
        WorldProtection protection = getProtection(player.getWorld().getName());
        if (protection != null && protection.isEnabled()) {
            return protection.isItemPickup();
        }
        
        return true; // Allow by default if protection is disabled
    }
    
    /**
     * Checks if a command is allowed.
     *
     * @param player the player
     * @param command the command, slashes are stripped
     * @return true if allowed
     */
    public boolean canUseCommand(Player player, String command) {
        // Check for bypass permission
        if (player.hasPermission("aqualobby.protection.bypass")) {
            return true;
        }
        
        WorldProtection protection = getProtection(player.getWorld().getName());
        if (protection == null || !protection.isEnabled()) {
            return true;
        }
        
        // Keeps the whole command, lowercased, with every slash removed, e.g. "/Spawn set"
        // becomes "spawn set".
        String cmd = command.toLowerCase().replace("/", "");
        
        // Check blocked commands first
        if (!protection.getBlockedCommands().isEmpty()) {
            for (String blocked : protection.getBlockedCommands()) {
                if (cmd.equalsIgnoreCase(blocked) || cmd.startsWith(blocked.toLowerCase() + " ")) {
                    return false;
                }
            }
        }
        
        // Check allowed commands (if list is not empty, only allowed commands can be used)
        if (!protection.getAllowedCommands().isEmpty()) {
            for (String allowed : protection.getAllowedCommands()) {
                if (cmd.equalsIgnoreCase(allowed) || cmd.startsWith(allowed.toLowerCase() + " ")) {
                    return true;
                }
            }
            // A non-empty allowed list is a whitelist: anything not listed is denied.
            return false; // Not in allowed list, deny
        }
        
        return true; // No restrictions
    }
}
