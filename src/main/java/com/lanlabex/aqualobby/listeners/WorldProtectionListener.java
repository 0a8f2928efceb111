/*
 * Enforces the lobby's protection settings by cancelling server events. Block, interaction,
 * mob-spawn, PvP, drop, pickup and command events ask a WorldProtectionManager method directly.
 * The rest go through cancelUnless with one WorldProtection flag. A handler only ever sets an
 * event to cancelled and never clears it, so a cancellation made by another listener stays in
 * place.
 */
package com.lanlabex.aqualobby.listeners;

import com.lanlabex.aqualobby.AquaLobby;
import com.lanlabex.aqualobby.data.WorldProtection;
import com.lanlabex.aqualobby.managers.ConfigManager;
import com.lanlabex.aqualobby.managers.WorldProtectionManager;

import java.util.function.Predicate;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockFormEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.LeavesDecayEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.hanging.HangingBreakByEntityEvent;
import org.bukkit.event.hanging.HangingBreakEvent;
import org.bukkit.event.hanging.HangingPlaceEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.vehicle.VehicleCreateEvent;
import org.bukkit.event.vehicle.VehicleDestroyEvent;
import org.bukkit.event.weather.WeatherChangeEvent;

/**
 * Cancels what the world's protection rules do not allow.
 */
public class WorldProtectionListener implements Listener {
    private final AquaLobby plugin;

    public WorldProtectionListener(AquaLobby plugin) {
        this.plugin = plugin;
    }

    /**
     * The manager is looked up on every call, so handlers always use the instance the plugin
     * currently holds.
     */
    private WorldProtectionManager protection() {
        return plugin.getWorldProtectionManager();
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        if (!protection().canBreakBlock(event.getPlayer(), event.getBlock().getLocation())) event.setCancelled(true);
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        if (!protection().canPlaceBlock(event.getPlayer(), event.getBlock().getLocation())) event.setCancelled(true);
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        // Clicks in the air carry no block and are skipped. A step on farmland does carry one, so
        // it is checked here as well as by onCropTrample.
        if (event.getClickedBlock() != null
                && !protection().canInteractBlock(event.getPlayer(), event.getClickedBlock().getLocation())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onCreatureSpawn(CreatureSpawnEvent event) {
        if (!protection().canMobSpawn(event.getLocation())) event.setCancelled(true);
    }

    @EventHandler
    public void onPvP(EntityDamageByEntityEvent event) {
        // Only a player hitting another player counts; a mob's attack is left to the mob-damage
        // flag in onDamage.
        if (event.getDamager() instanceof Player attacker && event.getEntity() instanceof Player
                && !protection().canPvP(attacker)) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onItemDrop(PlayerDropItemEvent event) {
        if (!protection().canDropItem(event.getPlayer())) event.setCancelled(true);
    }

    @EventHandler
    public void onItemPickup(EntityPickupItemEvent event) {
        if (event.getEntity() instanceof Player player && !protection().canPickupItem(player)) event.setCancelled(true);
    }

    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent event) {
        // A permitted command passes through untouched; a refused one is stopped before it runs
        // and the player gets the no-permission text.
        if (protection().canUseCommand(event.getPlayer(), event.getMessage())) return;
        event.setCancelled(true);
        ConfigManager config = plugin.getConfigManager();
        event.getPlayer().sendMessage(config.colorizeComponent(config.getPrefix() + config.getNoPermissionMessage()));
    }

    /**
     * Cancels the event in a protected world whose flag is false, unless the player who does or
     * takes it (null for the world's own events) has aqualobby.protection.bypass.
     */
    private void cancelUnless(Predicate<WorldProtection> flag, Cancellable event, World world, Entity actor) {
        // isProtected is tested first, so getProtection is only asked for a protected world. A
        // null actor fails the instanceof test, so world-caused events never get the bypass.
        if (protection().isProtected(world.getName()) && !flag.test(protection().getProtection(world))
                && !(actor instanceof Player player && player.hasPermission("aqualobby.protection.bypass"))) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onHunger(FoodLevelChangeEvent event) {
        if (event.getEntity() instanceof Player player) cancelUnless(WorldProtection::isHunger, event, player.getWorld(), player);
    }

    @EventHandler
    public void onDamage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        // The three checks run in turn and any one may cancel. For example, fall damage with
        // all-damage allowed but fall damage off is cancelled by the second check.
        cancelUnless(WorldProtection::isAllDamage, event, player.getWorld(), player);
        if (event.getCause() == EntityDamageEvent.DamageCause.FALL) {
            cancelUnless(WorldProtection::isFallDamage, event, player.getWorld(), player);
        }
        // Any damager that is not a player counts as a mob here, including a projectile fired by a
        // player, because the damager is then the projectile itself.
        if (event instanceof EntityDamageByEntityEvent byEntity && !(byEntity.getDamager() instanceof Player)) {
            cancelUnless(WorldProtection::isMobDamage, event, player.getWorld(), player);
        }
    }

    @EventHandler
    public void onWeatherChange(WeatherChangeEvent event) {
        cancelUnless(WorldProtection::isWeatherChange, event, event.getWorld(), null);
    }

    @EventHandler
    public void onExplode(EntityExplodeEvent event) {
        // The exploding entity's world decides the rule; no actor is passed, so no player can
        // bypass it.
        cancelUnless(WorldProtection::isExplosions, event, event.getEntity().getWorld(), null);
    }

    @EventHandler
    public void onIgnite(BlockIgniteEvent event) {
        // Only fire spreading from block to block is governed; flint and steel or lava ignition
        // pass unchecked.
        if (event.getCause() == BlockIgniteEvent.IgniteCause.SPREAD) {
            cancelUnless(WorldProtection::isFireSpread, event, event.getBlock().getWorld(), null);
        }
    }

    @EventHandler
    public void onLeavesDecay(LeavesDecayEvent event) {
        cancelUnless(WorldProtection::isLeafDecay, event, event.getBlock().getWorld(), null);
    }

    @EventHandler
    public void onBlockForm(BlockFormEvent event) {
        Material type = event.getNewState().getType();
        // Only new ICE and SNOW states are checked; any other formed block goes ahead.
        if (type == Material.ICE) cancelUnless(WorldProtection::isIceForm, event, event.getBlock().getWorld(), null);
        if (type == Material.SNOW) cancelUnless(WorldProtection::isSnowForm, event, event.getBlock().getWorld(), null);
    }

    @EventHandler
    public void onCropTrample(PlayerInteractEvent event) {
        // PHYSICAL on FARMLAND is a step that would trample the crop.
        if (event.getAction() == Action.PHYSICAL && event.getClickedBlock() != null
                && event.getClickedBlock().getType() == Material.FARMLAND) {
            cancelUnless(WorldProtection::isCropTrample, event, event.getPlayer().getWorld(), event.getPlayer());
        }
    }

    @EventHandler
    public void onArmorStandManipulate(PlayerArmorStandManipulateEvent event) {
        cancelUnless(WorldProtection::isArmorStandManipulate, event, event.getPlayer().getWorld(), event.getPlayer());
    }

    @EventHandler
    public void onVehiclePlace(VehicleCreateEvent event) {
        cancelUnless(WorldProtection::isVehiclePlace, event, event.getVehicle().getWorld(), null);
    }

    @EventHandler
    public void onVehicleDestroy(VehicleDestroyEvent event) {
        // getAttacker is null when no entity destroyed the vehicle, and then no bypass applies.
        cancelUnless(WorldProtection::isVehicleDestroy, event, event.getVehicle().getWorld(), event.getAttacker());
    }

    @EventHandler
    public void onHangingBreak(HangingBreakEvent event) {
        // Breaks with no entity remover, such as physics or an explosion, pass null and so never
        // bypass.
        Entity remover = event instanceof HangingBreakByEntityEvent byEntity ? byEntity.getRemover() : null;
        cancelUnless(WorldProtection::isHangingBreak, event, event.getEntity().getWorld(), remover);
    }

    @EventHandler
    public void onHangingPlace(HangingPlaceEvent event) {
        cancelUnless(WorldProtection::isHangingPlace, event, event.getEntity().getWorld(), event.getPlayer());
    }
}
