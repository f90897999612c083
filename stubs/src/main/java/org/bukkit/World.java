// Stand-in for the Paper API's World interface.
package org.bukkit;

import org.bukkit.block.Block;

public interface World {
    String getName();
    Block getBlockAt(int x, int y, int z);
    int getMinHeight();
    int getMaxHeight();
    void playSound(Location location, Sound sound, float volume, float pitch);
}
