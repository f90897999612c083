// Stand-in for the Paper API's Player interface.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends CommandSender {
    UUID getUniqueId();
    Location getLocation();
    World getWorld();
    PlayerInventory getInventory();
    void setCooldown(Material material, int ticks);
}
