// Stand-in for the Paper API's Material: the materials that GodTraps, its files and its tests name.
package org.bukkit;

public enum Material {
    AIR, STONE, DIRT, IRON_BARS, COBWEB, BLAZE_ROD;

    public static Material matchMaterial(String name) {
        try {
            return valueOf(name.toUpperCase().replaceFirst("^MINECRAFT:", "").replace(' ', '_'));
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }
}
