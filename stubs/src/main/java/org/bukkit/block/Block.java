// Stand-in for the Paper API's Block interface.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

public interface Block {
    Material getType();
    BlockData getBlockData();
    void setType(Material type, boolean applyPhysics);
    void setBlockData(BlockData data, boolean applyPhysics);
}
