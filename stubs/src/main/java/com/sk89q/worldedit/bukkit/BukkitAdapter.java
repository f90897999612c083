// Stand-in for WorldEdit's BukkitAdapter: wraps a Bukkit world as a WorldEdit world and back.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.world.World;

public final class BukkitAdapter {
    public static World adapt(org.bukkit.World world) { return new BukkitWorld(world); }
    public static org.bukkit.World adapt(World world) { return ((BukkitWorld) world).world(); }

    private record BukkitWorld(org.bukkit.World world) implements World {
        public String getName() { return world.getName(); }
    }
}
