/*
 * Starts the plugin on a StandInServer with and without WorldGuard: with both plugins it loads the
 * one default trap and saves its default files, and without WorldGuard it disables itself.
 */
package com.welvalor;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

class PluginStartTest extends ServerTest {
    @Test
    void savesItsFilesAndLoadsTheExampleTrap() throws Exception {
        String log = start("WorldEdit", "WorldGuard");
        assertTrue(log.contains("[GodTraps] Loaded trap: example\n[GodTraps] GodTraps enabled. Loaded traps: 1"), log);
        for (String file : new String[] {"config.yml", "messages.yml", "traps/example.yml"}) {
            assertTrue(new File(dir, "plugins/GodTraps/" + file).isFile(), file);
        }
    }

    @Test
    void disablesItselfWithoutWorldGuard() throws Exception {
        String log = start("WorldEdit");
        assertTrue(log.endsWith("[GodTraps] SEVERE: WorldEdit and WorldGuard are required. Disabling GodTraps.\n"
                + "[GodTraps] Disabling GodTraps"), log);
        // No config.yml means the dependency check ran before any default file was saved.
        assertFalse(new File(dir, "plugins/GodTraps/config.yml").exists());
    }
}
