package com.lanlabex.aqualobby;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.junit.jupiter.api.Test;

/** With settings.disable-pvp off, so that only world protection decides on a hit. */
class WorldProtectionTest extends LobbyTest {
    static final String[] PVP_SETTING_OFF = {"disable-pvp: true", "disable-pvp: false"};

    /** Break, place, interact, drop, pick up, hit a player, a mob spawning, /pl: true where each went through. */
    static String outcomes(Player player) {
        Block block = player.getWorld().getBlockAt(1, 64, 1);
        player.getInventory().setHeldItemSlot(2);
        return Arrays.toString(new boolean[] {new BlockBreakEvent(block, player).callEvent(),
            new BlockPlaceEvent(block, player).callEvent(),
            new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block).callEvent(),
            new PlayerDropItemEvent(player).callEvent(), new EntityPickupItemEvent(player).callEvent(),
            new EntityDamageByEntityEvent(player, new Player("Alex", player.getLocation()), DamageCause.ENTITY_ATTACK).callEvent(),
            new CreatureSpawnEvent(new Entity(player.getLocation())).callEvent(),
            new PlayerCommandPreprocessEvent(player, "/pl").callEvent()});
    }

    @Test
    void aProtectedWorldFollowsTheDefaultFlags() throws Exception {
        start(PVP_SETTING_OFF);
        Player player = server.join("Steve", "world");
        assertEquals("[false, false, true, false, false, false, false, false]", outcomes(player));
        assertTrue(text(player.getMessages().get(0)).endsWith("You don't have permission to do this!"));
    }

    @Test
    void flagsSetToTrueLetItHappen() throws Exception {
        start("pvp: false", "pvp: true", PVP_SETTING_OFF[0], PVP_SETTING_OFF[1], "block-break: false", "block-break: true",
                "block-place: false", "block-place: true", "block-interact: true", "block-interact: false",
                "item-drop: false", "item-drop: true", "item-pickup: false", "item-pickup: true",
                "mob-spawning: false", "mob-spawning: true");
        assertEquals("[true, true, false, true, true, true, true, false]", outcomes(server.join("Steve", "world")));
    }

    @Test
    void anAllowedListLetsOnlyThoseCommandsThrough() throws Exception {
        start("allowed-commands: []", "allowed-commands: [spawn]");
        Player player = server.join("Steve", "world");
        assertTrue(new PlayerCommandPreprocessEvent(player, "/Spawn here").callEvent());
        assertFalse(new PlayerCommandPreprocessEvent(player, "/help").callEvent());
    }

    @Test
    void bypassAndADisabledWorldAllowEverything() throws Exception {
        start(PVP_SETTING_OFF);
        Player player = server.join("Steve", "world");
        player.setPermission("aqualobby.protection.bypass", true);
        assertEquals("[true, true, true, true, true, true, false, true]", outcomes(player));
        Player survivor = server.join("Sam", "world");
        survivor.teleport(new Location(server.getWorld("survival"), 0, 64, 0));
        assertEquals("[true, true, true, true, true, true, true, true]", outcomes(survivor));
    }
}
