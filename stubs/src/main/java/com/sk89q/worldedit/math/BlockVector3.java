// Stand-in for WorldEdit's BlockVector3.
package com.sk89q.worldedit.math;

public record BlockVector3(int x, int y, int z) {
    public static BlockVector3 at(int x, int y, int z) { return new BlockVector3(x, y, z); }
    public int getBlockX() { return x; }
    public int getBlockY() { return y; }
    public int getBlockZ() { return z; }
    public BlockVector3 add(int x, int y, int z) { return at(this.x + x, this.y + y, this.z + z); }
    public BlockVector3 getMinimum(BlockVector3 v) { return at(Math.min(x, v.x), Math.min(y, v.y), Math.min(z, v.z)); }
    public BlockVector3 getMaximum(BlockVector3 v) { return at(Math.max(x, v.x), Math.max(y, v.y), Math.max(z, v.z)); }
    public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
