/* Stand-in of the Paper API, not the server: only what AquaLobby, its example and its tests use. */
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.bossbar.BossBar;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.title.Title;
import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

/** A joined player; what the plug-in gives, shows and sends it is kept for reading back. */
public class Player extends HumanEntity implements CommandSender, OfflinePlayer {
    private final String name;
    private final UUID uniqueId;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Map<String, Boolean> permissions = new HashMap<>();
    private boolean op, allowFlight, flying, onGround = true;
    private GameMode gameMode = GameMode.SURVIVAL;
    private Vector velocity = new Vector(0, 0, 0);
    private Inventory openInventory;
    private int foodLevel = 20;
    private float saturation = 5;
    private final List<Component> messages = new ArrayList<>();
    private final List<Component> actionBars = new ArrayList<>();
    private final List<Title> titles = new ArrayList<>();
    private final Set<BossBar> bossBars = new LinkedHashSet<>();
    private final List<Sound> sounds = new ArrayList<>();
    private final List<byte[]> pluginMessages = new ArrayList<>();

    public Player(String name, Location location) {
        super(location);
        this.name = name;
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getName() { return name; }

    @Override
    public UUID getUniqueId() { return uniqueId; }

    public boolean isOnline() { return Bukkit.getOnlinePlayers().contains(this); }

    /** A permission set on the player wins; else the plugin.yml default for it, given op status. */
    @Override
    public boolean hasPermission(String permission) {
        Boolean set = permissions.get(permission);
        return set != null ? set : Bukkit.getServer().hasDefaultPermission(permission, op);
    }

    public void setPermission(String permission, boolean value) { permissions.put(permission, value); }
    public void setOp(boolean op) { this.op = op; }

    public PlayerInventory getInventory() { return inventory; }
    public GameMode getGameMode() { return gameMode; }
    public void setGameMode(GameMode gameMode) { this.gameMode = gameMode; }
    public boolean getAllowFlight() { return allowFlight; }
    /**
     * setAllowFlight(false) leaves flying as it was, and setFlying(true) is taken even without
     * allowFlight, unlike Paper, which stops flight in the first case and throws
     * IllegalArgumentException in the second.
     */
    public void setAllowFlight(boolean allowFlight) { this.allowFlight = allowFlight; }
    public boolean isFlying() { return flying; }
    public void setFlying(boolean flying) { this.flying = flying; }
    public boolean isOnGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public Vector getVelocity() { return velocity; }
    public void setVelocity(Vector velocity) { this.velocity = velocity; }
    public int getFoodLevel() { return foodLevel; }
    public void setFoodLevel(int foodLevel) { this.foodLevel = foodLevel; }
    public float getSaturation() { return saturation; }
    public void setSaturation(float saturation) { this.saturation = saturation; }

    /** Moving to another world fires PlayerChangedWorldEvent, as the server does. */
    public boolean teleport(Location to) {
        World from = getWorld();
        // No PlayerTeleportEvent is fired here, so nothing can cancel the move and the result is
        // true, unlike Paper, where a cancelled teleport returns false.
        location = to;
        if (from != to.getWorld()) new PlayerChangedWorldEvent(this, from).callEvent();
        return true;
    }

    public boolean performCommand(String command) {
        return Bukkit.dispatchCommand(this, command);
    }

    /**
     * Null when nothing is open here, while Paper's getOpenInventory gives an InventoryView, the
     * player's own when no other inventory is open.
     */
    public Inventory getOpenInventory() { return openInventory; }

    /** An inventory still open is closed first, with its InventoryCloseEvent. */
    public void openInventory(Inventory inventory) {
        closeInventory();
        openInventory = inventory;
    }

    public void closeInventory() {
        Inventory closed = openInventory;
        openInventory = null;
        if (closed != null) new InventoryCloseEvent(this, closed).callEvent();
    }

    /**
     * Location, volume and pitch are ignored: only the sound is recorded and nothing is played.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) { sounds.add(sound); }

    /** Refuses a channel that the plug-in did not register, as the server's messenger does. */
    public void sendPluginMessage(JavaPlugin plugin, String channel, byte[] message) {
        if (!Bukkit.getServer().getMessenger().isOutgoingChannelRegistered(plugin, channel)) {
            throw new IllegalArgumentException("Channel " + channel + " is not registered by the plug-in");
        }
        pluginMessages.add(message);
    }

    @Override
    public void sendMessage(Component message) { messages.add(message); }

    @Override
    public void sendActionBar(Component message) { actionBars.add(message); }

    @Override
    public void showTitle(Title title) { titles.add(title); }

    @Override
    public void showBossBar(BossBar bar) { bossBars.add(bar); }

    @Override
    public void hideBossBar(BossBar bar) { bossBars.remove(bar); }

    public List<Component> getMessages() { return messages; }
    public List<Component> getActionBars() { return actionBars; }
    public List<Title> getTitles() { return titles; }
    /** The boss bars on screen now. */
    public Set<BossBar> getBossBars() { return bossBars; }
    public List<Sound> getSounds() { return sounds; }
    /** The plug-in messages sent, on whichever registered channel. */
    public List<byte[]> getPluginMessages() { return pluginMessages; }
}
