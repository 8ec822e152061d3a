// Stand-in for Bukkit's PotionEffectType, for running the plug-in without a Minecraft server.
package org.bukkit.potion;

public enum PotionEffectType {
    SPEED, SLOWNESS, HASTE, STRENGTH, JUMP_BOOST, REGENERATION, RESISTANCE, NIGHT_VISION,
    WEAKNESS, BLINDNESS, DARKNESS, LUCK;

    // Null for a name that is no effect.
    public static PotionEffectType getByName(String name) {
        for (PotionEffectType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return null;
    }
}
