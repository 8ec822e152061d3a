// Stand-in for Bukkit's Attribute, for running the plug-in without a Minecraft server: the
// attributes that config.yml names, each keyed in the minecraft namespace.
package org.bukkit.attribute;

import java.util.Locale;

import org.bukkit.NamespacedKey;

public enum Attribute {
    MAX_HEALTH, MOVEMENT_SPEED, ATTACK_DAMAGE, ARMOR, KNOCKBACK_RESISTANCE;

    public NamespacedKey getKey() {
        return NamespacedKey.minecraft(name().toLowerCase(Locale.ROOT));
    }
}
