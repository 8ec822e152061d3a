// Stand-in for Bukkit's Listener, for running the plug-in without a Minecraft server.
package org.bukkit.event;

public interface Listener {
}
