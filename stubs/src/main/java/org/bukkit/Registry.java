// Stand-in for Bukkit's Registry, for running the plug-in without a Minecraft server: the
// attributes found by their minecraft key.
package org.bukkit;

import java.util.Arrays;

import org.bukkit.attribute.Attribute;

public interface Registry<T> {

    Registry<Attribute> ATTRIBUTE = key -> Arrays.stream(Attribute.values())
            .filter(attribute -> attribute.getKey().equals(key)).findFirst().orElse(null);

    T get(NamespacedKey key);
}
