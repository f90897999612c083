// Stand-in for WorldGuard's RegionManager: the regions of one world, loaded from its regions.yml.
package com.sk89q.worldguard.protection.managers;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.File;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import org.bukkit.configuration.file.YamlConfiguration;

public class RegionManager {
    private final Map<String, ProtectedRegion> regions = new LinkedHashMap<>();
    private final Logger logger;

    public RegionManager(File file, Logger logger) {
        this.logger = logger;
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
        if (yaml.isConfigurationSection("regions")) {
            for (String id : yaml.getConfigurationSection("regions").getKeys(false)) {
                // Only the id and the min and max corners are read, so no flags are restored at
                // load, unlike WorldGuard, which restores saved flags with each region.
                regions.put(id, new ProtectedCuboidRegion(id, point(yaml, "regions." + id + ".min"),
                        point(yaml, "regions." + id + ".max")));
            }
        }
    }

    private static BlockVector3 point(YamlConfiguration yaml, String path) {
        return BlockVector3.at(yaml.getInt(path + ".x", 0), yaml.getInt(path + ".y", 0), yaml.getInt(path + ".z", 0));
    }

    public void addRegion(ProtectedRegion region) {
        regions.put(region.getId(), region);
        // Adding or removing a region prints it to the log here, which WorldGuard's RegionManager
        // does not do.
        log("added", region);
    }

    public ProtectedRegion getRegion(String id) { return regions.get(id); }

    public Set<ProtectedRegion> removeRegion(String id) {
        ProtectedRegion region = regions.remove(id);
        if (region == null) {
            return Set.of();
        }
        log("removed", region);
        return Set.of(region);
    }

    public ApplicableRegionSet getApplicableRegions(BlockVector3 position) {
        Set<ProtectedRegion> applicable = new HashSet<>();
        for (ProtectedRegion region : regions.values()) {
            if (region.contains(position)) {
                applicable.add(region);
            }
        }
        return () -> applicable;
    }

    private void log(String what, ProtectedRegion region) {
        logger.info(what + " " + region.getId() + " " + region.getMinimumPoint() + " " + region.getMaximumPoint()
                + " " + region.getFlags());
    }
}
