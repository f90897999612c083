// Stand-in for the Paper API's ItemStack, whose ItemMeta holds a display name and lore.
package org.bukkit.inventory;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private int amount;
    private Meta meta;

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    /**
     * Any setItemMeta call makes this true here, even with an empty meta, whereas Bukkit reports
     * false for meta with nothing set.
     */
    public boolean hasItemMeta() { return meta != null; }
    public ItemMeta getItemMeta() { return new Meta(meta); }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = new Meta(itemMeta);
        return true;
    }

    private static class Meta implements ItemMeta {
        private String displayName;
        private List<String> lore;

        Meta(ItemMeta from) {
            if (from != null) {
                displayName = from.getDisplayName();
                lore = from.getLore();
            }
        }

        public String getDisplayName() { return displayName; }
        public void setDisplayName(String name) { displayName = name; }
        public List<String> getLore() { return lore; }
        public void setLore(List<String> lore) { this.lore = lore; }
    }
}
