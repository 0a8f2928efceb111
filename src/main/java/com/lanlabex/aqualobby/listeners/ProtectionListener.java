/*
 * Bukkit listener that cancels player events based on flags read from the plugin's config manager
 * at event time. Item drop, inventory click and hand swap are cancelled only when the hotbar
 * manager reports the affected slot as a hotbar item. Hunger, fall damage and combat damage are
 * blocked by cause alone. Each check exempts players holding the aqualobby.bypass permission.
 */
package com.lanlabex.aqualobby.listeners;

import com.lanlabex.aqualobby.AquaLobby;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;

public class ProtectionListener implements Listener {
    private final AquaLobby plugin;

    public ProtectionListener(AquaLobby plugin) {
        this.plugin = plugin;
    }

    /**
     * HIGHEST priority runs after the lower priorities, so this cancellation overrides their
     * decisions; only MONITOR handlers see the event later.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onItemDrop(PlayerDropItemEvent event) {
        if (!plugin.getConfigManager().isPreventItemDrop()) return;
        if (event.getPlayer().hasPermission("aqualobby.bypass")) return;
        
        // The check uses the currently held slot rather than inspecting the dropped item.
        int slot = event.getPlayer().getInventory().getHeldItemSlot();
        if (plugin.getHotbarManager().isHotbarItem(event.getPlayer(), slot)) {
            event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player player)) return;
        if (!plugin.getConfigManager().isPreventItemMove()) return;
        if (player.hasPermission("aqualobby.bypass")) return;
        
        // getSlot is the index within the clicked inventory. The identity check limits the rule to
        // the player's own inventory, so an equal index in an opened top menu is not treated as a
        // hotbar slot.
        int slot = event.getSlot();
        if (event.getClickedInventory() == player.getInventory() && plugin.getHotbarManager().isHotbarItem(player, slot)) {
            event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onSwapHandItems(PlayerSwapHandItemsEvent event) {
        if (!plugin.getConfigManager().isPreventItemMove()) return;
        if (event.getPlayer().hasPermission("aqualobby.bypass")) return;
        
        int slot = event.getPlayer().getInventory().getHeldItemSlot();
        if (plugin.getHotbarManager().isHotbarItem(event.getPlayer(), slot)) {
            event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onFoodLevelChange(FoodLevelChangeEvent event) {
        if (!plugin.getConfigManager().isDisableHunger()) return;
        // The config flag is tested before the entity type, so the permission lookup only happens
        // when the feature is on.
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.hasPermission("aqualobby.bypass")) return;
        
        // Cancelling alone keeps the current level. Resetting food to 20 and saturation to 20.0
        // also refills a bar that was already low.
        event.setCancelled(true);
        player.setFoodLevel(20);
        player.setSaturation(20.0F);
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onEntityDamage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        
        // The two rules have no early return between them. They are evaluated independently, and
        // either one can cancel the event.
        if (plugin.getConfigManager().isDisableFallDamage() && 
            event.getCause() == EntityDamageEvent.DamageCause.FALL &&
            !player.hasPermission("aqualobby.bypass")) {
            event.setCancelled(true);
        }
        
        // The attacker is never inspected. With PvP disabled, projectile or melee damage from a
        // mob is cancelled just like damage from a player.
        if (plugin.getConfigManager().isDisablePvP() && 
            (event.getCause() == EntityDamageEvent.DamageCause.ENTITY_ATTACK ||
             event.getCause() == EntityDamageEvent.DamageCause.ENTITY_SWEEP_ATTACK ||
             event.getCause() == EntityDamageEvent.DamageCause.PROJECTILE) &&
            !player.hasPermission("aqualobby.bypass")) {
            event.setCancelled(true);
        }
    }
}
