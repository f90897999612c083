/*
 * Runs the trap admin command: give puts trap items into an online player's inventory, list prints
 * the loaded traps and reload reloads the plugin, while onTabComplete suggests each argument.
 * onCommand checks the subcommand, then the godtraps.admin permission, then branches. Every reply
 * comes from MessageService as a message key plus placeholder values, and all trap data comes from
 * the TrapManager passed in.
 */
package com.welvalor.command;

import com.welvalor.WelvaLorPlugin;
import com.welvalor.config.MessageService;
import com.welvalor.config.TrapManager;
import com.welvalor.model.TrapDefinition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Handles /godtraps give, list and reload, and their tab completion.
 */
public class TrapCommand implements CommandExecutor, TabCompleter {
    /**
     * Both the whitelist that onCommand checks and the first-argument completions, offered in this
     * order.
     */
    private static final List<String> SUBCOMMANDS = List.of("give", "list", "reload");

    private final WelvaLorPlugin plugin;
    private final TrapManager trapManager;
    private final MessageService messages;

    public TrapCommand(WelvaLorPlugin plugin, TrapManager trapManager, MessageService messages) {
        this.plugin = plugin;
        this.trapManager = trapManager;
        this.messages = messages;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Unknown or missing subcommands get the usage text before any permission check, and
        // matching ignores case.
        if (args.length == 0 || !SUBCOMMANDS.contains(args[0].toLowerCase())) {
            sender.sendMessage(messages.get("usage", Map.of("label", label)));
            return true;
        }
        if (!sender.hasPermission("godtraps.admin")) {
            sender.sendMessage(messages.get("no-permission", Collections.emptyMap()));
            return true;
        }

        switch (args[0].toLowerCase()) {
            case "give" -> give(sender, label, args);
            case "list" -> {
                sender.sendMessage(messages.get("list-header", Map.of("count", String.valueOf(trapManager.getTraps().size()))));
                for (TrapDefinition trap : trapManager.getTraps()) {
                    sender.sendMessage(messages.get("list-entry", Map.of("id", trap.id, "name", trap.name)));
                }
            }
            // Only reload can reach this branch after the check above.
            default -> {
                plugin.reloadPlugin();
                // Counts the TrapManager held since construction, so reloadPlugin has to refresh
                // that same instance for the new count to show.
                sender.sendMessage(messages.get("reloaded", Map.of("count", String.valueOf(trapManager.getTraps().size()))));
            }
        }
        return true;
    }

    private void give(CommandSender sender, String label, String[] args) {
        if (args.length < 3) {
            sender.sendMessage(messages.get("give-usage", Map.of("label", label)));
            return;
        }
        // Null when no online player has this full name.
        Player target = Bukkit.getPlayerExact(args[1]);
        if (target == null) {
            sender.sendMessage(messages.get("player-not-found", Map.of("player", args[1])));
            return;
        }
        TrapDefinition trap = trapManager.get(args[2]);
        if (trap == null) {
            sender.sendMessage(messages.get("trap-not-found", Map.of("trap", args[2])));
            return;
        }
        // The trap's own amount applies unless a fourth argument replaces it.
        int amount = trap.amount;
        if (args.length > 3) {
            try {
                amount = Integer.parseInt(args[3]);
            } catch (NumberFormatException ex) {
                // A non-number becomes 0, so x, 0 and negatives all get the invalid-amount reply
                // quoting what was typed.
                amount = 0;
            }
            if (amount < 1) {
                sender.sendMessage(messages.get("invalid-amount", Map.of("amount", args[3])));
                return;
            }
        }

        ItemStack item = new ItemStack(trap.material, amount);
        ItemMeta meta = item.getItemMeta();
        // & colour codes in the name and in each lore line become § codes.
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', trap.itemName));
        meta.setLore(trap.lore.stream().map(line -> ChatColor.translateAlternateColorCodes('&', line)).toList());
        item.setItemMeta(meta);
        // addItem returns what did not fit, so this leaves the number actually given: a full
        // inventory sent 2 gets 2 back and the reply says 0.
        amount -= target.getInventory().addItem(item).values().stream().mapToInt(ItemStack::getAmount).sum();

        sender.sendMessage(messages.get("trap-given", Map.of(
                "amount", String.valueOf(amount), "trap", trap.name, "player", target.getName())));
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> options = new ArrayList<>();
        if (args.length == 1) {
            options.addAll(SUBCOMMANDS);
        } else if (args.length == 2 && args[0].equalsIgnoreCase("give")) {
            Bukkit.getOnlinePlayers().forEach(player -> options.add(player.getName()));
        } else if (args.length == 3 && args[0].equalsIgnoreCase("give")) {
            trapManager.getTraps().forEach(trap -> options.add(trap.id));
        }
        // The last argument is the word being typed; a trailing space makes it empty, which keeps
        // every option, while R keeps only reload.
        String typed = args[args.length - 1].toLowerCase();
        options.removeIf(option -> !option.toLowerCase().startsWith(typed));
        return options;
    }
}
