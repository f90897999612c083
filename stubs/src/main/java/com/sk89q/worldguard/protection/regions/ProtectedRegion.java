// Stand-in for WorldGuard's ProtectedRegion: an id, a box and flags.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldguard.protection.flags.Flag;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ProtectedRegion {
    private final String id;
    private final BlockVector3 min;
    private final BlockVector3 max;
    private final Map<Flag<?>, Object> flags = new LinkedHashMap<>();

    ProtectedRegion(String id, BlockVector3 min, BlockVector3 max) {
        this.id = id;
        this.min = min;
        this.max = max;
    }

    public String getId() { return id; }
    public BlockVector3 getMinimumPoint() { return min; }
    public BlockVector3 getMaximumPoint() { return max; }
    public Map<Flag<?>, Object> getFlags() { return flags; }
    /**
     * A null value is stored as an entry here, while WorldGuard's setFlag removes the flag on
     * null.
     */
    public <T extends Flag<V>, V> void setFlag(T flag, V val) { flags.put(flag, val); }

    public boolean contains(BlockVector3 pt) {
        return pt.x() >= min.x() && pt.x() <= max.x() && pt.y() >= min.y() && pt.y() <= max.y()
                && pt.z() >= min.z() && pt.z() <= max.z();
    }
}
