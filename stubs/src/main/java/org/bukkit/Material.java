// Stand-in for Bukkit's Material, for running the plug-in without a Minecraft server: the
// materials that config.yml and the tests name, with the light that each gives.
package org.bukkit;

public enum Material {
    AIR, GRASS_BLOCK, STONE, TORCH(14), GLOWSTONE(15), MAGMA_BLOCK(3), OBSIDIAN,
    DIAMOND, GOLD_INGOT, EMERALD, NETHERITE_SCRAP;

    private final int lightEmission;

    Material() {
        this(0);
    }

    Material(int lightEmission) {
        this.lightEmission = lightEmission;
    }

    public int getLightEmission() {
        return lightEmission;
    }
}
