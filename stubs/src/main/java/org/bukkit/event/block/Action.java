// Stand-in for the Paper API's Action: the clicks GodTraps and its tests name.
package org.bukkit.event.block;

public enum Action {
    LEFT_CLICK_AIR, RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK
}
