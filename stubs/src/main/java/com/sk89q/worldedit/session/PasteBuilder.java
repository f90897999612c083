// Stand-in for WorldEdit's PasteBuilder: writes the clipboard's blocks into the edit session's Bukkit world.
package com.sk89q.worldedit.session;

import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.extent.Extent;
import com.sk89q.worldedit.extent.clipboard.Clipboard;
import com.sk89q.worldedit.function.operation.Operation;
import com.sk89q.worldedit.math.BlockVector3;

import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.World;

public class PasteBuilder {
    private final Clipboard clipboard;
    private final Extent targetExtent;
    private BlockVector3 to = BlockVector3.at(0, 0, 0);
    private boolean ignoreAirBlocks;

    PasteBuilder(Clipboard clipboard, Extent targetExtent) {
        this.clipboard = clipboard;
        this.targetExtent = targetExtent;
    }

    public PasteBuilder to(BlockVector3 to) {
        this.to = to;
        return this;
    }

    public PasteBuilder ignoreAirBlocks(boolean ignoreAirBlocks) {
        this.ignoreAirBlocks = ignoreAirBlocks;
        return this;
    }

    public Operation build() {
        return () -> {
            World world = BukkitAdapter.adapt(((EditSession) targetExtent).getWorld());
            for (Map.Entry<BlockVector3, String> block : clipboard.blocks().entrySet()) {
                Material material = Objects.requireNonNull(Material.matchMaterial(block.getValue()), block.getValue());
                BlockVector3 at = to.add(block.getKey().x(), block.getKey().y(), block.getKey().z());
                // Only plain AIR is skipped here, whereas WorldEdit's ignoreAirBlocks leaves out
                // every air type, including CAVE_AIR and VOID_AIR.
                if (!(ignoreAirBlocks && material == Material.AIR)) {
                    world.getBlockAt(at.x(), at.y(), at.z()).setType(material, false);
                }
            }
            return null;
        };
    }
}
