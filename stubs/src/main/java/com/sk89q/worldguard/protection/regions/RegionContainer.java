// Stand-in for WorldGuard's RegionContainer: one RegionManager per world, over plugins/WorldGuard/worlds/<world>/regions.yml.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.world.World;
import com.sk89q.worldguard.protection.managers.RegionManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class RegionContainer {
    private final Map<World, RegionManager> managers = new HashMap<>();

    public RegionManager get(World world) {
        Plugin worldGuard = Bukkit.getPluginManager().getPlugin("WorldGuard");
        // Never null here; WorldGuard's get returns null when that world has no region data.
        return managers.computeIfAbsent(world, w -> new RegionManager(
                new File(worldGuard.getDataFolder(), "worlds/" + w.getName() + "/regions.yml"), worldGuard.getLogger()));
    }
}
