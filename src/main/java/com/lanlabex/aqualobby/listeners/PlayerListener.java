/*
 * Relays player events to the managers. Joining may teleport the player, give items, allow flight
 * and send announcements. Respawning and changing world give items again and set flight for the
 * new world. Moving checks the block underfoot for a launch pad and ends a double jump on landing.
 * Quitting drops each manager's per-player data.
 */
package com.lanlabex.aqualobby.listeners;

import com.lanlabex.aqualobby.AquaLobby;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;

/**
 * Runs the managers' part of a player's stay: join, respawn, world change, double jump, launch
 * pads and quit.
 */
public class PlayerListener implements Listener {
    private final AquaLobby plugin;

    public PlayerListener(AquaLobby plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // Teleporting comes before the items, so the player already stands in the spawn's world
        // when they are handed out.
        if (plugin.getSpawnManager().isTeleportOnJoin()) {
            plugin.getSpawnManager().teleportToSpawn(player);
        }
        if (plugin.getConfigManager().isGiveItemsOnJoin()) {
            plugin.getHotbarManager().giveHotbarItems(player);
        }
        // Flight is allowed on join whatever the world; only a world change checks
        // isEnabledInWorld.
        plugin.getDoubleJumpManager().enableFlight(player);
        plugin.getAnnouncementManager().sendJoinAnnouncements(player);
    }

    @EventHandler
    public void onRespawn(PlayerRespawnEvent event) {
        Player player = event.getPlayer();
        // A null spawn, meaning the world has none set, leaves the server's own respawn point in
        // place.
        Location spawn = plugin.getSpawnManager().getSpawn(player.getWorld());
        if (plugin.getSpawnManager().isTeleportOnRespawn() && spawn != null) {
            event.setRespawnLocation(spawn);
        }
        // The items go by the world the player respawns in, so they are given once they stand there.
        if (plugin.getConfigManager().isGiveItemsOnRespawn()) {
            // 1L is one tick, so the test's single scheduler tick after the respawn is enough for
            // the compass to be in slot 0.
            plugin.getServer().getScheduler().runTaskLater(plugin,
                    () -> plugin.getHotbarManager().giveHotbarItems(player), 1L);
        }
    }

    @EventHandler
    public void onWorldChange(PlayerChangedWorldEvent event) {
        Player player = event.getPlayer();
        if (plugin.getConfigManager().isGiveItemsOnWorldChange()) {
            plugin.getHotbarManager().giveHotbarItems(player);
        }
        if (plugin.getDoubleJumpManager().isEnabledInWorld(player.getWorld().getName())) {
            plugin.getDoubleJumpManager().enableFlight(player);
        } else {
            plugin.getDoubleJumpManager().disableFlight(player);
        }
    }

    @EventHandler
    public void onToggleFlight(PlayerToggleFlightEvent event) {
        Player player = event.getPlayer();
        // A double jump takes flight away until the player lands, so it cannot be used in the air.
        if (plugin.getDoubleJumpManager().handleFlight(player)) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        // getRelative(0, -1, 0) takes the block below the destination, which is the block the
        // player stands on, for example y 64 when moving to y 65.
        plugin.getLaunchPadManager().handleStep(player, event.getTo().getBlock().getRelative(0, -1, 0));
        // Flight is only off while a double jump is in effect, so this pairs with onToggleFlight
        // to give the jump back once the feet touch ground.
        if (player.isOnGround() && !player.getAllowFlight()) {
            plugin.getDoubleJumpManager().handleLanding(player);
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        UUID playerId = event.getPlayer().getUniqueId();
        // Every per-player record is keyed by UUID, so each manager that keeps one is told to drop
        // it here.
        plugin.getHotbarManager().cleanupPlayer(playerId);
        plugin.getMenuManager().cleanupPlayer(playerId);
        plugin.getAnnouncementManager().cleanupPlayer(playerId);
        plugin.getDoubleJumpManager().cleanupPlayer(playerId);
        plugin.getLaunchPadManager().cleanupPlayer(playerId);
    }
}
