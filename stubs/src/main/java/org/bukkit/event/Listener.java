// Stand-in for the Paper API's Listener interface.
package org.bukkit.event;

public interface Listener {}
