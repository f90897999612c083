/*
 * Places a timed trap around a player: it pastes a WorldEdit schematic centred on the player's
 * block, covers the same box with a WorldGuard cuboid region that carries flags from the trap
 * definition, and reverts both after the trap's duration. A call to use runs a chain of checks
 * (permission, per-player cooldown, blocked regions, schematic file and format, world height,
 * overlap with other live traps). Only when every check passes does it snapshot the box, paste,
 * register the region and schedule expire. The activeTraps map, keyed by region id, is the shared
 * state that links use, the overlap check, expire and shutdown; restore writes back only blocks
 * that still match the post-paste snapshot.
 */
package com.welvalor.service;

import com.welvalor.WelvaLorPlugin;
import com.welvalor.config.MessageService;
import com.welvalor.config.TrapManager;
import com.welvalor.model.TrapDefinition;
import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.extent.clipboard.Clipboard;
import com.sk89q.worldedit.extent.clipboard.io.ClipboardFormat;
import com.sk89q.worldedit.extent.clipboard.io.ClipboardFormats;
import com.sk89q.worldedit.extent.clipboard.io.ClipboardReader;
import com.sk89q.worldedit.function.operation.Operation;
import com.sk89q.worldedit.function.operation.Operations;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.session.ClipboardHolder;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.flags.DoubleFlag;
import com.sk89q.worldguard.protection.flags.Flag;
import com.sk89q.worldguard.protection.flags.IntegerFlag;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.flags.StringFlag;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class TrapService {

    private final WelvaLorPlugin plugin;
    private final TrapManager trapManager;
    private final MessageService messages;

    /**
     * Player UUID mapped to (trap id mapped to the epoch millisecond when that trap may be used
     * again); entries are written only after a successful activation and are dropped only by
     * shutdown.
     */
    private final Map<UUID, Map<String, Long>> cooldowns = new HashMap<>();
    /**
     * Live traps keyed by their generated region id; use reads it for overlap checks, and expire
     * removes entries so each trap is reverted once.
     */
    private final Map<String, ActiveTrap> activeTraps = new HashMap<>();

    public TrapService(WelvaLorPlugin plugin, TrapManager trapManager, MessageService messages) {
        this.plugin = plugin;
        this.trapManager = trapManager;
        this.messages = messages;
    }

    /**
     * Each check that fails sends its own message and returns before any block or region is
     * touched, so a rejected use leaves no cooldown and consumes no item.
     */
    public void use(Player player, TrapDefinition trap, ItemStack item) {

        if (!player.hasPermission("godtraps.use")) {
            player.sendMessage(messages.get("trap-no-permission", Collections.emptyMap()));
            return;
        }

        long now = System.currentTimeMillis();
        // Creates the inner map on first use so the later put after activation always has a map to
        // write into.
        Map<String, Long> playerCooldowns = cooldowns.computeIfAbsent(player.getUniqueId(), k -> new HashMap<>());
        // A missing entry reads as 0, which is always in the past, so a trap never used by this
        // player is ready.
        long until = playerCooldowns.getOrDefault(trap.id, 0L);

        // For example, with 61,500 ms left the message shows "1m 2s" after formatTime rounds up.
        if (until > now) {

            Map<String, String> placeholders = new HashMap<>();
            placeholders.put("trap", trap.name);
            placeholders.put("time", formatTime(until - now));

            player.sendMessage(messages.get("trap-cooldown", placeholders));
            return;
        }

        // Only the regions at the player's own block are checked against the trap's blocked list,
        // not every block of the box the trap will fill.
        if (blocked(player, trap)) {

            player.sendMessage(messages.get("trap-blocked-region", Collections.emptyMap()));
            return;
        }

        // The folder comes from the "folders.schematics" config key, resolved under the plugin
        // data folder, with "schematics" when the key is absent.
        File schematicsDir = new File(plugin.getDataFolder(),
                plugin.getConfig().getString("folders.schematics", "schematics"));
        File schem = new File(schematicsDir, trap.schematic);

        if (!schem.isFile()) {

            plugin.getLogger().warning("Schematic not found: " + schem.getAbsolutePath());

            player.sendMessage(messages.get("trap-invalid-schematic", Collections.emptyMap()));
            return;
        }

        Clipboard clipboard;

        try {

            // findByFile picks a reader from the file itself; a null result becomes an IOException
            // so it shares the single catch below with read errors.
            ClipboardFormat format = ClipboardFormats.findByFile(schem);

            if (format == null) {
                throw new IOException("Unknown schematic format");
            }

            // try-with-resources closes the reader once the clipboard is read, whether or not read
            // throws.
            try (ClipboardReader reader = format.getReader(new FileInputStream(schem))) {
                clipboard = reader.read();
            }

        } catch (Exception ex) {

            plugin.getLogger().warning(
                    "Cannot read schematic " + schem.getName() + ": " + ex.getMessage()
            );

            player.sendMessage(messages.get("trap-invalid-schematic", Collections.emptyMap()));
            return;
        }

        // The player's block position is both the paste origin and the centre of the box; trap.x,
        // trap.y and trap.z are half-sizes added and subtracted on each axis.
        BlockVector3 center = BlockVector3.at(
                player.getLocation().getBlockX(),
                player.getLocation().getBlockY(),
                player.getLocation().getBlockZ()
        );

        // With trap.x, y, z all 2 and the player at (10, 64, 10), the box runs from (8, 62, 8) to
        // (12, 66, 12), which is 5 by 5 by 5 blocks.
        BlockVector3 min = BlockVector3.at(
                center.getBlockX() - trap.x,
                center.getBlockY() - trap.y,
                center.getBlockZ() - trap.z
        );

        BlockVector3 max = BlockVector3.at(
                center.getBlockX() + trap.x,
                center.getBlockY() + trap.y,
                center.getBlockZ() + trap.z
        );

        // Only the vertical range is checked against the world limits here.
        if (!canPlace(player.getWorld(), min, max)) {

            player.sendMessage(messages.get("trap-invalid-location", Collections.emptyMap()));
            return;
        }

        // This region is used only for its bounds in regionsOverlap and is never added to a region
        // manager, so its fixed id cannot clash with real ones.
        ProtectedCuboidRegion candidate =
                new ProtectedCuboidRegion("temp_check", min, max);

        // Traps in other worlds are skipped, and a trap whose region has already been removed from
        // its manager is ignored rather than blocking placement.
        for (ActiveTrap active : activeTraps.values()) {

            if (!active.world.equals(player.getWorld())) {
                continue;
            }

            ProtectedRegion region =
                    active.regionManager.getRegion(active.regionId);

            if (region == null) {
                continue;
            }

            if (regionsOverlap(region, candidate)) {

                player.sendMessage(messages.get("trap-overlap", Collections.emptyMap()));
                return;
            }
        }

        // The random UUID with dashes removed gives "godtraps_" plus 32 hex characters, keeping
        // region ids unique across traps.
        String regionId =
                "godtraps_" + UUID.randomUUID().toString().replace("-", "");

        RegionManager manager =
                WorldGuard.getInstance()
                        .getPlatform()
                        .getRegionContainer()
                        .get(BukkitAdapter.adapt(player.getWorld()));

        // Without a region manager the trap cannot be protected, so activation stops before any
        // block changes.
        if (manager == null) {

            plugin.getLogger().severe(
                    "RegionManager is null for world " + player.getWorld().getName()
            );

            player.sendMessage(messages.get("internal-error", Collections.emptyMap()));
            return;
        }

        try {

            // The "before" snapshot must be taken ahead of paste; it is what expire writes back.
            Snapshot before = snapshot(player.getWorld(), min, max);

            paste(player.getWorld(), clipboard, center);

            // The "after" snapshot records the pasted state so restore can later tell which blocks
            // are still unchanged since the paste.
            Snapshot after = snapshot(player.getWorld(), min, max);

            ProtectedCuboidRegion region =
                    new ProtectedCuboidRegion(regionId, min, max);

            // Flags are set on the region before it is added to the manager.
            applyFlags(region, trap);

            manager.addRegion(region);

            ActiveTrap active =
                    new ActiveTrap(
                            player.getWorld(),
                            regionId,
                            trap,
                            before,
                            after,
                            manager,
                            center,
                            min,
                            max
                    );

            // Registering in activeTraps comes after the region is added, so the overlap check of
            // a later use sees this trap.
            activeTraps.put(regionId, active);

            // Cooldown is stored in milliseconds: a 30 second cooldown sets the expiry 30,000 ms
            // ahead.
            playerCooldowns.put(trap.id, now + trap.cooldown * 1000L);

            // Bukkit item cooldowns are in ticks at 20 per second, so 30 seconds becomes 600
            // ticks; negative cooldowns are clamped to 0.
            player.setCooldown(
                    trap.material,
                    Math.max(0, trap.cooldown * 20)
            );

            // Removes one from the stack the player used, only when the trap is set to consume and
            // the stack is non-empty.
            if (trap.consumeItem && item != null && item.getAmount() > 0) {

                item.setAmount(item.getAmount() - 1);
            }

            playActivationSound(player.getWorld(), center, trap);

            Map<String, String> placeholders = new HashMap<>();
            placeholders.put("trap", trap.name);

            player.sendMessage(messages.get("trap-created", placeholders));

            // Duration in seconds is converted to ticks, with at least 1 tick, so a duration of 0
            // still expires on the next tick.
            Bukkit.getScheduler().runTaskLater(
                    plugin,
                    () -> expire(regionId),
                    Math.max(1L, trap.duration * 20L)
            );

        } catch (Exception ex) {

            plugin.getLogger().severe(
                    "Failed to activate trap: " + ex.getMessage()
            );

            ex.printStackTrace();

            try {

                Snapshot current = snapshot(player.getWorld(), min, max);

                restore(
                        player.getWorld(),
                        beforeSnapshot(player.getWorld(), min, max, current),
                        current,
                        min,
                        max
                );

            } catch (Exception ignored) {
            }

            player.sendMessage(messages.get("internal-error", Collections.emptyMap()));
        }
    }

    /**
     * Reads the trap's flag-name to value map and sets each recognised WorldGuard flag on the
     * region. Null keys or values, unknown flag names, unparseable values and unsupported flag
     * types are logged or skipped per entry, and the surrounding catch means one failing flag does
     * not stop the rest.
     */
    private void applyFlags(ProtectedRegion region, TrapDefinition trap) {

        if (trap.flags == null || trap.flags.isEmpty()) {
            return;
        }

        for (Map.Entry<String, String> entry : trap.flags.entrySet()) {

            String flagName = entry.getKey();
            String value = entry.getValue();

            if (flagName == null || value == null) {
                continue;
            }

            try {

                // Looks the flag up by name in the WorldGuard flag registry; null means no flag of
                // that name is registered.
                Flag<?> flag =
                        WorldGuard.getInstance()
                                .getFlagRegistry()
                                .get(flagName);

                if (flag == null) {

                    plugin.getLogger().warning(
                            "Unknown WorldGuard flag: " + flagName
                    );

                    continue;
                }

                // Types are tested in order: state, string, integer, double; any other flag type
                // falls through to the warning.
                if (flag instanceof StateFlag) {

                    StateFlag.State state;

                    // State flags accept only "allow" or "deny", case-insensitively; any other
                    // text is logged and that flag is left unset.
                    if (value.equalsIgnoreCase("allow")) {
                        state = StateFlag.State.ALLOW;
                    } else if (value.equalsIgnoreCase("deny")) {
                        state = StateFlag.State.DENY;
                    } else {

                        plugin.getLogger().warning(
                                "Invalid value for StateFlag " +
                                        flagName +
                                        ": " +
                                        value
                        );

                        continue;
                    }

                    setStateFlag(region, (StateFlag) flag, state);

                } else if (flag instanceof StringFlag) {

                    setStringFlag(region, (StringFlag) flag, value);

                } else if (flag instanceof IntegerFlag) {

                    // A value such as "5" sets 5, while "5.0" fails Integer.parseInt and is only
                    // logged.
                    try {

                        setIntegerFlag(region, (IntegerFlag) flag, Integer.parseInt(value));

                    } catch (NumberFormatException ex) {

                        plugin.getLogger().warning(
                                "Invalid integer value for flag " +
                                        flagName +
                                        ": " +
                                        value
                        );
                    }

                } else if (flag instanceof DoubleFlag) {

                    try {

                        setDoubleFlag(region, (DoubleFlag) flag, Double.parseDouble(value));

                    } catch (NumberFormatException ex) {

                        plugin.getLogger().warning(
                                "Invalid double value for flag " +
                                        flagName +
                                        ": " +
                                        value
                        );
                    }

                } else {

                    plugin.getLogger().warning(
                            "Unsupported WorldGuard flag type: " +
                                    flagName
                    );
                }

            } catch (Exception ex) {

                plugin.getLogger().warning(
                        "Could not apply WorldGuard flag " +
                                flagName +
                                ": " +
                                ex.getMessage()
                );
            }
        }
    }

    private void setStateFlag(ProtectedRegion region,
                              StateFlag flag,
                              StateFlag.State value) {

        region.setFlag(flag, value);
    }

    private void setStringFlag(ProtectedRegion region,
                               StringFlag flag,
                               String value) {

        region.setFlag(flag, value);
    }

    private void setIntegerFlag(ProtectedRegion region,
                                IntegerFlag flag,
                                Integer value) {

        region.setFlag(flag, value);
    }

    private void setDoubleFlag(ProtectedRegion region,
                               DoubleFlag flag,
                               Double value) {

        region.setFlag(flag, value);
    }

    /**
     * Returns true when any region applicable at the player's block has an id matching,
     * case-insensitively, an entry in the trap's blockedRegions. It answers false when the world
     * has no region manager or the list is null or empty.
     */
    private boolean blocked(Player player, TrapDefinition trap) {

        RegionManager manager =
                WorldGuard.getInstance()
                        .getPlatform()
                        .getRegionContainer()
                        .get(BukkitAdapter.adapt(player.getWorld()));

        if (manager == null) {
            return false;
        }

        if (trap.blockedRegions == null || trap.blockedRegions.isEmpty()) {
            return false;
        }

        BlockVector3 position =
                BlockVector3.at(
                        player.getLocation().getBlockX(),
                        player.getLocation().getBlockY(),
                        player.getLocation().getBlockZ()
                );

        Set<ProtectedRegion> regions =
                manager.getApplicableRegions(position).getRegions();

        for (ProtectedRegion region : regions) {

            for (String id : trap.blockedRegions) {

                if (region.getId().equalsIgnoreCase(id)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Axis-aligned box test on inclusive block bounds: boxes are apart only if on some axis one
     * ends before the other begins.
     */
    private boolean regionsOverlap(ProtectedRegion region1,
                                   ProtectedRegion region2) {

        BlockVector3 min1 = region1.getMinimumPoint();
        BlockVector3 max1 = region1.getMaximumPoint();

        BlockVector3 min2 = region2.getMinimumPoint();
        BlockVector3 max2 = region2.getMaximumPoint();

        // Because the comparisons are strict, boxes that share a face also count as overlapping: a
        // max x of 12 against a min x of 12 gives true.
        return !(
                max1.getBlockX() < min2.getBlockX() ||
                        min1.getBlockX() > max2.getBlockX() ||
                        max1.getBlockY() < min2.getBlockY() ||
                        min1.getBlockY() > max2.getBlockY() ||
                        max1.getBlockZ() < min2.getBlockZ() ||
                        min1.getBlockZ() > max2.getBlockZ()
        );
    }

    /**
     * For a box whose top is at y 320 and a world max height of 320, this returns false, since the
     * top must be strictly below the max height.
     */
    private boolean canPlace(World world,
                             BlockVector3 min,
                             BlockVector3 max) {

        return min.getBlockY() >= world.getMinHeight() &&
                max.getBlockY() < world.getMaxHeight();
    }

    /**
     * Pastes the clipboard with its origin placed at center; ignoreAirBlocks(false) means air in
     * the schematic overwrites existing blocks. Operations.complete runs the paste to the end, and
     * closing the edit session in try-with-resources flushes its changes to the world.
     */
    private void paste(World world,
                       Clipboard clipboard,
                       BlockVector3 center) throws Exception {

        try (EditSession editSession =
                     WorldEdit.getInstance()
                             .newEditSession(BukkitAdapter.adapt(world))) {

            Operation operation =
                    new ClipboardHolder(clipboard)
                            .createPaste(editSession)
                            .to(center)
                            .ignoreAirBlocks(false)
                            .build();

            Operations.complete(operation);
        }
    }

    /**
     * Records type and block data for every block in the inclusive box, iterating x, then y, then
     * z. A box with half-sizes of 2 on each axis stores 5 × 5 × 5 = 125 entries.
     */
    private Snapshot snapshot(World world,
                              BlockVector3 min,
                              BlockVector3 max) {

        List<BlockStateData> blocks = new ArrayList<>();

        for (int x = min.getBlockX(); x <= max.getBlockX(); x++) {

            for (int y = min.getBlockY(); y <= max.getBlockY(); y++) {

                for (int z = min.getBlockZ(); z <= max.getBlockZ(); z++) {

                    Block block =
                            world.getBlockAt(x, y, z);

                    blocks.add(
                            new BlockStateData(
                                    x,
                                    y,
                                    z,
                                    block.getType(),
                                    block.getBlockData()
                            )
                    );
                }
            }
        }

        return new Snapshot(blocks);
    }

    /**
     * Walks the inclusive box and, for each position, finds its entry in both snapshots by
     * coordinates. A block is reset to its old type and data only if it still has the type and
     * data recorded in newSnapshot; blocks changed since then are left as they are.
     */
    private void restore(World world,
                         Snapshot oldSnapshot,
                         Snapshot newSnapshot,
                         BlockVector3 min,
                         BlockVector3 max) {

        for (int x = min.getBlockX(); x <= max.getBlockX(); x++) {

            for (int y = min.getBlockY(); y <= max.getBlockY(); y++) {

                for (int z = min.getBlockZ(); z <= max.getBlockZ(); z++) {

                    Block current =
                            world.getBlockAt(x, y, z);

                    BlockStateData oldState =
                            findBlock(oldSnapshot, x, y, z);

                    BlockStateData newState =
                            findBlock(newSnapshot, x, y, z);

                    // A position missing from either snapshot is skipped instead of being written.
                    if (oldState == null || newState == null) {
                        continue;
                    }

                    // Both type and BlockData must match, so a block with the same material but a
                    // changed state (for example, orientation) is not reverted.
                    if (current.getType() == newState.type &&
                            current.getBlockData().matches(newState.data)) {

                        // Passing false turns off physics updates, so neighbours do not react
                        // while the box is being rewritten block by block.
                        current.setType(oldState.type, false);
                        current.setBlockData(oldState.data, false);
                    }
                }
            }
        }
    }

    /**
     * Linear search through the snapshot's list by exact coordinates; returns null when no entry
     * has them.
     */
    private BlockStateData findBlock(Snapshot snapshot,
                                     int x,
                                     int y,
                                     int z) {

        for (BlockStateData data : snapshot.blocks) {

            if (data.x == x &&
                    data.y == y &&
                    data.z == z) {

                return data;
            }
        }

        return null;
    }

    /**
     * Reverts one trap: removes its region, restores blocks from the before snapshot where they
     * still match the after snapshot, then plays the expire sound. Runs from the scheduled task
     * and from shutdown.
     */
    private void expire(String regionId) {

        // Removing the entry first makes a second call for the same id return at once, so a trap
        // already expired by shutdown is not reverted again when its scheduled task runs.
        ActiveTrap active =
                activeTraps.remove(regionId);

        if (active == null) {
            return;
        }

        try {

            // The region is removed before the blocks are restored, so the flags stop applying
            // during the restore.
            active.regionManager.removeRegion(regionId);

            restore(
                    active.world,
                    active.before,
                    active.after,
                    active.regionMin,
                    active.regionMax
            );

            playExpirationSound(active);

        } catch (Exception ex) {

            plugin.getLogger().warning(
                    "Failed to expire trap " +
                            regionId +
                            ": " +
                            ex.getMessage()
            );

            ex.printStackTrace();
        }

        // This message goes out even when the removal or restore above threw, because the catch
        // only logs.
        Map<String, String> placeholders = new HashMap<>();
        placeholders.put("trap", active.trap.name);

        // Every online player in the trap's world is told, not only the player who placed it.
        for (Player player : Bukkit.getOnlinePlayers()) {

            if (player.getWorld().equals(active.world)) {

                player.sendMessage(
                        messages.get("trap-expired", placeholders)
                );
            }
        }
    }

    /**
     * Plays the configured activation sound at the middle of the centre block, adding 0.5 on each
     * axis; nothing plays if sound is disabled or none is set.
     */
    private void playActivationSound(World world,
                                     BlockVector3 center,
                                     TrapDefinition trap) {

        if (!trap.activateSoundEnabled || trap.activateSound == null) {
            return;
        }

        Location location =
                new Location(
                        world,
                        center.getBlockX() + 0.5,
                        center.getBlockY() + 0.5,
                        center.getBlockZ() + 0.5
                );

        world.playSound(
                location,
                trap.activateSound,
                trap.activateVolume,
                trap.activatePitch
        );
    }

    /**
     * Same as the activation sound but uses the trap's expire settings and the centre stored in
     * the ActiveTrap.
     */
    private void playExpirationSound(ActiveTrap active) {

        TrapDefinition trap = active.trap;

        if (!trap.expireSoundEnabled || trap.expireSound == null) {
            return;
        }

        Location location =
                new Location(
                        active.world,
                        active.center.getBlockX() + 0.5,
                        active.center.getBlockY() + 0.5,
                        active.center.getBlockZ() + 0.5
                );

        active.world.playSound(
                location,
                trap.expireSound,
                trap.expireVolume,
                trap.expirePitch
        );
    }

    /**
     * Expires every live trap so their regions are removed and blocks restored, then clears all
     * cooldowns.
     */
    public void shutdown() {

        // Iterates over a copy of the keys because expire removes entries from activeTraps, and
        // removing while iterating the live key set would throw ConcurrentModificationException.
        for (String key :
                new ArrayList<>(activeTraps.keySet())) {

            expire(key);
        }

        activeTraps.clear();
        cooldowns.clear();
    }

    /**
     * Turns milliseconds into "Ns" under a minute or "Mm Ss" otherwise, always rounding up to
     * whole seconds with at least one second.
     */
    private String formatTime(long ms) {

        // Adding 999 before dividing rounds up: 1 ms gives 1, 1,000 ms gives 1, 1,001 ms gives 2,
        // and 0 is raised to 1.
        long seconds =
                Math.max(
                        1L,
                        (ms + 999L) / 1000L
                );

        if (seconds < 60L) {
            return seconds + "s";
        }

        // For example, 125 seconds gives 2 minutes with 5 remaining, shown as "2m 5s".
        long minutes = seconds / 60L;
        long remainingSeconds = seconds % 60L;

        return minutes +
                "m " +
                remainingSeconds +
                "s";
    }

    /**
     * Everything expire needs to revert one trap: the world, the region and its manager, the
     * before and after snapshots with the box bounds, the definition for the sound and message,
     * and the centre for the sound position.
     */
    private static class ActiveTrap {

        private final World world;
        private final String regionId;
        private final TrapDefinition trap;
        private final Snapshot before;
        private final Snapshot after;
        private final RegionManager regionManager;
        private final BlockVector3 center;
        private final BlockVector3 regionMin;
        private final BlockVector3 regionMax;

        private ActiveTrap(World world,
                           String regionId,
                           TrapDefinition trap,
                           Snapshot before,
                           Snapshot after,
                           RegionManager regionManager,
                           BlockVector3 center,
                           BlockVector3 regionMin,
                           BlockVector3 regionMax) {

            this.world = world;
            this.regionId = regionId;
            this.trap = trap;
            this.before = before;
            this.after = after;
            this.regionManager = regionManager;
            this.center = center;
            this.regionMin = regionMin;
            this.regionMax = regionMax;
        }
    }

    /**
     * Flat list of per-block states in the order snapshot visited them; restore finds entries by
     * coordinates, not by position in the list.
     */
    private static class Snapshot {

        private final List<BlockStateData> blocks;

        private Snapshot(List<BlockStateData> blocks) {
            this.blocks = blocks;
        }
    }

    /**
     * Position, material and full block data of one block at the moment the snapshot was taken.
     */
    private static class BlockStateData {

        private final int x;
        private final int y;
        private final int z;
        private final Material type;
        private final BlockData data;

        private BlockStateData(int x,
                               int y,
                               int z,
                               Material type,
                               BlockData data) {

            this.x = x;
            this.y = y;
            this.z = z;
            this.type = type;
            this.data = data;
        }
    }

    private Snapshot beforeSnapshot(World world,
                                    BlockVector3 min,
                                    BlockVector3 max,
                                    Snapshot current) {

        return current;
    }
}
