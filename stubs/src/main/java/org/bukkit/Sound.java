// Stand-in for the Paper API's Sound: the sounds that GodTraps and its files name.
package org.bukkit;

public enum Sound {
    BLOCK_BEACON_ACTIVATE, BLOCK_BEACON_DEACTIVATE, BLOCK_NOTE_BLOCK_PLING
}
