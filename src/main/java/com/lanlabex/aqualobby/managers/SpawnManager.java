package com.lanlabex.aqualobby.managers;

import com.lanlabex.aqualobby.AquaLobby;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * Manages spawn locations and teleportation.
 */
public class SpawnManager {
    
    private final AquaLobby plugin;
    private final Map<String, Location> spawns;
    private Location globalSpawn;
    private boolean teleportOnJoin;
    private boolean teleportOnRespawn;
    
    public SpawnManager(AquaLobby plugin) {
        this.plugin = plugin;
        this.spawns = new HashMap<>();
    }
    
    /**
     * Loads spawn locations from configuration.
     */
    public void loadSettings() {
        spawns.clear();
        
        teleportOnJoin = plugin.getConfig().getBoolean("features.spawn.teleport-on-join", false);
        teleportOnRespawn = plugin.getConfig().getBoolean("features.spawn.teleport-on-respawn", true);
        
        // Load global spawn
        globalSpawn = null;
        if (plugin.getConfig().contains("features.spawn.global")) {
            globalSpawn = loadLocation("features.spawn.global");
        }
        
        // Load world-specific spawns
        if (plugin.getConfig().contains("features.spawn.worlds")) {
            // contains is true even if the value is not a section; getConfigurationSection would
            // then be null and this line throws.
            for (String worldName : plugin.getConfig().getConfigurationSection("features.spawn.worlds").getKeys(false)) {
                Location loc = loadLocation("features.spawn.worlds." + worldName);
                if (loc != null) {
                    // Keys are lowercased here and in getSpawn, so world lookups ignore case.
                    spawns.put(worldName.toLowerCase(), loc);
                }
            }
        }
    }
    
    /**
     * Loads a location from configuration.
     *
     * @param path the config path
     * @return the location, or null if not found
     */
    private Location loadLocation(String path) {
        String worldName = plugin.getConfig().getString(path + ".world");
        if (worldName == null) {
            return null;
        }
        
        // A world not loaded when settings load yields null and the spawn is skipped; it is not
        // retried when the world loads later.
        World world = Bukkit.getWorld(worldName);
        if (world == null) {
            return null;
        }
        
        double x = plugin.getConfig().getDouble(path + ".x");
        double y = plugin.getConfig().getDouble(path + ".y");
        double z = plugin.getConfig().getDouble(path + ".z");
        // Yaw and pitch default to 0 when missing; position coordinates default to 0.0.
        float yaw = (float) plugin.getConfig().getDouble(path + ".yaw", 0);
        float pitch = (float) plugin.getConfig().getDouble(path + ".pitch", 0);
        
        return new Location(world, x, y, z, yaw, pitch);
    }
    
    /**
     * Gets the spawn location for a world.
     *
     * @param worldName the world name
     * @return the spawn location
     */
    public Location getSpawn(String worldName) {
        Location spawn = spawns.get(worldName.toLowerCase());
        // Falls back to the global spawn, which may itself be null.
        return spawn != null ? spawn : globalSpawn;
    }
    
    /**
     * Gets the spawn location for a world.
     *
     * @param world the world
     * @return the spawn location
     */
    public Location getSpawn(World world) {
        return getSpawn(world.getName());
    }
    
    /**
     * Gets the global spawn location.
     *
     * @return the global spawn
     */
    public Location getGlobalSpawn() {
        return globalSpawn;
    }
    
    /**
     * Checks if teleport on join is enabled.
     *
     * @return true if enabled
     */
    public boolean isTeleportOnJoin() {
        return teleportOnJoin;
    }
    
    /**
     * Checks if teleport on respawn is enabled.
     *
     * @return true if enabled
     */
    public boolean isTeleportOnRespawn() {
        return teleportOnRespawn;
    }
    
    /**
     * Teleports a player to the appropriate spawn.
     *
     * @param player the player
     */
    public void teleportToSpawn(Player player) {
        Location spawn = getSpawn(player.getWorld());
        if (spawn != null) {
            player.teleport(spawn);
        }
    }
    
    /**
     * Teleports a player to the global spawn.
     *
     * @param player the player
     */
    public void teleportToGlobalSpawn(Player player) {
        if (globalSpawn != null) {
            player.teleport(globalSpawn);
        }
    }
}
