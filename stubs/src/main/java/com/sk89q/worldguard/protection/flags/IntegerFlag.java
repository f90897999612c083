// Stand-in for WorldGuard's IntegerFlag.
package com.sk89q.worldguard.protection.flags;

public class IntegerFlag extends Flag<Integer> {
    public IntegerFlag(String name) { super(name); }
}
