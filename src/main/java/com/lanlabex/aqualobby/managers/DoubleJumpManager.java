/*
 * Lets players launch themselves by pressing jump in mid-air. enableFlight grants flight
 * permission, and when such a player tries to fly, handleFlight tells the caller to cancel it and
 * instead applies a forward and upward velocity, then removes flight until handleLanding restores
 * it a few ticks later. enabledPlayers records who was granted the ability, cooldowns blocks
 * repeat jumps until a scheduled task clears the entry, and enabledWorlds limits where it applies.
 * loadSettings must run before use, since the fields stay false or 0 until it does.
 */
package com.lanlabex.aqualobby.managers;

import com.lanlabex.aqualobby.AquaLobby;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * Manages double jump functionality in lobby worlds
 */
public class DoubleJumpManager {
    
    private final AquaLobby plugin;
    /**
     * Players granted flight through enableFlight; handleFlight and handleLanding ignore everyone
     * else.
     */
    private final Set<UUID> enabledPlayers;
    /**
     * Players inside a jump cooldown; each entry is removed by a task scheduled cooldownTicks
     * after the jump.
     */
    private final Set<UUID> cooldowns;
    /**
     * Lower-cased world names; an empty set means every world.
     */
    private final Set<String> enabledWorlds;
    
    private boolean enabled;
    private double launchPower;
    private double upwardPower;
    private int cooldownTicks;
    private boolean playSound;
    private boolean showParticles;
    
    public DoubleJumpManager(AquaLobby plugin) {
        this.plugin = plugin;
        this.enabledPlayers = new HashSet<>();
        this.cooldowns = new HashSet<>();
        this.enabledWorlds = new HashSet<>();
    }
    
    public void loadSettings() {
        this.enabled = plugin.getConfig().getBoolean("features.double-jump.enabled", true);
        this.launchPower = plugin.getConfig().getDouble("features.double-jump.launch-power", 1.5);
        this.upwardPower = plugin.getConfig().getDouble("features.double-jump.upward-power", 0.8);
        // In ticks, so the default 20 is one second at the normal 20 ticks per second.
        this.cooldownTicks = plugin.getConfig().getInt("features.double-jump.cooldown", 20);
        this.playSound = plugin.getConfig().getBoolean("features.double-jump.play-sound", true);
        this.showParticles = plugin.getConfig().getBoolean("features.double-jump.show-particles", true);
        
        // Load enabled worlds
        enabledWorlds.clear();
        // The set is cleared just before this, so worlds removed from the list stop applying after
        // a reload.
        List<String> worlds = plugin.getConfig().getStringList("features.double-jump.worlds");
        for (String world : worlds) {
            enabledWorlds.add(world.toLowerCase());
        }
    }
    
    public boolean isEnabled() {
        return enabled;
    }
    
    public boolean isEnabledInWorld(String worldName) {
        if (!enabled) return false;
        // With no worlds listed, every world qualifies, as long as the feature is enabled.
        if (enabledWorlds.isEmpty()) return true;
        return enabledWorlds.contains(worldName.toLowerCase());
    }
    
    public void enableFlight(Player player) {
        if (!isEnabledInWorld(player.getWorld().getName())) {
            return;
        }
        
        // The permission is checked only here; handleFlight does not check it again later.
        if (!player.hasPermission("aqualobby.doublejump")) {
            return;
        }
        
        player.setAllowFlight(true);
        enabledPlayers.add(player.getUniqueId());
    }
    
    public void disableFlight(Player player) {
        // Removing the UUID makes later flight attempts and landings fall through to normal
        // behaviour.
        player.setAllowFlight(false);
        player.setFlying(false);
        enabledPlayers.remove(player.getUniqueId());
    }
    
    /**
     * Handle double jump activation
     * @return true if the flight event should be cancelled
     */
    public boolean handleFlight(Player player) {
        // Returning false leaves flight attempts by players not granted through enableFlight
        // uncancelled.
        if (!enabledPlayers.contains(player.getUniqueId())) {
            return false;
        }
        
        if (!isEnabledInWorld(player.getWorld().getName())) {
            return false;
        }
        
        if (cooldowns.contains(player.getUniqueId())) {
            // This is reached when a landing has restored flight within the cooldown: the flight
            // toggle is still cancelled, but no launch happens.
            return true; // Cancel the event but don't do anything
        }
        
        // Perform the double jump
        performDoubleJump(player);
        
        // Apply cooldown
        cooldowns.add(player.getUniqueId());
        // A player already in cooldowns returns above, so only one removal task is pending per
        // player at a time.
        plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
            cooldowns.remove(player.getUniqueId());
        }, cooldownTicks);
        
        return true;
    }
    
    /**
     * The look direction is a unit vector; multiplying scales it by launchPower, then setY
     * replaces the vertical part, so looking level along x with the defaults gives (1.5, 0.8, 0).
     */
    private void performDoubleJump(Player player) {
        // Get direction player is looking
        Vector direction = player.getLocation().getDirection();
        
        // Create velocity vector
        Vector velocity = direction.multiply(launchPower).setY(upwardPower);
        
        // Apply velocity
        player.setVelocity(velocity);
        
        // Disable flying (they can re-enable after touching ground)
        player.setFlying(false);
        // Taking flight away stops a second mid-air press from launching again until handleLanding
        // restores it.
        player.setAllowFlight(false);
        
        // Play sound
        if (playSound) {
            player.playSound(player.getLocation(), Sound.ENTITY_BAT_TAKEOFF, 1.0f, 1.2f);
        }
        
        // Show particles
        if (showParticles) {
            // Spawns 20 cloud particles spread 0.5, 0.1 and 0.5 blocks around the player, with
            // 0.05 as the particle speed.
            player.getWorld().spawnParticle(
                Particle.CLOUD,
                player.getLocation(),
                20,
                0.5, 0.1, 0.5,
                0.05
            );
        }
    }
    
    /**
     * Handle player landing on ground - re-enable flight capability
     */
    public void handleLanding(Player player) {
        // Only players granted through enableFlight have flight restored.
        if (!enabledPlayers.contains(player.getUniqueId())) {
            return;
        }
        
        // Delay before re-enabling flight
        plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
            // Re-checked after the 5-tick delay because the player may have left or moved to a
            // world where the feature is off.
            if (player.isOnline() && isEnabledInWorld(player.getWorld().getName())) {
                player.setAllowFlight(true);
            }
        }, 5L);
    }
    
    /**
     * Any pending cooldown task only removes from cooldowns again, which has no effect once the
     * entry is gone.
     */
    public void cleanupPlayer(UUID playerId) {
        enabledPlayers.remove(playerId);
        cooldowns.remove(playerId);
    }
}
