// Stand-in for Bukkit's Entity, for running the plug-in without a Minecraft server.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.persistence.PersistentDataContainer;

/**
 * remove() only marks the entity invalid and World.getEntities drops it later; Bukkit removes it
 * from the world at once.
 */
public class Entity {

    private final EntityType type;
    private Location location;
    private String customName;
    private boolean customNameVisible;
    private boolean valid = true;
    private boolean visualFire;
    private int freezeTicks;
    private final PersistentDataContainer persistentData = new PersistentDataContainer();

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location.clone();
    }

    public EntityType getType() {
        return type;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    /**
     * Never fails here; Bukkit's teleport can return false.
     */
    public boolean teleport(Location location) {
        this.location = location.clone();
        location.getWorld().addEntity(this);
        return true;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    public void setCustomNameVisible(boolean customNameVisible) {
        this.customNameVisible = customNameVisible;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return persistentData;
    }

    public void remove() {
        valid = false;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isVisualFire() {
        return visualFire;
    }

    public void setVisualFire(boolean fire) {
        visualFire = fire;
    }

    public int getFreezeTicks() {
        return freezeTicks;
    }

    public void setFreezeTicks(int ticks) {
        freezeTicks = ticks;
    }
}
