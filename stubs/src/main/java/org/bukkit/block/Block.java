// Stand-in for Bukkit's Block, for running the plug-in without a Minecraft server.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public class Block {

    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private Material type;
    private Biome biome = Biome.PLAINS;

    public Block(World world, int x, int y, int z, Material type) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.type = type;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public Biome getBiome() {
        return biome;
    }

    public void setBiome(Biome biome) {
        this.biome = biome;
    }

    // 15 under open sky, that is, with no block above; 0 under cover.
    public byte getLightFromSky() {
        return (byte) (world.getHighestBlockYAt(x, z) < y ? 15 : 0);
    }

    public byte getLightFromBlocks() {
        return (byte) world.getLightFromBlocksAt(x, y, z);
    }
}
