// Stand-in for the Paper API's BukkitTask interface.
package org.bukkit.scheduler;

public interface BukkitTask {}
