// Stand-in for Bukkit's LivingEntity, for running the plug-in without a Minecraft server: health
// bounded by the max health attribute, attributes and potion effects.
package org.bukkit.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Every attribute exists here, with base 20 for MAX_HEALTH and 0 otherwise; Bukkit sets bases by
 * entity type.
 */
public class LivingEntity extends Entity {

    private final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);
    private final Map<PotionEffectType, PotionEffect> effects = new HashMap<>();
    private double health = 20;

    public LivingEntity(EntityType type, Location location) {
        super(type, location);
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.computeIfAbsent(attribute, a -> new AttributeInstance(a == Attribute.MAX_HEALTH ? 20 : 0));
    }

    public double getMaxHealth() {
        return getAttribute(Attribute.MAX_HEALTH).getBaseValue();
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        if (health < 0 || health > getMaxHealth()) {
            throw new IllegalArgumentException("La salud debe estar entre 0 y " + getMaxHealth() + ": " + health);
        }
        this.health = health;
    }

    /**
     * Only subtracts, down to 0; Bukkit also applies armor and kills.
     */
    public void damage(double amount) {
        health = Math.max(0, health - amount);
    }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public PotionEffect getPotionEffect(PotionEffectType type) {
        return effects.get(type);
    }
}
