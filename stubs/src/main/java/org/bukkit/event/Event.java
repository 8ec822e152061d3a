// Stand-in for Bukkit's Event, for running the plug-in without a Minecraft server: what the
// plugin manager hands to the listeners.
package org.bukkit.event;

public abstract class Event {
}
