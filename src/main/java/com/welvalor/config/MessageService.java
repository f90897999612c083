/*
 * Turns a messages.yml key into a colored chat string. A missing key falls back to the key text
 * itself, each {name} placeholder is replaced, and then {prefix} becomes the configured prefix, or
 * nothing if it is unset. Finally '&' codes are translated. Example: "{prefix}Hi {player}" with
 * player=Steve gives the prefix followed by "Hi Steve".
 */
package com.welvalor.config;

import com.welvalor.WelvaLorPlugin;

import java.io.File;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Wrapper over messages.yml with {prefix} substitution and color translation.
 */
public class MessageService {
    private final WelvaLorPlugin plugin;
    private YamlConfiguration config;

    public MessageService(WelvaLorPlugin plugin) {
        this.plugin = plugin;
        load();
    }

    /**
     * Replaces the whole configuration, so keys deleted from the file disappear on reload.
     */
    public void load() {
        File file = new File(plugin.getDataFolder(), "messages.yml");
        config = YamlConfiguration.loadConfiguration(file);
    }

    public String get(String key, Map<String, String> placeholders) {
        String text = config.getString(key, key);
        for (Map.Entry<String, String> entry : placeholders.entrySet()) {
            text = text.replace("{" + entry.getKey() + "}", entry.getValue());
        }
        return ChatColor.translateAlternateColorCodes('&',
                text.replace("{prefix}", config.getString("prefix", "")));
    }
}
