/*
 * Tests what the configured items do when used or clicked in a menu. The helpers fire interaction
 * and click events straight at the listeners, and the tests then read the messages, plugin
 * messages, logs and inventories that result. The tests also cover cooldowns, a denied use
 * permission, pressure-plate steps and a menu name that does not exist.
 */
package com.lanlabex.aqualobby;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

class ItemUseTest extends LobbyTest {
    /**
     * callEvent returns false when a listener cancelled the event, which happens when the held
     * slot holds a hotbar item.
     */
    static boolean use(Player player, int slot) {
        player.getInventory().setHeldItemSlot(slot);
        return new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, null).callEvent();
    }

    /**
     * The open menu is passed as both the view and the clicked inventory, so InteractionListener
     * treats the click as inside the menu.
     */
    static boolean click(Player player, int slot) {
        Inventory menu = player.getOpenInventory();
        return new InventoryClickEvent(player, menu, menu, slot).callEvent();
    }

    @Test
    void eachActionRunsFromTheConfiguredItems() throws Exception {
        start();
        Player player = server.join("Steve", "world");
        assertFalse(use(player, 0));
        Inventory menu = player.getOpenInventory();
        assertEquals("&8Server Selector", text(menu.title()));
        assertEquals(27, menu.getSize());
        assertEquals(Material.GRAY_STAINED_GLASS_PANE, menu.getItem(0).getType());
        assertEquals(Material.GRASS_BLOCK, menu.getItem(11).getType());

        // The click in slot 11 sends two UTF strings, "Connect" then the target server name, as
        // the first plugin message.
        assertFalse(click(player, 11));
        DataInputStream connect = new DataInputStream(new ByteArrayInputStream(player.getPluginMessages().get(0)));
        assertEquals(List.of("Connect", "survival"), List.of(connect.readUTF(), connect.readUTF()));
        // Slot 13 runs a console command; the console's "Unknown command" reply confirms it was
        // dispatched with the player's name filled in.
        click(player, 13);
        assertEquals("Unknown command: say Steve is looking for a minigame",
                text(server.getConsoleSender().getMessages().get(0)));
        click(player, 15);
        assertEquals("&7Be kind, Steve, and have fun!", text(player.getMessages().get(0)));
        click(player, 26);
        assertNull(player.getOpenInventory());
        assertFalse(plugin.getMenuManager().hasMenuOpen(player));

        player.teleport(new Location(world, 30, 70, 30));
        // With aqualobby.bypass set, the clock in slot 8 brings the player from y 70 back to the
        // spawn's y 65.
        player.setPermission("aqualobby.bypass", true);
        use(player, 8);
        assertEquals(65.0, player.getLocation().getY());
    }

    @Test
    void aMenuOpenedFromAMenuWorks() throws Exception {
        // The close button in slot 26 is turned into one that opens "selector" again, so the click
        // on slot 15 lands in a menu opened from a menu.
        start("type: CLOSE_MENU", "type: OPEN_MENU\n          menu: selector");
        Player player = server.join("Steve", "world");
        use(player, 0);
        click(player, 26);
        click(player, 15);
        assertEquals("&7Be kind, Steve, and have fun!", text(player.getMessages().get(0)));
    }

    @Test
    void cooldownPermissionPressurePlateAndUnknownMenu() throws Exception {
        // String.replace swaps every "menu: selector", so the selector item in slot 0 now names a
        // menu that does not exist.
        start("menu: selector", "menu: nowhere");
        Player player = server.join("Steve", "world");
        use(player, 4);
        use(player, 4);
        // The first use sends the item's message and the second only the cooldown notice, giving
        // exactly two messages.
        assertEquals(2, player.getMessages().size());
        assertTrue(text(player.getMessages().get(1)).endsWith("Please wait before using this item again!"));

        Player denied = server.join("Alex", "world");
        denied.setPermission("aqualobby.use", false);
        use(denied, 4);
        assertTrue(denied.getMessages().isEmpty());

        Player sam = server.join("Sam", "world");
        // A pressure-plate step is neither cancelled nor runs the item, so the missing menu is not
        // logged yet; the left click that follows does run it.
        assertTrue(new PlayerInteractEvent(sam, Action.PHYSICAL, null).callEvent());
        assertFalse(logs.contains("Menu 'nowhere' not found in configuration!"));
        assertFalse(new PlayerInteractEvent(sam, Action.LEFT_CLICK_AIR, null).callEvent());
        assertTrue(logs.contains("Menu 'nowhere' not found in configuration!"));
    }
}
