// Stand-in for the Paper API's BlockData interface.
package org.bukkit.block.data;

public interface BlockData {
    boolean matches(BlockData data);
}
