/*
 * Starts the plug-in once and checks what it wrote and loaded: the saved config, one menu, two
 * worlds with their own settings, three default items and two log lines with their counts.
 */
package com.lanlabex.aqualobby;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Set;

import org.junit.jupiter.api.Test;

class StartTest extends LobbyTest {
    @Test
    void savesTheConfigAndLoadsItsMenusWorldsAndPads() throws Exception {
        start();
        // The path follows the stub Server, which gives each plug-in the folder plugins/ plus its
        // name.
        assertTrue(new File(folder, "plugins/AquaLobby/config.yml").isFile());
        assertEquals(Set.of("selector"), plugin.getConfigManager().getMenuConfigs().keySet());
        assertEquals(Set.of("minigames", "survival"), plugin.getConfigManager().getWorldConfigs().keySet());
        assertEquals(3, plugin.getConfigManager().getDefaultConfig().getItems().size());
        assertTrue(logs.contains("Loaded 1 specific launch pads"));
        assertTrue(logs.contains("Loaded protection settings for 1 worlds"));
    }
}
