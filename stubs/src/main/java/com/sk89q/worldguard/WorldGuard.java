// Stand-in for WorldGuard's entry point: a few standard flags of each type and one region container.
package com.sk89q.worldguard;

import com.sk89q.worldguard.internal.platform.WorldGuardPlatform;
import com.sk89q.worldguard.protection.flags.DoubleFlag;
import com.sk89q.worldguard.protection.flags.Flag;
import com.sk89q.worldguard.protection.flags.IntegerFlag;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.flags.StringFlag;
import com.sk89q.worldguard.protection.flags.registry.FlagRegistry;
import com.sk89q.worldguard.protection.regions.RegionContainer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WorldGuard {
    private static final WorldGuard INSTANCE = new WorldGuard();

    private final Map<String, Flag<?>> flags = new HashMap<>();
    private final RegionContainer regionContainer = new RegionContainer() {};

    private WorldGuard() {
        // Only these few of WorldGuard's standard flags are registered here, so any other standard
        // flag name gives null from the registry, though WorldGuard knows it.
        for (String name : List.of("pvp", "build", "block-break", "block-place", "entry", "mob-spawning")) {
            flags.put(name, new StateFlag(name));
        }
        flags.put("greeting", new StringFlag("greeting"));
        flags.put("farewell", new StringFlag("farewell"));
        flags.put("heal-amount", new IntegerFlag("heal-amount"));
        flags.put("heal-max-health", new DoubleFlag("heal-max-health"));
    }

    public static WorldGuard getInstance() { return INSTANCE; }
    public WorldGuardPlatform getPlatform() { return () -> regionContainer; }
    public FlagRegistry getFlagRegistry() { return flags::get; }
}
