// Stand-in for Bukkit's EntityType, for running the plug-in without a Minecraft server.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ZOMBIE, SKELETON, SPIDER, CREEPER, WITHER_SKELETON
}
