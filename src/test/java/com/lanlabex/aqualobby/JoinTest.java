/*
 * Tests what a player gets on joining and later. This covers the teleport, items, flight and
 * announcements on join, the items for each world when moving between worlds, the items after a
 * respawn, an item entry that fails to load, and the data dropped on quit.
 */
package com.lanlabex.aqualobby;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.Test;

class JoinTest extends LobbyTest {
    @Test
    void joiningTeleportsAndGivesTheItemsAndAnnouncements() throws Exception {
        start();
        Player player = server.join("Steve", "world");
        // Joining puts the player at the configured spawn height of 65.
        assertEquals(65.0, player.getLocation().getY());
        assertEquals(GameMode.ADVENTURE, player.getGameMode());
        ItemMeta selector = player.getInventory().getItem(0).getItemMeta();
        assertEquals("&b&lServer Selector", text(selector.displayName()));
        assertEquals("&7Right-click to pick a game, Steve", text(selector.lore().get(0)));
        // A glowing item is shown with a hidden LUCK_OF_THE_SEA enchantment.
        assertTrue(selector.hasEnchant(Enchantment.LUCK_OF_THE_SEA) && selector.hasItemFlag(ItemFlag.HIDE_ENCHANTS));
        SkullMeta head = (SkullMeta) player.getInventory().getItem(4).getItemMeta();
        // The slot 4 head takes the joining player as its owner, so the skull owner in config.yml
        // must stand for the player.
        assertEquals(player, head.getOwningPlayer());
        assertTrue(head.hasItemFlag(ItemFlag.HIDE_ATTRIBUTES));
        assertEquals(Material.CLOCK, player.getInventory().getItem(8).getType());
        assertTrue(player.getAllowFlight());

        assertEquals("&7Steve, to our server!", text(player.getTitles().get(0).subtitle()));
        assertEquals("&eUse the &b&lCompass &eto navigate!", text(player.getActionBars().get(0)));
        // The boss bar shows the online count as 1/20, with Steve the only player.
        assertEquals("&b&lAquaLobby &8| &71/20 online", text(player.getBossBars().iterator().next().name()));
        // The bar is still there after 99 ticks and gone at tick 100, so it is shown for exactly
        // 100 ticks.
        server.getScheduler().tick(99);
        assertEquals(1, player.getBossBars().size());
        server.getScheduler().tick(1);
        assertTrue(player.getBossBars().isEmpty());
    }

    @Test
    void aWorldWithItsOwnConfigGivesItsItemsAndADisabledOneNothing() throws Exception {
        start();
        Player player = server.join("Steve", "world");
        PlayerInventory inventory = player.getInventory();
        inventory.setItem(20, new ItemStack(Material.STONE));
        player.teleport(new Location(server.getWorld("minigames"), 0, 64, 0));
        // The stone in slot 20 is gone, so handing out a world's items clears the rest of the
        // inventory too.
        assertNull(inventory.getItem(20));
        assertNull(inventory.getItem(0));
        assertEquals(Material.BARRIER, inventory.getItem(8).getType());
        // minigames gives a barrier in slot 8 and nothing in slot 0, and double jump is off there.
        assertFalse(player.getAllowFlight());

        player.teleport(new Location(server.getWorld("survival"), 0, 64, 0));
        // survival also has a barrier in slot 8, and going back to "world" turns flight on again.
        assertEquals(Material.BARRIER, inventory.getItem(8).getType());
        player.teleport(new Location(world, 0, 64, 0));
        assertTrue(player.getAllowFlight());
    }

    @Test
    void respawningIsAtTheConfiguredSpawnWithItsWorldsItems() throws Exception {
        start();
        Player player = server.join("Steve", "world");
        player.getInventory().clear();
        server.respawn(player);
        assertEquals(65.0, player.getLocation().getY());
        // The inventory was cleared before the respawn, so the compass must come from the task run
        // one tick later.
        server.getScheduler().tick(1);
        assertEquals(Material.COMPASS, player.getInventory().getItem(0).getType());
    }

    @Test
    void anItemWithAnUnknownMaterialIsSkippedWithAWarning() throws Exception {
        // Only the spawn item fails; the other items are still given.
        start("material: CLOCK", "material: NO_SUCH_ITEM");
        Player player = server.join("Steve", "world");
        assertTrue(logs.stream().anyMatch(line -> line.startsWith("Failed to load hotbar item 'spawn'")));
        assertNull(player.getInventory().getItem(8));
        assertEquals(Material.COMPASS, player.getInventory().getItem(0).getType());
    }

    @Test
    void quittingForgetsThePlayersItems() throws Exception {
        start();
        Player player = server.join("Steve", "world");
        server.quit(player);
        // After quitting, slot 0 no longer counts as a hotbar item for that player.
        assertFalse(plugin.getHotbarManager().isHotbarItem(player, 0));
    }
}
