/*
 * Bukkit entry point that, when enabled, checks that WorldEdit and WorldGuard are loaded, writes
 * the default config, messages and example trap files, and creates the configured schematics and
 * traps folders. It then builds the message service and trap manager, loads traps, and hands both
 * to the trap service, listener and command, so they start with definitions already in memory.
 * reloadPlugin rereads config, messages and traps in that order.
 */
package com.welvalor;

import com.welvalor.command.TrapCommand;
import com.welvalor.config.MessageService;
import com.welvalor.config.TrapManager;
import com.welvalor.listener.TrapListener;
import com.welvalor.service.TrapService;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * GodTraps plugin entry point; requires WorldEdit and WorldGuard.
 */
public final class WelvaLorPlugin extends JavaPlugin {
    private TrapManager trapManager;
    private MessageService messages;
    private TrapService trapService;

    @Override
    public void onEnable() {
        // Hard dependency check: both APIs must be present at runtime
        if (Bukkit.getPluginManager().getPlugin("WorldEdit") == null ||
                Bukkit.getPluginManager().getPlugin("WorldGuard") == null) {
            getLogger().severe("WorldEdit and WorldGuard are required. Disabling GodTraps.");
            Bukkit.getPluginManager().disablePlugin(this);
            // Returning here leaves trapService null, which onDisable checks for.
            return;
        }

        saveDefaultConfig();
        // Passing false keeps an existing messages.yml, so server edits survive restarts.
        saveResource("messages.yml", false);

        // Ensure schematics and traps folders exist
        File schematicsFolder = new File(getDataFolder(), getConfig().getString("folders.schematics", "schematics"));
        File trapsFolder = new File(getDataFolder(), getConfig().getString("folders.traps", "traps"));
        if (!schematicsFolder.exists()) schematicsFolder.mkdirs();
        if (!trapsFolder.exists()) trapsFolder.mkdirs();
        // Written before trapManager.load() so a first start has one trap to load when the traps
        // folder keeps its default name.
        saveResource("traps/example.yml", false);

        messages = new MessageService(this);
        trapManager = new TrapManager(this);
        trapManager.load();
        trapService = new TrapService(this, trapManager, messages);

        getServer().getPluginManager().registerEvents(
                new TrapListener(this, trapService, trapManager, messages), this);
        getCommand("godtraps").setExecutor(new TrapCommand(this, trapManager, messages));
        // Executor and tab completer are two separate TrapCommand instances built with the same
        // arguments.
        getCommand("godtraps").setTabCompleter(new TrapCommand(this, trapManager, messages));

        getLogger().info("GodTraps enabled. Loaded traps: " + trapManager.getTraps().size());
    }

    @Override
    public void onDisable() {
        // Null when enabling stopped at the dependency check.
        if (trapService != null) trapService.shutdown();
    }

    public void reloadPlugin() {
        // Config must be reread first because trap loading reads folders.traps and
        // general.consume-item from it.
        reloadConfig();
        messages.load();
        trapManager.load();
    }
}
