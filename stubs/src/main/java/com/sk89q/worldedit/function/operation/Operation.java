// Stand-in for WorldEdit's Operation interface: runs a step and gives the next, or null when done.
package com.sk89q.worldedit.function.operation;

public interface Operation {
    Operation resume();
}
