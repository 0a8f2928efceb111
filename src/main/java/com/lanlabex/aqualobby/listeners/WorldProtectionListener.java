package com.lanlabex.aqualobby.listeners;

import com.lanlabex.aqualobby.AquaLobby;
import com.lanlabex.aqualobby.managers.ConfigManager;
import com.lanlabex.aqualobby.managers.WorldProtectionManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Cancels what the world's protection rules do not allow.
 */
public class WorldProtectionListener implements Listener {
    private final AquaLobby plugin;

    public WorldProtectionListener(AquaLobby plugin) {
        this.plugin = plugin;
    }

    private WorldProtectionManager protection() {
        return plugin.getWorldProtectionManager();
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        if (!protection().canBreakBlock(event.getPlayer(), event.getBlock().getLocation())) event.setCancelled(true);
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        if (!protection().canPlaceBlock(event.getPlayer(), event.getBlock().getLocation())) event.setCancelled(true);
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        if (event.getClickedBlock() != null
                && !protection().canInteractBlock(event.getPlayer(), event.getClickedBlock().getLocation())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onCreatureSpawn(CreatureSpawnEvent event) {
        if (!protection().canMobSpawn(event.getLocation())) event.setCancelled(true);
    }

    @EventHandler
    public void onPvP(EntityDamageByEntityEvent event) {
        if (event.getDamager() instanceof Player attacker && event.getEntity() instanceof Player
                && !protection().canPvP(attacker)) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onItemDrop(PlayerDropItemEvent event) {
        if (!protection().canDropItem(event.getPlayer())) event.setCancelled(true);
    }

    @EventHandler
    public void onItemPickup(EntityPickupItemEvent event) {
        if (event.getEntity() instanceof Player player && !protection().canPickupItem(player)) event.setCancelled(true);
    }

    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent event) {
        if (protection().canUseCommand(event.getPlayer(), event.getMessage())) return;
        event.setCancelled(true);
        ConfigManager config = plugin.getConfigManager();
        event.getPlayer().sendMessage(config.colorizeComponent(config.getPrefix() + config.getNoPermissionMessage()));
    }
}
