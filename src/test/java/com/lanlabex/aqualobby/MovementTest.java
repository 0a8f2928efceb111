/*
 * Drives the double jump and the launch pads by firing flight-toggle and move events at a joined
 * player, then reading back the velocity, sounds and particles. Each test calls start() for a
 * fresh server. The helpers zero the velocity before each event, so any velocity other than zero
 * comes from that one event. Scheduler ticks stand in for the time that cooldowns wait out.
 */
package com.lanlabex.aqualobby;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

class MovementTest extends LobbyTest {
    static String velocity(Player player) {
        Vector v = player.getVelocity();
        // Adding 0 turns a negative zero into 0.0, so a component that cancels out prints as 0.0
        // rather than -0.0. Locale.ROOT keeps the decimal point a dot.
        return String.format(Locale.ROOT, "%.1f %.1f %.1f", v.getX() + 0, v.getY() + 0, v.getZ() + 0);
    }

    static boolean toggle(Player player) {
        player.setVelocity(new Vector(0, 0, 0));
        // True where the toggle went through. False means the plug-in cancelled it, which happens
        // both for a launch and for a repeated jump in the air.
        return new PlayerToggleFlightEvent(player, true).callEvent();
    }

    static void step(Player player, double x, double z) {
        player.setVelocity(new Vector(0, 0, 0));
        // The move ends at y 64 over x and z, so a pad placed at y 63 lies right under the
        // destination.
        new PlayerMoveEvent(player, player.getLocation(), new Location(player.getWorld(), x, 64, z)).callEvent();
    }

    @Test
    void doubleJumpLaunchesWhereThePlayerLooksUntilTheyLand() throws Exception {
        start();
        Player player = server.join("Steve", "world");
        // Yaw -90 faces +x in the stub's getDirection (x = -sin(-90°) = 1), which is why the
        // launch below has all its horizontal speed on x.
        player.teleport(new Location(world, 0, 64, 0, -90, 0));
        assertFalse(toggle(player));
        assertEquals("1.5 0.8 0.0", velocity(player));
        assertFalse(player.getAllowFlight());
        assertEquals(List.of(Sound.ENTITY_BAT_TAKEOFF), player.getSounds());
        assertEquals(List.of(Particle.CLOUD), world.getParticles());

        // A second toggle before landing is cancelled too, but it gives no launch.
        assertFalse(toggle(player));
        assertEquals("0.0 0.0 0.0", velocity(player));
        // Five ticks after a move, flight is allowed again, and after twenty ticks in all the jump
        // works once more.
        step(player, 0, 0);
        server.getScheduler().tick(5);
        assertTrue(player.getAllowFlight());
        server.getScheduler().tick(15);
        toggle(player);
        assertEquals("1.5 0.8 0.0", velocity(player));
    }

    @Test
    void noDoubleJumpWithoutPermissionOrInAnUnlistedWorld() throws Exception {
        start();
        Player player = server.join("Steve", "world");
        player.teleport(new Location(server.getWorld("minigames"), 0, 64, 0));
        // In the unlisted minigames world the toggle is left to go through.
        assertTrue(toggle(player));
        player.setPermission("aqualobby.doublejump", false);
        player.teleport(new Location(world, 0, 64, 0));
        // Back in the listed world, a permission set to false has the same effect, and no velocity
        // is given.
        assertTrue(toggle(player));
        assertEquals("0.0 0.0 0.0", velocity(player));
    }

    @Test
    void aDefaultMaterialPadLaunchesUpOncePerCooldown() throws Exception {
        start();
        Player player = server.join("Steve", "world");
        world.getBlockAt(10, 63, 10).setType(Material.SLIME_BLOCK);
        // The stub floors x and z of 10.5 to block 10, 63, 10, the slime block under the player.
        step(player, 10.5, 10.5);
        assertEquals("0.0 2.3 0.0", velocity(player));
        assertTrue(player.getSounds().contains(Sound.ENTITY_FIREWORK_ROCKET_LAUNCH));
        assertTrue(world.getParticles().contains(Particle.FIREWORK));
        // Stepping again at once gives nothing, but ten ticks later the pad launches again, so its
        // cooldown is ten ticks or less.
        step(player, 10.5, 10.5);
        assertEquals("0.0 0.0 0.0", velocity(player));
        server.getScheduler().tick(10);
        step(player, 10.5, 10.5);
        assertEquals("0.0 2.3 0.0", velocity(player));
    }

    @Test
    void aConfiguredPadLaunchesInItsDirection() throws Exception {
        // FORWARD matches SOUTH because a joined player has yaw 0, which faces +z. SIDEWAYS gets
        // the same straight-up launch as UP.
        Map<String, String> expected = Map.of("UP", "0.0 2.7 0.0", "FORWARD", "0.0 1.2 3.0", "NORTH", "0.0 1.2 -3.0",
                "SOUTH", "0.0 1.2 3.0", "EAST", "3.0 1.2 0.0", "WEST", "-3.0 1.2 0.0", "SIDEWAYS", "0.0 2.7 0.0");
        for (Map.Entry<String, String> direction : expected.entrySet()) {
            // A fresh server for each direction, with the pad's configured direction replaced.
            start("direction: FORWARD", "direction: " + direction.getKey());
            Player player = server.join("Steve", "world");
            step(player, 0.5, 5.5);
            assertEquals(direction.getValue(), velocity(player), direction.getKey());
        }
    }
}
