/*
 * Drives trap use through the StandInServer console and checks the blocks, region lines, sounds,
 * messages and inventories that result. Setup adds a quick trap with duration 1 and region 2 and a
 * WorldGuard spawn region over x and z 90 to 110, then gives alice two example traps and bob one
 * quick trap, each in slot 0, which a plain use line clicks.
 */
package com.welvalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TrapServiceTest extends ServerTest {
    @BeforeEach
    void startWithTraps() throws Exception {
        // example.schem: a 5x5x5 hollow box of iron bars centred on the paste point
        File schematic = new File(dir, "plugins/GodTraps/schematics/example.schem");
        schematic.getParentFile().mkdirs();
        Files.copy(getClass().getResourceAsStream("/example.schem"), schematic.toPath());
        write("plugins/GodTraps/traps/quick.yml", "item: {name: Quick, material: COBWEB}\nschematic: example.schem\n"
                + "region: {x: 2, y: 2, z: 2}\nduration: 1\n");
        write("plugins/WorldGuard/worlds/world/regions.yml",
                "regions:\n  spawn: {min: {x: 90, y: 0, z: 90}, max: {x: 110, y: 100, z: 110}}\n");
        start("WorldEdit", "WorldGuard");
        run("join alice", "join bob", "/godtraps give alice example 2", "/godtraps give bob quick");
    }

    @Test
    void usePastesGuardsAndStartsTheCooldown() throws Exception {
        // block 2 64 0 lies on the pasted wall and 0 63 0 inside the box, where the paste left air
        // over stone that expiry later restores.
        String out = run("alice use", "block 2 64 0", "block 0 63 0", "inv alice", "alice use");
        // The region reaches 5 blocks from the paste point 0 64 0, so it spans -5 59 -5 to 5 69 5,
        // and the sound plays at the block's centre.
        assertTrue(out.contains(" (-5, 59, -5) (5, 69, 5) {pvp=ALLOW, block-break=DENY, block-place=DENY, "
                + "greeting=&cYou walked into a trap!}\n[sound] BLOCK_BEACON_ACTIVATE at 0.5 64.5 0.5 volume 1.0 pitch 1.0\n"
                + "[to alice] §8[§cGodTraps§8] §7§aIron Cage activated!\nIRON_BARS\nAIR\n0: IRON_BARS x1 "), out);
        assertTrue(out.endsWith("[to alice] §8[§cGodTraps§8] §7§cIron Cage is on cooldown for 1m 0s."));
    }

    @Test
    void otherClicksPassUntouched() throws Exception {
        Player alice = Bukkit.getPlayerExact("alice");
        PlayerInteractEvent click = new PlayerInteractEvent(alice, Action.LEFT_CLICK_AIR,
                alice.getInventory().getItem(0), EquipmentSlot.HAND);
        server.callEvent(click);
        // A left click with a trap item is neither cancelled nor answered.
        assertFalse(click.isCancelled());
        assertEquals("", run());
    }

    @Test
    void refusedUsesLeaveTheWorldAlone() throws Exception {
        write("plugins/GodTraps/traps/lost.yml", "schematic: missing.schem\n");
        // carol joins without godtraps.use; bob's slot 1 holds the lost trap and slot 2 an example
        // trap; 100 64 100 is inside spawn, y -63 leaves no room, and x 6 is beside alice's trap
        // at the origin.
        String out = run("/godtraps reload", "join carol -godtraps.use", "/godtraps give carol quick", "carol use",
                "/godtraps give bob lost", "bob use 1", "/godtraps give bob example", "tp bob 100 64 100", "bob use 2",
                "tp bob 0 -63 0", "bob use", "alice use", "tp bob 6 64 0", "bob use");
        for (String refusal : List.of("[to carol] §8[§cGodTraps§8] §7§cYou may not use traps.",
                "[to bob] §8[§cGodTraps§8] §7§cThe trap's schematic is missing or unreadable.",
                "[to bob] §8[§cGodTraps§8] §7§cTraps cannot be used here.",
                "[to bob] §8[§cGodTraps§8] §7§cThe trap does not fit here.",
                "[to bob] §8[§cGodTraps§8] §7§cToo close to another trap.")) {
            assertTrue(out.contains(refusal), out);
        }
        // Only alice's use adds a region.
        assertEquals(1, out.split("added").length - 1);
        // A quick paste at x 6 or at y -63 would have put its wall at 8 64 0 or 2 -63 0, so these
        // show nothing was pasted.
        assertEquals("AIR\nSTONE", run("block 8 64 0", "block 2 -63 0"));
    }

    @Test
    void expiryRestoresWhatThePasteChanged() throws Exception {
        // 2 64 1 is a pasted wall block changed to dirt; wait 2 runs 40 ticks, enough for quick to
        // expire.
        String out = run("bob use", "setblock 2 64 1 DIRT", "wait 2", "block 2 64 0", "block 2 64 1", "block 0 63 0");
        // After expiry the unchanged wall block is air again, the dirt is kept and the stone under
        // the box is back, and both players get the expiry message.
        assertTrue(out.endsWith(" (-2, 62, -2) (2, 66, 2) {}\n"
                + "[sound] BLOCK_BEACON_DEACTIVATE at 0.5 64.5 0.5 volume 1.0 pitch 1.0\n"
                + "[to alice] §8[§cGodTraps§8] §7quick has expired.\n[to bob] §8[§cGodTraps§8] §7quick has expired.\n"
                + "AIR\nDIRT\nSTONE"), out);
    }

    @Test
    void shutdownRestoresActiveTraps() throws Exception {
        // stop disables the plugin, and that restores the active trap's blocks.
        assertTrue(run("bob use", "stop", "block 2 64 0", "block 0 63 0").endsWith("\nAIR\nSTONE"));
    }

    @Test
    void trapFilesAreCheckedOnLoad() throws Exception {
        write("plugins/GodTraps/traps/bare.yml", "name: Bare\n");
        write("plugins/GodTraps/traps/wood.yml", "item: {material: WOOD}\nschematic: example.schem\n");
        write("plugins/GodTraps/traps/odd.yml", "item: {name: Odd, material: BLAZE_ROD}\nschematic: example.schem\n"
                + "region: {x: 2, y: 2, z: 2}\nconsume-item: false\nsounds: {trap-activate: {sound: NOPE}}\n"
                + "flags: {heal-amount: 2, heal-max-health: 0.5, fly: deny, pvp: maybe}\n");
        String out = run("/godtraps reload", "/godtraps give alice odd", "tp alice 50 64 50", "alice use 1", "inv alice");
        // odd still loads despite a bad sound, which falls back to the pling, and bad flags, which
        // are left out; consume-item false keeps its item in slot 1 after use.
        for (String line : List.of("WARNING: Failed to load trap bare.yml: Missing schematic",
                "WARNING: Failed to load trap wood.yml: Invalid material: WOOD",
                "WARNING: Invalid sound: NOPE. Using BLOCK_NOTE_BLOCK_PLING instead.", "Loaded traps: 3",
                "WARNING: Unknown WorldGuard flag: fly", "WARNING: Invalid value for StateFlag pvp: maybe",
                "{heal-amount=2, heal-max-health=0.5}\n[sound] BLOCK_NOTE_BLOCK_PLING at 50.5", "1: BLAZE_ROD x1 Odd")) {
            assertTrue(out.contains(line), out);
        }
    }
}
