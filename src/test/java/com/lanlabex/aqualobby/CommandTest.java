/*
 * Tests /aqualobby against a running server. The tests cover a reload that picks up an edited
 * config.yml, the reload permission, and the spawn argument against a bare command.
 */
package com.lanlabex.aqualobby;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class CommandTest extends LobbyTest {
    @Test
    void reloadAppliesTheEditedConfigWithoutARestart() throws Exception {
        start();
        Player player = server.join("Steve", "world");
        File file = new File(folder, "plugins/AquaLobby/config.yml");
        // The file is edited on disk after start, so the new texts can only come through a reload.
        writeConfig(Files.readString(file.toPath()).replace("You are in", "Welcome to")
                .replace("Configuration reloaded successfully!", "Lobby reloaded"));

        server.dispatchCommand(server.getConsoleSender(), "aqualobby reload");
        // The console holds the reload permission, so its first message is the success text with
        // the edited wording.
        assertTrue(text(server.getConsoleSender().getMessages().get(0)).endsWith("Lobby reloaded"));
        // The item in slot 4 sends the "You are in" line, so its changed start shows the reload
        // reached item messages too.
        plugin.getHotbarManager().handleInteraction(player, 4, true);
        assertTrue(text(player.getMessages().get(0)).startsWith("&7Welcome to &bworld"));
    }

    @Test
    void onlyOperatorsMayReload() throws Exception {
        start();
        Player player = server.join("Steve", "world");
        player.performCommand("aqualobby reload");
        // A fresh player lacks aqualobby.reload; after setOp the same command succeeds, and its
        // reply is the second message.
        assertTrue(text(player.getMessages().get(0)).endsWith("You don't have permission to do this!"));
        player.setOp(true);
        player.performCommand("aqualobby reload");
        assertTrue(text(player.getMessages().get(1)).endsWith("Configuration reloaded successfully!"));
    }

    @Test
    void spawnTeleportsToTheGlobalSpawnAndOtherArgumentsGetTheUsage() throws Exception {
        start();
        Player player = server.join("Steve", "world");
        player.teleport(new Location(server.getWorld("minigames"), 5, 80, 5));
        player.performCommand("aqualobby spawn");
        assertEquals(world, player.getWorld());
        // 65.0 is the Y of the configured global spawn in "world", the same height JoinTest
        // expects on join.
        assertEquals(65.0, player.getLocation().getY());
        player.performCommand("aqualobby");
        assertEquals("/aqualobby reload|spawn", text(player.getMessages().get(0)));
    }
}
