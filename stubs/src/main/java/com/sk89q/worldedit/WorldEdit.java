// Stand-in for WorldEdit's entry point.
package com.sk89q.worldedit;

import com.sk89q.worldedit.world.World;

public final class WorldEdit {
    private static final WorldEdit INSTANCE = new WorldEdit();

    public static WorldEdit getInstance() { return INSTANCE; }
    /**
     * The session made here flushes nothing on close, unlike WorldEdit's, whose close flushes
     * queued changes.
     */
    public EditSession newEditSession(World world) { return new EditSession(world); }
}
