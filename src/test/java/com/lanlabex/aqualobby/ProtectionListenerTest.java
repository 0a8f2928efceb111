/*
 * Checks the per-player guards on hotbar items, hunger and damage by firing one event of each kind
 * at a player in survival and reading whether each was cancelled. The tests turn switches off
 * through start's config replacements and grant the bypass through a permission.
 */
package com.lanlabex.aqualobby;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import net.kyori.adventure.text.Component;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

/** In survival, where world protection is off, so that only these guards act. */
class ProtectionListenerTest extends LobbyTest {
    /**
     * Joins in world, then moves to survival, so the events are judged there.
     */
    Player joinSurvival() {
        Player player = server.join("Steve", "world");
        player.teleport(new Location(server.getWorld("survival"), 0, 64, 0));
        return player;
    }

    /** Drop, move and swap of the hotbar item in slot 0, hunger, a fall and an attack: true where each went through. */
    static boolean[] guarded(Player player) {
        // Starting from 5 lets the later check of 20 show that the guard refilled the food level,
        // not only cancelled the change.
        player.setFoodLevel(5);
        return new boolean[] {new PlayerDropItemEvent(player).callEvent(),
            new InventoryClickEvent(player, player.getInventory(), player.getInventory(), 0).callEvent(),
            new PlayerSwapHandItemsEvent(player).callEvent(), new FoodLevelChangeEvent(player).callEvent(),
            new EntityDamageEvent(player, DamageCause.FALL).callEvent(),
            new EntityDamageEvent(player, DamageCause.ENTITY_ATTACK).callEvent()};
    }

    @Test
    void hotbarItemsHungerAndDamageAreGuarded() throws Exception {
        start();
        Player player = joinSurvival();
        assertEquals("[false, false, false, false, false, false]", Arrays.toString(guarded(player)));
        assertEquals(20, player.getFoodLevel());
        Inventory chest = server.createInventory(null, 27, Component.text("Chest"));
        // Clicks in a chest's slot 0 go through, so only the player's own inventory is guarded.
        assertTrue(new InventoryClickEvent(player, chest, chest, 0).callEvent());
        player.getInventory().setHeldItemSlot(2);
        // With slot 2 held instead, the drop goes through.
        assertTrue(new PlayerDropItemEvent(player).callEvent());
    }

    @Test
    void switchesOffAndBypassLetThemThrough() throws Exception {
        // Five pairs, each turning one switch from true to false.
        start("prevent-item-drop: true", "prevent-item-drop: false", "prevent-item-move: true", "prevent-item-move: false",
                "disable-hunger: true", "disable-hunger: false", "disable-fall-damage: true", "disable-fall-damage: false",
                "disable-pvp: true", "disable-pvp: false");
        assertEquals("[true, true, true, true, true, true]", Arrays.toString(guarded(joinSurvival())));
        // A fresh start restores the default config before the bypass is tried.
        start();
        Player bypass = joinSurvival();
        bypass.setPermission("aqualobby.bypass", true);
        assertEquals("[true, true, true, true, true, true]", Arrays.toString(guarded(bypass)));
    }
}
