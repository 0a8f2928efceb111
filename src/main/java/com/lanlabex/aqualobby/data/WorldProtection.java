/*
 * Immutable bundle of twenty-four boolean world-protection switches plus two command-name sets.
 * Values come in only through the positional constructor, and createDefault gives one fixed
 * preset. Apart from the two sets, nothing changes after construction.
 */
package com.lanlabex.aqualobby.data;

import java.util.HashSet;
import java.util.Set;

public class WorldProtection {
    private final boolean enabled;
    private final boolean blockBreak;
    private final boolean blockPlace;
    private final boolean blockInteract;
    private final boolean mobSpawning;
    private final boolean mobDamage;
    private final boolean pvp;
    private final boolean itemDrop;
    private final boolean itemPickup;
    private final boolean hunger;
    private final boolean fallDamage;
    private final boolean allDamage;
    private final boolean weatherChange;
    private final boolean explosions;
    private final boolean fireSpread;
    private final boolean leafDecay;
    private final boolean iceForm;
    private final boolean snowForm;
    private final boolean cropTrample;
    private final boolean armorStandManipulate;
    private final boolean vehiclePlace;
    private final boolean vehicleDestroy;
    private final boolean hangingBreak;
    private final boolean hangingPlace;
    /**
     * The allowed and blocked sets are stored by reference. Code holding the original set, or the
     * one returned by a getter, can change them after construction.
     */
    private final Set<String> allowedCommands;
    private final Set<String> blockedCommands;

    /**
     * All twenty-four booleans are positional and share one type, so a swapped argument still
     * compiles. Callers must follow the exact field order: enabled, the three block flags, the mob
     * flags, pvp, the item flags, hunger, the damage flags, and so on down to hangingPlace.
     */
    public WorldProtection(boolean enabled, boolean blockBreak, boolean blockPlace, boolean blockInteract,
            boolean mobSpawning, boolean mobDamage, boolean pvp, boolean itemDrop, boolean itemPickup,
            boolean hunger, boolean fallDamage, boolean allDamage, boolean weatherChange, boolean explosions,
            boolean fireSpread, boolean leafDecay, boolean iceForm, boolean snowForm, boolean cropTrample,
            boolean armorStandManipulate, boolean vehiclePlace, boolean vehicleDestroy, boolean hangingBreak,
            boolean hangingPlace, Set<String> allowedCommands, Set<String> blockedCommands) {
        this.enabled = enabled;
        this.blockBreak = blockBreak;
        this.blockPlace = blockPlace;
        this.blockInteract = blockInteract;
        this.mobSpawning = mobSpawning;
        this.mobDamage = mobDamage;
        this.pvp = pvp;
        this.itemDrop = itemDrop;
        this.itemPickup = itemPickup;
        this.hunger = hunger;
        this.fallDamage = fallDamage;
        this.allDamage = allDamage;
        this.weatherChange = weatherChange;
        this.explosions = explosions;
        this.fireSpread = fireSpread;
        this.leafDecay = leafDecay;
        this.iceForm = iceForm;
        this.snowForm = snowForm;
        this.cropTrample = cropTrample;
        this.armorStandManipulate = armorStandManipulate;
        this.vehiclePlace = vehiclePlace;
        this.vehicleDestroy = vehicleDestroy;
        this.hangingBreak = hangingBreak;
        this.hangingPlace = hangingPlace;
        this.allowedCommands = allowedCommands;
        this.blockedCommands = blockedCommands;
    }

    /**
     * The preset is written in rows of four that follow the constructor order. Tracing it gives:
     * row one sets enabled=true, blockBreak=false, blockPlace=false and blockInteract=true. The
     * other five rows, from mobSpawning through hangingPlace, are all false. Each call builds two
     * new empty HashSets, so defaults never share command sets.
     */
    public static WorldProtection createDefault() {
        return new WorldProtection(
            true, false, false, true,
            false, false, false, false,
            false, false, false, false,
            false, false, false, false,
            false, false, false, false,
            false, false, false, false,
            new HashSet<>(), new HashSet<>()
        );
    }

    public boolean isEnabled() { return enabled; }
    public boolean isBlockBreak() { return blockBreak; }
    public boolean isBlockPlace() { return blockPlace; }
    public boolean isBlockInteract() { return blockInteract; }
    public boolean isMobSpawning() { return mobSpawning; }
    public boolean isMobDamage() { return mobDamage; }
    public boolean isPvp() { return pvp; }
    public boolean isItemDrop() { return itemDrop; }
    public boolean isItemPickup() { return itemPickup; }
    public boolean isHunger() { return hunger; }
    public boolean isFallDamage() { return fallDamage; }
    public boolean isAllDamage() { return allDamage; }
    public boolean isWeatherChange() { return weatherChange; }
    public boolean isExplosions() { return explosions; }
    public boolean isFireSpread() { return fireSpread; }
    public boolean isLeafDecay() { return leafDecay; }
    public boolean isIceForm() { return iceForm; }
    public boolean isSnowForm() { return snowForm; }
    public boolean isCropTrample() { return cropTrample; }
    public boolean isArmorStandManipulate() { return armorStandManipulate; }
    public boolean isVehiclePlace() { return vehiclePlace; }
    public boolean isVehicleDestroy() { return vehicleDestroy; }
    public boolean isHangingBreak() { return hangingBreak; }
    public boolean isHangingPlace() { return hangingPlace; }
    /**
     * Both getters hand back the stored sets themselves, not copies. For a createDefault instance
     * these are mutable HashSets that callers can fill in place.
     */
    public Set<String> getAllowedCommands() { return allowedCommands; }
    public Set<String> getBlockedCommands() { return blockedCommands; }
}
