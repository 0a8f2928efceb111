/*
 * Sends welcome feedback on join: a title, an action-bar line and an optional timed boss bar, with
 * texts and timings read from the plugin config. loadSettings must run before
 * sendJoinAnnouncements. Until it runs, the enabled flags stay false and nothing is shown. Boss
 * bars are tracked per player UUID so a new bar replaces the previous one. A scheduler task hides
 * each timed bar later. All texts pass through placeholder replacement and then ampersand colour
 * parsing.
 */
package com.lanlabex.aqualobby.managers;

import com.lanlabex.aqualobby.AquaLobby;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.bossbar.BossBar;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import net.kyori.adventure.title.Title;

import org.bukkit.entity.Player;

public class AnnouncementManager {
    private final AquaLobby plugin;
    private final Map<UUID, BossBar> activeBossBars;

    private boolean joinTitleEnabled;
    private String joinTitleMain;
    private String joinTitleSubtitle;
    private int joinTitleFadeIn;
    private int joinTitleStay;
    private int joinTitleFadeOut;

    private boolean joinActionBarEnabled;
    private String joinActionBar;

    private boolean joinBossBarEnabled;
    private String joinBossBarText;
    private BossBar.Color joinBossBarColor;
    private BossBar.Overlay joinBossBarOverlay;
    private float joinBossBarProgress;
    private int joinBossBarDuration;

    public AnnouncementManager(AquaLobby plugin) {
        this.plugin = plugin;
        this.activeBossBars = new HashMap<>();
    }

    /**
     * Rereading the config overwrites every field, so calling this again applies edited settings
     * to later joins only. Titles already on screen and bars already shown keep their old values.
     */
    public void loadSettings() {
        this.joinTitleEnabled = plugin.getConfig().getBoolean("features.announcements.join-title.enabled", true);
        this.joinTitleMain = plugin.getConfig().getString("features.announcements.join-title.title", "&b&lWELCOME");
        this.joinTitleSubtitle = plugin.getConfig().getString("features.announcements.join-title.subtitle", "&7to our server!");
        this.joinTitleFadeIn = plugin.getConfig().getInt("features.announcements.join-title.fade-in", 10);
        this.joinTitleStay = plugin.getConfig().getInt("features.announcements.join-title.stay", 40);
        this.joinTitleFadeOut = plugin.getConfig().getInt("features.announcements.join-title.fade-out", 10);

        this.joinActionBarEnabled = plugin.getConfig().getBoolean("features.announcements.join-actionbar.enabled", true);
        this.joinActionBar = plugin.getConfig().getString("features.announcements.join-actionbar.message", "&eUse the &b&lCompass &eto navigate!");

        this.joinBossBarEnabled = plugin.getConfig().getBoolean("features.announcements.join-bossbar.enabled", false);
        this.joinBossBarText = plugin.getConfig().getString("features.announcements.join-bossbar.text", "&b&lAquaLobby &8| &7An Examplesoft Product");
        // The name is uppercased before the enum lookup, so "blue" and "Blue" both resolve. Any
        // name that is not an enum constant throws, and the catch falls back to BLUE; the overlay
        // below follows the same pattern with PROGRESS.
        String colorStr = plugin.getConfig().getString("features.announcements.join-bossbar.color", "BLUE");
        try {
            this.joinBossBarColor = BossBar.Color.valueOf(colorStr.toUpperCase());
        } catch (Exception e) {
            this.joinBossBarColor = BossBar.Color.BLUE;
        }
        String overlayStr = plugin.getConfig().getString("features.announcements.join-bossbar.overlay", "PROGRESS");
        try {
            this.joinBossBarOverlay = BossBar.Overlay.valueOf(overlayStr.toUpperCase());
        } catch (Exception e) {
            this.joinBossBarOverlay = BossBar.Overlay.PROGRESS;
        }
        this.joinBossBarProgress = (float) plugin.getConfig().getDouble("features.announcements.join-bossbar.progress", 1.0);
        // The duration is in ticks. With the default of 100, the bar hides after about five
        // seconds; zero or a negative value schedules no hide.
        this.joinBossBarDuration = plugin.getConfig().getInt("features.announcements.join-bossbar.duration", 100);
    }

    public void sendJoinAnnouncements(Player player) {
        if (joinTitleEnabled) {
            sendTitle(player, joinTitleMain, joinTitleSubtitle, joinTitleFadeIn, joinTitleStay, joinTitleFadeOut);
        }

        if (joinActionBarEnabled) {
            sendActionBar(player, joinActionBar);
        }

        if (joinBossBarEnabled) {
            showBossBar(player, joinBossBarText, joinBossBarColor, joinBossBarOverlay, joinBossBarProgress, joinBossBarDuration);
        }
    }

    /**
     * Placeholders are replaced before colour parsing. Ampersand codes inside a substituted value,
     * such as a player name, are therefore parsed as well. With the defaults of 10, 40 and 10
     * ticks, the title fades in over 0.5 s, stays 2 s and fades out over 0.5 s.
     */
    public void sendTitle(Player player, String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        title = replacePlaceholders(title, player);
        subtitle = replacePlaceholders(subtitle, player);

        // Timings are given in ticks; one tick is 50 ms
        Title.Times times = Title.Times.times(
            Duration.ofMillis(fadeIn * 50L),
            Duration.ofMillis(stay * 50L),
            Duration.ofMillis(fadeOut * 50L)
        );

        Title titleObj = Title.title(
            colorize(title),
            colorize(subtitle),
            times
        );

        player.showTitle(titleObj);
    }

    public void sendActionBar(Player player, String message) {
        message = replacePlaceholders(message, player);
        player.sendActionBar(colorize(message));
    }

    /**
     * Removing and hiding any tracked bar first keeps at most one tracked bar per player.
     */
    public void showBossBar(Player player, String text, BossBar.Color color, 
                            BossBar.Overlay overlay, float progress, int durationTicks) {
        BossBar existing = activeBossBars.remove(player.getUniqueId());
        if (existing != null) {
            player.hideBossBar(existing);
        }

        text = replacePlaceholders(text, player);

        BossBar bossBar = BossBar.bossBar(
            colorize(text),
            progress,
            color,
            overlay
        );

        player.showBossBar(bossBar);
        activeBossBars.put(player.getUniqueId(), bossBar);

        // The delayed hide targets this exact bar; the map entry is dropped only if it is still this bar.
        if (durationTicks > 0) {
            // Example: a bar shown at tick 0 with 100 ticks, then a second bar shown at tick 50.
            // At tick 100 the first task hides the already-hidden first bar and leaves the second
            // bar's map entry in place.
            plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
                player.hideBossBar(bossBar);
                activeBossBars.remove(player.getUniqueId(), bossBar);
            }, durationTicks);
        }
    }

    /**
     * Only the map entry is dropped; the bar is not hidden here. A pending hide task still runs
     * later with the captured player and bar.
     */
    public void cleanupPlayer(UUID playerId) {
        activeBossBars.remove(playerId);
    }

    /**
     * Online and max counts are read at call time. A null text throws NullPointerException from
     * replace.
     */
    private String replacePlaceholders(String text, Player player) {
        return text.replace("%player%", player.getName())
                   .replace("%online%", String.valueOf(plugin.getServer().getOnlinePlayers().size()))
                   .replace("%max%", String.valueOf(plugin.getServer().getMaxPlayers()));
    }

    /**
     * Ampersand-prefixed legacy formatting codes in the text become component styling; any other
     * text is kept as plain content.
     */
    private Component colorize(String text) {
        return LegacyComponentSerializer.legacyAmpersand().deserialize(text);
    }
}
