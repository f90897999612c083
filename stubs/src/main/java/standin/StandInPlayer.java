// Stand-in for a Paper server's player, who is also their own inventory (slot 0 is the main hand).
package standin;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInPlayer implements Player, PlayerInventory {
    private final UUID id = UUID.randomUUID();
    private final ItemStack[] items = new ItemStack[36];
    private final String name;
    private final List<String> permissions;
    private final List<String> defaultPermissions;
    Location location;

    // permissions: "op", granted ones, and denied ones as "-name"
    StandInPlayer(String name, List<String> permissions, List<String> defaultPermissions, Location location) {
        this.name = name;
        this.permissions = permissions;
        this.defaultPermissions = defaultPermissions;
        this.location = location;
    }

    public String getName() { return name; }
    public void sendMessage(String message) { System.out.println("[to " + name + "] " + message); }

    public boolean hasPermission(String name) {
        return permissions.contains("op")
                || (permissions.contains(name) || defaultPermissions.contains(name)) && !permissions.contains("-" + name);
    }

    public UUID getUniqueId() { return id; }
    public Location getLocation() { return location; }
    public World getWorld() { return location.getWorld(); }
    public PlayerInventory getInventory() { return this; }

    // item cooldowns are drawn by the game client, which the stand-in has not
    public void setCooldown(Material material, int ticks) {}

    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0, slot = 0; i < add.length; i++) {
            while (slot < items.length && getItem(slot) != null) {
                slot++;
            }
            if (slot < items.length) {
                // Each stack takes a whole empty slot here, without merging into matching stacks
                // or splitting at the maximum stack size as Bukkit's addItem does.
                items[slot] = add[i];
            } else {
                left.put(i, add[i]);
            }
        }
        return left;
    }

    public ItemStack getItem(int index) {
        ItemStack item = items[index];
        return item == null || item.getAmount() <= 0 ? null : item;
    }
}
