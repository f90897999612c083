/*
 * Runs /godtraps through the StandInServer console and checks each reply, the resulting
 * inventories and tab completion, with the default example trap plus a web trap.
 */
package com.welvalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TrapCommandTest extends ServerTest {
    @BeforeEach
    void startWithTwoTraps() throws Exception {
        // Written before start so two traps load: example, and web, whose item has amount 2.
        write("plugins/GodTraps/traps/web.yml",
                "name: Web\nitem: {name: '&fWeb', material: COBWEB, amount: 2, lore: ['&7Sticky']}\nschematic: a.schem\n");
        start("WorldEdit", "WorldGuard");
        // Both join with default permissions only, so bob lacks godtraps.admin.
        run("join alice", "join bob");
    }

    @Test
    void givesTrapItems() throws Exception {
        assertEquals("[to CONSOLE] §8[§cGodTraps§8] §7Gave 3 x Iron Cage to alice.",
                run("/godtraps give alice example 3"));
        // Dropping the first line removes the give reply; slot 0 holds the 3 cages and slot 1 two
        // webs, the trap's default amount.
        assertEquals("0: IRON_BARS x3 §cIron Cage [§7Right-click to cage the area around you.]\n"
                + "1: COBWEB x2 §fWeb [§7Sticky]", run("/godtraps give alice web", "inv alice").split("\n", 2)[1]);
        // These 34 gives fill the remaining slots, so the next give finds no room and reports 0.
        for (int slot = 2; slot < 36; slot++) {
            run("/godtraps give alice web");
        }
        assertTrue(run("/godtraps give alice web").endsWith("Gave 0 x Web to alice."));
    }

    @Test
    void listsTheTraps() throws Exception {
        String list = run("/godtraps list");
        assertTrue(list.startsWith("[to CONSOLE] §8[§cGodTraps§8] §7Loaded traps (2):"), list);
        assertTrue(list.contains("[to CONSOLE] §7- §fexample§7: Iron Cage") && list.contains("[to CONSOLE] §7- §fweb§7: Web"));
    }

    @Test
    void reloadPicksUpNewTrapFiles() throws Exception {
        write("plugins/GodTraps/traps/net.yml", "name: Net\nschematic: a.schem\n");
        assertTrue(run("/godtraps reload").endsWith("Reloaded. Loaded traps: 3"));
        // net.yml sets no amount, and the give reports 1.
        assertTrue(run("/godtraps give bob net").endsWith("Gave 1 x Net to bob."));
    }

    @Test
    void refusesWithAMessage() throws Exception {
        // Expected in order: usage for no subcommand and for fly, no permission for bob, carol
        // never joined, unknown trap, 0 and x rejected, give without a trap; inv bob prints
        // nothing because no give succeeded.
        String out = run("/godtraps", "/godtraps fly", "bob /godtraps give bob web", "/godtraps give carol web",
                "/godtraps give bob nope", "/godtraps give bob web 0", "/godtraps give bob web x", "/godtraps give bob",
                "inv bob");
        assertEquals("""
                [to CONSOLE] Usage: /godtraps give <player> <trap> [amount] | list | reload
                [to CONSOLE] Usage: /godtraps give <player> <trap> [amount] | list | reload
                [to bob] §cYou do not have permission.
                [to CONSOLE] §cPlayer carol is not online.
                [to CONSOLE] §cUnknown trap: nope
                [to CONSOLE] §cInvalid amount: 0
                [to CONSOLE] §cInvalid amount: x
                [to CONSOLE] Usage: /godtraps give <player> <trap> [amount]""", out.replace("§8[§cGodTraps§8] §7", ""));
    }

    @Test
    void completesEachArgument() throws Exception {
        // A trailing space sends an empty last argument, which every option matches.
        assertEquals("[tab] give list reload", run("bob tab /godtraps "));
        assertEquals("[tab] reload", run("bob tab /godtraps R"));
        assertEquals("[tab] alice", run("bob tab /godtraps give a"));
        // Compared as a set, so the order of the trap ids does not matter.
        assertEquals(Set.of("[tab]", "example", "web"), Set.of(run("bob tab /godtraps give alice ").split(" ")));
        assertEquals("[tab] web", run("bob tab /godtraps give alice w"));
    }
}
