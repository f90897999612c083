/*
 * Rebuilds the trap registry from every .yml file in the configured traps folder, mapping each
 * file's base name to a TrapDefinition whose absent keys take defaults. The map is cleared first,
 * so a reload drops traps whose files were removed or now fail to parse. A file that throws is
 * logged and skipped without stopping the rest. getTraps exposes a live view of the same map, in
 * listFiles order.
 */
package com.welvalor.config;

import com.welvalor.WelvaLorPlugin;
import com.welvalor.model.TrapDefinition;

import java.io.File;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Scans the traps folder and builds an in-memory map of TrapDefinition by file id.
 * Called at startup and on plugin reload.
 */
public class TrapManager {
    private final WelvaLorPlugin plugin;
    private final Map<String, TrapDefinition> traps = new LinkedHashMap<>();

    public TrapManager(WelvaLorPlugin plugin) {
        this.plugin = plugin;
    }

    public void load() {
        traps.clear();
        File folder = new File(plugin.getDataFolder(), plugin.getConfig().getString("folders.traps", "traps"));
        // If the folder cannot be created, the map stays empty after the clear above.
        if (!folder.exists() && !folder.mkdirs()) {
            plugin.getLogger().warning("Could not create traps folder: " + folder.getAbsolutePath());
            return;
        }

        File[] files = folder.listFiles((dir, name) -> name.toLowerCase().endsWith(".yml"));
        // listFiles returns null on an I/O error or when the path is not a directory.
        if (files == null) return;

        for (File file : files) {
            try {
                YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
                // Trap id is the filename without .yml extension
                String id = file.getName().substring(0, file.getName().length() - 4);
                String name = yaml.getString("name", id);
                String itemName = yaml.getString("item.name", name);
                String schematic = yaml.getString("schematic");
                // The schematic is the only required key; throwing here sends the file to the
                // catch below and skips it.
                if (schematic == null || schematic.isEmpty()) {
                    throw new IllegalArgumentException("Missing schematic");
                }
                String materialName = yaml.getString("item.material", "IRON_BARS");
                Material material = Material.matchMaterial(materialName);
                // matchMaterial returns null for unknown names, which rejects the whole file.
                if (material == null) {
                    throw new IllegalArgumentException("Invalid material: " + materialName);
                }
                // Defaults give a 5x5x5 region, duration 30 and cooldown 60; no range check is
                // made, so zero or negative values pass through.
                int amount = yaml.getInt("item.amount", 1);
                int x = yaml.getInt("region.x", 5);
                int y = yaml.getInt("region.y", 5);
                int z = yaml.getInt("region.z", 5);
                int duration = yaml.getInt("duration", 30);
                int cooldown = yaml.getInt("cooldown", 60);
                // getStringList yields an empty list when the key is absent.
                List<String> lore = yaml.getStringList("item.lore");
                List<String> blockedRegions = yaml.getStringList("blocked-regions");
                Map<String, String> flags = new LinkedHashMap<>();
                // Only direct children of flags are read, and entries whose value reads as null
                // are dropped.
                if (yaml.isConfigurationSection("flags")) {
                    for (String flagName : yaml.getConfigurationSection("flags").getKeys(false)) {
                        String flagValue = yaml.getString("flags." + flagName);
                        if (flagValue != null) {
                            flags.put(flagName, flagValue);
                        }
                    }
                }
                // contains separates an absent key from an explicit false, so only files without
                // the key fall back to general.consume-item, which itself defaults to true.
                boolean perTrapConsumeItem = yaml.contains("consume-item")
                        ? yaml.getBoolean("consume-item")
                        : plugin.getConfig().getBoolean("general.consume-item", true);

                boolean activateSoundEnabled = yaml.getBoolean("sounds.trap-activate.enabled", true);
                // A bad sound name falls back through readSound instead of failing the trap.
                Sound activateSound = readSound(yaml.getString("sounds.trap-activate.sound", "BLOCK_BEACON_ACTIVATE"));
                float activateVolume = (float) yaml.getDouble("sounds.trap-activate.volume", 1.0);
                float activatePitch = (float) yaml.getDouble("sounds.trap-activate.pitch", 1.0);

                boolean expireSoundEnabled = yaml.getBoolean("sounds.trap-expire.enabled", true);
                Sound expireSound = readSound(yaml.getString("sounds.trap-expire.sound", "BLOCK_BEACON_DEACTIVATE"));
                float expireVolume = (float) yaml.getDouble("sounds.trap-expire.volume", 1.0);
                float expirePitch = (float) yaml.getDouble("sounds.trap-expire.pitch", 1.0);

                TrapDefinition trap = new TrapDefinition(id, name, itemName, schematic, material, amount,
                        x, y, z, duration, cooldown, lore, blockedRegions, flags, perTrapConsumeItem,
                        activateSoundEnabled, activateSound, activateVolume, activatePitch,
                        expireSoundEnabled, expireSound, expireVolume, expirePitch);
                // A later put with the same id replaces the earlier definition.
                traps.put(id, trap);
                plugin.getLogger().info("Loaded trap: " + id);
            } catch (Exception ex) {
                plugin.getLogger().warning("Failed to load trap " + file.getName() + ": " + ex.getMessage());
            }
        }
    }

    private Sound readSound(String raw) {
        try {
            // Uppercasing lets "block_beacon_activate" match; an unknown name throws, and the
            // fallback sound is used instead.
            return Sound.valueOf(raw.toUpperCase());
        } catch (Exception ex) {
            plugin.getLogger().warning("Invalid sound: " + raw + ". Using BLOCK_NOTE_BLOCK_PLING instead.");
            return Sound.BLOCK_NOTE_BLOCK_PLING;
        }
    }

    /**
     * Returns null for an id with no loaded trap.
     */
    public TrapDefinition get(String id) {
        return traps.get(id);
    }

    public Collection<TrapDefinition> getTraps() {
        // Live view: it empties when load() clears the map.
        return traps.values();
    }
}
