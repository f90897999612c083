// Stand-in for WorldEdit's Clipboard: block ids by their place from the paste point.
package com.sk89q.worldedit.extent.clipboard;

import com.sk89q.worldedit.math.BlockVector3;

import java.util.Map;

public interface Clipboard {
    Map<BlockVector3, String> blocks();
}
