// Stand-in for Bukkit's Biome, for running the plug-in without a Minecraft server.
package org.bukkit.block;

public enum Biome {
    PLAINS, DESERT, BADLANDS, SAVANNA, SNOWY_PLAINS, ICE_SPIKES, FROZEN_OCEAN
}
