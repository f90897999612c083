// Stand-in for the Paper API's PlayerInventory interface.
package org.bukkit.inventory;

import java.util.HashMap;

public interface PlayerInventory {
    HashMap<Integer, ItemStack> addItem(ItemStack... items);
    ItemStack getItem(int index);
}
