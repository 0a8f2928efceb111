/*
 * Checks the per-world protection flags by firing a batch of events at a player in the protected
 * world and comparing which were cancelled. outcomes covers the common actions and flagOutcomes
 * the rest. allowing builds the config replacements that turn flags to true, and every test calls
 * start for a fresh server. Survival is the world with protection off. The
 * aqualobby.protection.bypass permission lets the player's own actions through, while events
 * without a player in them stay cancelled.
 */
package com.lanlabex.aqualobby;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockFormEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockIgniteEvent.IgniteCause;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.LeavesDecayEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.hanging.HangingBreakByEntityEvent;
import org.bukkit.event.hanging.HangingPlaceEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.vehicle.VehicleCreateEvent;
import org.bukkit.event.vehicle.VehicleDestroyEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.junit.jupiter.api.Test;

/** With settings.disable-pvp off, so that only world protection decides on a hit. */
class WorldProtectionTest extends LobbyTest {
    static final String[] PVP_SETTING_OFF = {"disable-pvp: true", "disable-pvp: false"};

    /** Break, place, interact, drop, pick up, hit a player, a mob spawning, /pl: true where each went through. */
    static String outcomes(Player player) {
        // Holding slot 2 keeps the settings' hotbar guard on slot 0 out of the drop result, so the
        // item-drop flag alone decides it.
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
        // By default only the block interact goes through.
        assertEquals("[false, false, true, false, false, false, false, false]", outcomes(player));
        assertTrue(text(player.getMessages().get(0)).endsWith("You don't have permission to do this!"));
    }

    @Test
    void flagsSetToTrueLetItHappen() throws Exception {
        // block-interact is the one flag turned from true to false, so it alone flips to false. If
        // the pairs are applied in order, 'pvp: false' must come before the disable-pvp pair;
        // otherwise the new 'disable-pvp: false' would contain 'pvp: false' and be turned back.
        start("pvp: false", "pvp: true", PVP_SETTING_OFF[0], PVP_SETTING_OFF[1], "block-break: false", "block-break: true",
                "block-place: false", "block-place: true", "block-interact: true", "block-interact: false",
                "item-drop: false", "item-drop: true", "item-pickup: false", "item-pickup: true",
                "mob-spawning: false", "mob-spawning: true", " all-damage: false", " all-damage: true");
        assertEquals("[true, true, false, true, true, true, true, false]", outcomes(server.join("Steve", "world")));
    }

    @Test
    void anAllowedListLetsOnlyThoseCommandsThrough() throws Exception {
        // allowed-commands goes from empty to spawn and 'warp vip', and the config's '- plugins'
        // entry becomes '- spawn set'.
        start("allowed-commands: []", "allowed-commands: [spawn, warp vip]", "- plugins", "- spawn set");
        Player player = server.join("Steve", "world");
        // '/Spawn here' passes, so matching ignores case and any words after an allowed command.
        assertTrue(new PlayerCommandPreprocessEvent(player, "/Spawn here").callEvent());
        assertTrue(new PlayerCommandPreprocessEvent(player, "/warp vip").callEvent());
        // '/spawn set' is refused although spawn is allowed, so the '- spawn set' entry outranks
        // the allowed list. /help, which is not listed, is refused.
        assertFalse(new PlayerCommandPreprocessEvent(player, "/spawn set").callEvent());
        assertFalse(new PlayerCommandPreprocessEvent(player, "/help").callEvent());
    }

    @Test
    void bypassAndADisabledWorldAllowEverything() throws Exception {
        start(PVP_SETTING_OFF);
        Player player = server.join("Steve", "world");
        // With the bypass, the mob spawning still stays cancelled, as it has no player in it.
        player.setPermission("aqualobby.protection.bypass", true);
        // The player hit has no bypass, and all-damage is false.
        assertEquals("[true, true, true, true, true, false, false, true]", outcomes(player));
        Player survivor = server.join("Sam", "world");
        survivor.teleport(new Location(server.getWorld("survival"), 0, 64, 0));
        // In survival protection is off, so all eight go through.
        assertEquals("[true, true, true, true, true, true, true, true]", outcomes(survivor));
    }

    static final String[] FLAGS = {"hunger", "fall-damage", "all-damage", "mob-damage", "crop-trample",
        "armor-stand-manipulate", "vehicle-destroy", "hanging-break", "hanging-place", "weather-change",
        "explosions", "fire-spread", "leaf-decay", "ice-form", "snow-form", "vehicle-place"};

    /** The settings' own hunger, fall and PvP guards off, and each of the flags set to true. */
    static String[] allowing(String... flags) {
        List<String> replacements = new ArrayList<>(List.of("disable-hunger: true", "disable-hunger: false",
                "disable-fall-damage: true", "disable-fall-damage: false", PVP_SETTING_OFF[0], PVP_SETTING_OFF[1]));
        // The leading space keeps ' hunger: false' from matching inside 'disable-hunger: false'.
        // It also keeps ' all-damage: false' from matching inside 'fall-damage: false'.
        for (String flag : flags) Collections.addAll(replacements, " " + flag + ": false", " " + flag + ": true");
        return replacements.toArray(new String[0]);
    }

    /**
     * The player's hunger, fall, other damage, a mob's hit, crop trample, armor stand, vehicle
     * destroyed, hanging broken and placed; the world's weather, explosion, fire spread, leaf decay,
     * ice, snow, vehicle placed, and a fire lit by hand: true where each went through.
     */
    static String flagOutcomes(Player player) {
        // The block is made farmland so the PHYSICAL interact on it is a crop trample. The same
        // block serves the ignite, decay and form events.
        Block block = player.getWorld().getBlockAt(3, 63, 3);
        block.setType(Material.FARMLAND);
        // One plain entity plays the mob, the vehicle, the hanging and the exploding thing.
        Entity thing = new Entity(player.getLocation());
        // The last event, a fire lit with flint and steel, has no flag among FLAGS and goes
        // through in every case below, unlike a spreading fire.
        return Arrays.toString(new boolean[] {new FoodLevelChangeEvent(player).callEvent(),
            new EntityDamageEvent(player, DamageCause.FALL).callEvent(),
            new EntityDamageEvent(player, DamageCause.PROJECTILE).callEvent(),
            new EntityDamageByEntityEvent(thing, player, DamageCause.ENTITY_ATTACK).callEvent(),
            new PlayerInteractEvent(player, Action.PHYSICAL, block).callEvent(),
            new PlayerArmorStandManipulateEvent(player).callEvent(), new VehicleDestroyEvent(thing, player).callEvent(),
            new HangingBreakByEntityEvent(thing, player).callEvent(), new HangingPlaceEvent(thing, player).callEvent(),
            new WeatherChangeEvent(player.getWorld()).callEvent(), new EntityExplodeEvent(thing).callEvent(),
            new BlockIgniteEvent(block, IgniteCause.SPREAD).callEvent(), new LeavesDecayEvent(block).callEvent(),
            new BlockFormEvent(block, new BlockState(Material.ICE)).callEvent(),
            new BlockFormEvent(block, new BlockState(Material.SNOW)).callEvent(), new VehicleCreateEvent(thing).callEvent(),
            new BlockIgniteEvent(block, IgniteCause.FLINT_AND_STEEL).callEvent()});
    }

    @Test
    void eachOtherFlagCancelsItsEventUntilSetToTrue() throws Exception {
        // Seventeen falses turned to trues: the expected string when all events go through.
        String allThrough = Arrays.toString(new boolean[17]).replace("false", "true");
        start(allowing());
        Player player = server.join("Steve", "world");
        // With every flag at its default, all are cancelled but the hand-lit fire.
        assertEquals("[false, false, false, false, false, false, false, false, false, false, false, false, false, false,"
                + " false, false, true]", flagOutcomes(player));
        // The bypass lets the nine player events through. The seven world events, from weather to
        // vehicle placed, stay cancelled.
        player.setPermission("aqualobby.protection.bypass", true);
        assertEquals("[true, true, true, true, true, true, true, true, true, false, false, false, false, false,"
                + " false, false, true]", flagOutcomes(player));
        Player survivor = server.join("Sam", "world");
        survivor.teleport(new Location(server.getWorld("survival"), 0, 64, 0));
        assertEquals(allThrough, flagOutcomes(survivor));
        // all-damage alone lets only the projectile hit through. Fall damage and the mob's hit
        // stay cancelled under their own flags.
        start(allowing("all-damage"));
        assertEquals("[false, false, true, false, false, false, false, false, false, false, false, false, false, false,"
                + " false, false, true]", flagOutcomes(server.join("Steve", "world")));
        // With all sixteen flags true, all seventeen events go through.
        start(allowing(FLAGS));
        assertEquals(allThrough, flagOutcomes(server.join("Steve", "world")));
    }
}
