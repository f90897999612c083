/*
 * Turns a right-click with a configured trap item into a trap use. Each main-hand right-click, on
 * air or on a block, is matched against the trap definitions by material and by colour-translated
 * display name. The first match cancels the event and passes the player, the trap and the held
 * stack to TrapService.use.
 */
package com.welvalor.listener;

import com.welvalor.WelvaLorPlugin;
import com.welvalor.config.MessageService;
import com.welvalor.config.TrapManager;
import com.welvalor.model.TrapDefinition;
import com.welvalor.service.TrapService;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

/**
 * Activates a trap when a player right-clicks with a trap item in the main hand.
 */
public class TrapListener implements Listener {
    private final TrapService trapService;
    private final TrapManager trapManager;

    public TrapListener(WelvaLorPlugin plugin, TrapService trapService, TrapManager trapManager,
                        MessageService messages) {
        this.trapService = trapService;
        this.trapManager = trapManager;
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        ItemStack item = event.getItem();
        // The off-hand copy of the event is ignored, so only the main-hand item can set off a
        // trap. Items without meta have no display name to match.
        if ((event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK)
                || event.getHand() != EquipmentSlot.HAND || item == null || !item.hasItemMeta()) {
            return;
        }

        String displayName = item.getItemMeta().getDisplayName();
        for (TrapDefinition trap : trapManager.getTraps()) {
            // Configured names use & colour codes, so they are translated to § codes before
            // comparing. For example, a trap named "&cSnare" matches only an item of the same
            // material whose display name is "§cSnare".
            if (item.getType() == trap.material
                    && ChatColor.translateAlternateColorCodes('&', trap.itemName).equals(displayName)) {
                // Cancel so a block item such as IRON_BARS is not placed
                event.setCancelled(true);
                trapService.use(event.getPlayer(), trap, item);
                // Only the first matching definition, in getTraps order, is used.
                return;
            }
        }
    }
}
