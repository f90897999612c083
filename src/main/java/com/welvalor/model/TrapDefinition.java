/*
 * Holds one trap's settings as parsed by the loader: item appearance, schematic name, region size
 * per axis, timing values, blocked regions, flag name/value pairs, whether the item is consumed,
 * and the activate and expire sound settings. Fields are public and final, so references cannot be
 * reassigned after construction. The lists and map are stored without copying, so changes made
 * through the caller's references would show here.
 */
package com.welvalor.model;

import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.Sound;

/**
 * Value object describing a single trap loaded from a YAML file.
 */
public class TrapDefinition {
    public final String id;
    public final String name;
    public final String itemName;
    public final String schematic;
    public final Material material;
    public final int amount;
    /**
     * Region extent per axis, read from region.x, region.y and region.z, each defaulting to 5 in
     * the loader.
     */
    public final int x;
    public final int y;
    public final int z;
    /**
     * Plain integers whose unit is set by the code that reads them; loader defaults are 30 and 60.
     */
    public final int duration;
    public final int cooldown;
    public final List<String> lore;
    public final List<String> blockedRegions;
    /**
     * Insertion-ordered when built by the loader, with values kept as strings.
     */
    public final Map<String, String> flags;
    /**
     * Already resolved against the general default, so readers need not check the main config.
     */
    public final boolean consumeItem;

    // Per-trap sounds loaded from the trap's YAML file.
    public final boolean activateSoundEnabled;
    /**
     * Never null when built by the loader, since bad names fall back to a fixed sound.
     */
    public final Sound activateSound;
    public final float activateVolume;
    public final float activatePitch;

    public final boolean expireSoundEnabled;
    public final Sound expireSound;
    public final float expireVolume;
    public final float expirePitch;

    /**
     * Arguments are positional and many share a type, so swapping two ints such as z and duration
     * at a call site still compiles but silently misassigns values.
     */
    public TrapDefinition(String id, String name, String itemName, String schematic, Material material, int amount,
                          int x, int y, int z, int duration, int cooldown, List<String> lore, List<String> blockedRegions,
                          Map<String, String> flags, boolean consumeItem,
                          boolean activateSoundEnabled, Sound activateSound,
                          float activateVolume, float activatePitch,
                          boolean expireSoundEnabled, Sound expireSound,
                          float expireVolume, float expirePitch) {
        this.id = id;
        this.name = name;
        this.itemName = itemName;
        this.schematic = schematic;
        this.material = material;
        this.amount = amount;
        this.x = x;
        this.y = y;
        this.z = z;
        this.duration = duration;
        this.cooldown = cooldown;
        this.lore = lore;
        this.blockedRegions = blockedRegions;
        this.flags = flags;
        this.consumeItem = consumeItem;

        this.activateSoundEnabled = activateSoundEnabled;
        this.activateSound = activateSound;
        this.activateVolume = activateVolume;
        this.activatePitch = activatePitch;

        this.expireSoundEnabled = expireSoundEnabled;
        this.expireSound = expireSound;
        this.expireVolume = expireVolume;
        this.expirePitch = expirePitch;
    }
}
