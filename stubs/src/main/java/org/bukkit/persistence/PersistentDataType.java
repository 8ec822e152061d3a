// Stand-in for Bukkit's PersistentDataType, for running the plug-in without a Minecraft server:
// the type of value that a persistent data key holds.
package org.bukkit.persistence;

public interface PersistentDataType<P, C> {

    PersistentDataType<Byte, Boolean> BOOLEAN = () -> Boolean.class;

    Class<C> getComplexType();
}
