// Stand-in for WorldEdit's Extent interface.
package com.sk89q.worldedit.extent;

public interface Extent {}
