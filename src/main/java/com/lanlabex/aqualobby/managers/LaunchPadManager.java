package com.lanlabex.aqualobby.managers;

import com.lanlabex.aqualobby.AquaLobby;
import com.lanlabex.aqualobby.data.LaunchPad;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * Manages launch pads that boost players when stepping on certain blocks.
 */
public class LaunchPadManager {
    
    private final AquaLobby plugin;
    private final Map<String, LaunchPad> launchPads;
    /**
     * Holds player UUIDs between a launch and the scheduled removal; while present, handleStep
     * ignores that player.
     */
    private final Set<UUID> cooldowns;
    
    private boolean enabled;
    private Material defaultMaterial;
    private double defaultPower;
    private double defaultHeight;
    private boolean playSound;
    private boolean showParticles;
    private int cooldownTicks;
    
    public LaunchPadManager(AquaLobby plugin) {
        this.plugin = plugin;
        this.launchPads = new HashMap<>();
        this.cooldowns = new HashSet<>();
    }
    
    /**
     * Loads launch pad settings from configuration.
     */
    public void loadSettings() {
        // Clears pads first so a reload drops pads removed from the config; the cooldown set is
        // left as is.
        launchPads.clear();
        
        enabled = plugin.getConfig().getBoolean("features.launch-pads.enabled", true);
        // Material.valueOf throws IllegalArgumentException on an unknown name, so a misspelled
        // default-material aborts the rest of the load.
        defaultMaterial = Material.valueOf(plugin.getConfig().getString("features.launch-pads.default-material", 
                "SLIME_BLOCK").toUpperCase());
        defaultPower = plugin.getConfig().getDouble("features.launch-pads.default-power", 2.5);
        defaultHeight = plugin.getConfig().getDouble("features.launch-pads.default-height", 1.0);
        playSound = plugin.getConfig().getBoolean("features.launch-pads.play-sound", true);
        showParticles = plugin.getConfig().getBoolean("features.launch-pads.show-particles", true);
        // Cooldown is in server ticks; the default 10 is half a second at 20 ticks per second.
        cooldownTicks = plugin.getConfig().getInt("features.launch-pads.cooldown", 10);
        
        // Load specific launch pad locations
        ConfigurationSection padsSection = plugin.getConfig().getConfigurationSection("features.launch-pads.pads");
        if (padsSection != null) {
            for (String key : padsSection.getKeys(false)) {
                ConfigurationSection padSection = padsSection.getConfigurationSection(key);
                if (padSection != null) {
                    String world = padSection.getString("world", "world");
                    // Missing coordinates read as 0, so a pad with no x, y or z lands at that axis
                    // origin.
                    int x = padSection.getInt("x");
                    int y = padSection.getInt("y");
                    int z = padSection.getInt("z");
                    double power = padSection.getDouble("power", defaultPower);
                    double height = padSection.getDouble("height", defaultHeight);
                    String directionStr = padSection.getString("direction", "UP");
                    
                    LaunchPad.Direction direction;
                    try {
                        // An unknown direction string falls back to UP instead of failing the
                        // load.
                        direction = LaunchPad.Direction.valueOf(directionStr.toUpperCase());
                    } catch (IllegalArgumentException e) {
                        direction = LaunchPad.Direction.UP;
                    }
                    
                    LaunchPad pad = new LaunchPad(world, x, y, z, power, height, direction);
                    // Key format "world:x:y:z" must match the key built in handleStep exactly,
                    // including world name case; two pads at one block keep only the last.
                    String locationKey = world + ":" + x + ":" + y + ":" + z;
                    launchPads.put(locationKey, pad);
                }
            }
        }
        
        plugin.getLogger().info("Loaded " + launchPads.size() + " specific launch pads");
    }
    
    /**
     * Checks if launch pads are enabled.
     *
     * @return true if enabled
     */
    public boolean isEnabled() {
        return enabled;
    }
    
    /**
     * Handles player stepping on a potential launch pad.
     *
     * @param player the player
     * @param block the block they're stepping on
     */
    public void handleStep(Player player, Block block) {
        if (!enabled) {
            return;
        }
        
        if (!player.hasPermission("aqualobby.launchpad")) {
            return;
        }
        
        // Checked before any lookup so a player standing on a pad is not relaunched every move
        // event until the cooldown task runs.
        if (cooldowns.contains(player.getUniqueId())) {
            return;
        }
        
        // Check specific launch pads first
        String locationKey = block.getWorld().getName() + ":" + 
                block.getX() + ":" + block.getY() + ":" + block.getZ();
        LaunchPad specificPad = launchPads.get(locationKey);
        
        // A configured pad wins over the default material, so its own power, height and direction
        // apply even if the block is the default material.
        if (specificPad != null) {
            launchPlayer(player, specificPad);
            setCooldown(player);
            return;
        }
        
        // Check default material
        if (block.getType() == defaultMaterial) {
            // Create temporary launch pad with default settings
            LaunchPad materialPad = new LaunchPad(
                    block.getWorld().getName(),
                    block.getX(), block.getY(), block.getZ(),
                    defaultPower, defaultHeight, LaunchPad.Direction.UP
            );
            launchPlayer(player, materialPad);
            setCooldown(player);
        }
    }
    
    /**
     * Launches a player using a launch pad.
     *
     * @param player the player to launch
     * @param pad the launch pad configuration
     */
    private void launchPlayer(Player player, LaunchPad pad) {
        Vector velocity = calculateVelocity(player, pad);
        
        // Apply velocity
        player.setVelocity(velocity);
        
        // Play effects
        if (playSound) {
            player.playSound(player.getLocation(), Sound.ENTITY_FIREWORK_ROCKET_LAUNCH, 1.0f, 1.0f);
        }
        
        if (showParticles) {
            Location loc = player.getLocation();
            // Use FIREWORK particle for launch effect
            player.getWorld().spawnParticle(
                    Particle.FIREWORK,
                    loc,
                    30,
                    0.3, 0.1, 0.3,
                    0.1
            );
        }
    }
    
    /**
     * Calculates the launch velocity based on pad configuration and player direction.
     *
     * @param player the player
     * @param pad the launch pad
     * @return the velocity vector
     */
    private Vector calculateVelocity(Player player, LaunchPad pad) {
        double power = pad.getPower();
        double height = pad.getHeight();
        
        switch (pad.getDirection()) {
            case UP:
                // Straight up, boosted by half the power
                return new Vector(0, height + (power * 0.5), 0);
                
            case FORWARD:
                // Launch in the direction the player is facing
                Vector direction = player.getLocation().getDirection();
                // getDirection is a unit vector, so horizontal speed is about power times the
                // horizontal part of the look; looking down reduces it. setY replaces the vertical
                // part with height.
                return direction.multiply(power).setY(height);
                
            case NORTH:
                // Negative Z is north in Minecraft coordinates, positive X east.
                return new Vector(0, height, -power);
                
            case SOUTH:
                return new Vector(0, height, power);
                
            case EAST:
                return new Vector(power, height, 0);
                
            case WEST:
                return new Vector(-power, height, 0);
                
            default:
                return new Vector(0, height + (power * 0.5), 0);
        }
    }
    
    /**
     * Sets cooldown for player.
     *
     * @param player the player
     */
    private void setCooldown(Player player) {
        cooldowns.add(player.getUniqueId());
        // Removal runs on the main thread after cooldownTicks; a zero or negative value runs it on
        // the next tick.
        plugin.getServer().getScheduler().runTaskLater(plugin, 
                () -> cooldowns.remove(player.getUniqueId()), cooldownTicks);
    }
    
    /**
     * Cleans up player data.
     *
     * @param playerId the player UUID
     */
    public void cleanupPlayer(UUID playerId) {
        // Drops a pending cooldown early; a later scheduled removal for the same UUID is then a
        // harmless no-op.
        cooldowns.remove(playerId);
    }
}
