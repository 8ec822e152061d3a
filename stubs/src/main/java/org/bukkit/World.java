// Stand-in for Bukkit's World, for running the plug-in without a Minecraft server: a flat world
// whose ground is grass up to GROUND, with the blocks set on it, its entities, time and weather.
// Lightning effects and explosions are kept so that a run can see them.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;

public class World {

    public static final int GROUND = 64;
    private static final int MIN_Y = -64;
    private static final int MAX_Y = 319;

    private final String name;
    private long time;
    private boolean storm;
    private final List<Entity> entities = new ArrayList<>();
    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    public final List<Location> lightningEffects = new ArrayList<>();
    public final List<Explosion> explosions = new ArrayList<>();

    public record Explosion(Location location, float power, boolean setFire, boolean breakBlocks) {
    }

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    // Time of day, 0 to 23999.
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time % 24000;
    }

    void tick() {
        setTime(time + 1);
    }

    public boolean hasStorm() {
        return storm;
    }

    public void setStorm(boolean storm) {
        this.storm = storm;
    }

    // What a block that was never set holds: the flat ground, or air above it.
    private static Material unsetType(int y) {
        return y <= GROUND ? Material.GRASS_BLOCK : Material.AIR;
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(List.of(x, y, z), k -> new Block(this, x, y, z, unsetType(y)));
    }

    private Material typeAt(int x, int y, int z) {
        Block block = blocks.get(List.of(x, y, z));
        return block != null ? block.getType() : unsetType(y);
    }

    public int getHighestBlockYAt(int x, int z) {
        for (int y = MAX_Y; y > MIN_Y; y--) {
            if (typeAt(x, y, z) != Material.AIR) {
                return y;
            }
        }
        return MIN_Y;
    }

    // Light that the nearby light-giving blocks cast here, one level less for each block of
    // distance.
    public int getLightFromBlocksAt(int x, int y, int z) {
        int light = 0;
        for (Block block : blocks.values()) {
            int distance = Math.abs(block.getX() - x) + Math.abs(block.getY() - y) + Math.abs(block.getZ() - z);
            light = Math.max(light, block.getType().getLightEmission() - distance);
        }
        return light;
    }

    // Entities that are still valid and still in this world, players included.
    public List<Entity> getEntities() {
        entities.removeIf(entity -> !entity.isValid() || entity.getWorld() != this);
        return new ArrayList<>(entities);
    }

    public <T extends Entity> T addEntity(T entity) {
        if (!entities.contains(entity)) {
            entities.add(entity);
        }
        return entity;
    }

    public Entity spawnEntity(Location location, EntityType type) {
        return addEntity(new LivingEntity(type, location));
    }

    public void strikeLightningEffect(Location location) {
        lightningEffects.add(location.clone());
    }

    // Breaking blocks turns every block within power blocks of the centre into air.
    public boolean createExplosion(Location location, float power, boolean setFire, boolean breakBlocks) {
        explosions.add(new Explosion(location.clone(), power, setFire, breakBlocks));
        if (!breakBlocks) {
            return true;
        }
        int radius = (int) power;
        Block centre = location.getBlock();
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    if (dx * dx + dy * dy + dz * dz <= power * power) {
                        getBlockAt(centre.getX() + dx, centre.getY() + dy, centre.getZ() + dz).setType(Material.AIR);
                    }
                }
            }
        }
        return true;
    }
}
