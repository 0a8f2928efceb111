package com.lanlabex.aqualobby.listeners;

import com.lanlabex.aqualobby.AquaLobby;
import com.lanlabex.aqualobby.managers.MenuManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Runs the action of a hotbar item that is clicked with, and of an item clicked in a menu.
 */
public class InteractionListener implements Listener {
    private final AquaLobby plugin;

    public InteractionListener(AquaLobby plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        // PHYSICAL is a step on a pressure plate, not a use of the held item.
        if (event.getAction() == Action.PHYSICAL) return;
        Player player = event.getPlayer();
        // Only the selected hotbar slot is checked, so an item of this plug-in elsewhere in the
        // inventory runs nothing.
        int slot = player.getInventory().getHeldItemSlot();
        if (!plugin.getHotbarManager().isHotbarItem(player, slot)) return;

        // Cancelling stops the held item's normal use, such as placing it.
        event.setCancelled(true);
        plugin.getHotbarManager().handleInteraction(player, slot, event.getAction().isRightClick());
    }

    @EventHandler
    public void onMenuClick(InventoryClickEvent event) {
        // Every click is cancelled while a menu is open, including clicks in the player's own
        // inventory below it, so nothing can be moved in or out.
        if (!(event.getInventory().getHolder() instanceof MenuManager.MenuHolder)) return;
        event.setCancelled(true);
        // Only the menu's own slots hold its items; a click in the player's inventory below runs nothing.
        if (event.getWhoClicked() instanceof Player player && event.getClickedInventory() == event.getInventory()) {
            plugin.getMenuManager().handleMenuClick(player, event.getSlot());
        }
    }

    @EventHandler
    public void onMenuClose(InventoryCloseEvent event) {
        // Any close of a menu inventory is reported, so the menu manager can drop its record of
        // the open menu.
        if (event.getInventory().getHolder() instanceof MenuManager.MenuHolder && event.getPlayer() instanceof Player player) {
            plugin.getMenuManager().handleMenuClose(player);
        }
    }
}
