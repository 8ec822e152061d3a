/*
 * Runs the blood moon spawns. tick places one random mob from events.blood-moon.mob-list near a
 * given player and tags it in its persistent data. spawnminiboss picks a random online player and
 * spawns one configured mob near them, with a custom name, health and attributes. Both methods
 * read the config on every call, skip players outside config.worlds, and mark the spawn point with
 * a lightning effect that does no damage. Neither method decides when it runs.
 */
package quanetro.customevents.Events;

import quanetro.customevents.EventManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.Registry;
import org.bukkit.attribute.Attribute;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;

public class BloodMoonEvent {
    private final JavaPlugin plugin;
    private EventManager eventManager;

    public BloodMoonEvent(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public EventManager getEventManager() {
        return eventManager;
    }

    public void tick(Player p) {
        List<String> mundos = plugin.getConfig().getStringList("config.worlds");
        if (!mundos.contains(p.getWorld().getName())) {
            return;
        }
        // The random angle places the mob on a circle of radius min-spawn-distance around the
        // player, at the player's own height. For example, a distance of 20 and an angle of 0 put
        // the mob 20 blocks along +X. The mob is always exactly that far away, never nearer.
        double angulo = Math.random() * 2 * Math.PI;
        double distancia = plugin.getConfig().getInt("events.blood-moon.min-spawn-distance");
        Location loc = p.getLocation().clone().add(Math.cos(angulo) * distancia, 0, Math.sin(angulo) * distancia);
        List<String> mobs = plugin.getConfig().getStringList("events.blood-moon.mob-list");
        if (mobs.isEmpty()) {
            return;
        }
        String mob = mobs.get(new Random().nextInt(mobs.size()));
        // EntityType.valueOf needs the exact enum constant name, such as ZOMBIE. Any other
        // spelling throws IllegalArgumentException out of tick, before the mob is tagged.
        Entity entity = p.getWorld().spawnEntity(loc, EntityType.valueOf(mob));
        // Tag the mob so it can be recognised as a blood moon spawn
        NamespacedKey key = new NamespacedKey(plugin, "blood_moon_mob");
        entity.getPersistentDataContainer().set(key, PersistentDataType.BOOLEAN, true);
        p.getWorld().strikeLightningEffect(loc);
    }

    public void spawnminiboss() {
        // With nobody online there is no one to spawn it near, and nextInt rejects a bound of 0.
        ArrayList<? extends Player> jugadores = new ArrayList<>(Bukkit.getOnlinePlayers());
        if (jugadores.isEmpty()) return;
        Player objetivo = jugadores.get(new Random().nextInt(jugadores.size()));
        List<String> mundos = plugin.getConfig().getStringList("config.worlds");
        if (!mundos.contains(objetivo.getWorld().getName())) {
            return;
        }
        double angulo = Math.random() * 2 * Math.PI;
        double distancia = plugin.getConfig().getInt("events.blood-moon.miniboss.min-spawn-distance");
        Location loc = objetivo.getLocation().clone().add(Math.cos(angulo) * distancia, 0, Math.sin(angulo) * distancia);
        String mob = plugin.getConfig().getString("events.blood-moon.miniboss.type");
        // The cast lets health and attributes be set below, so the configured type has to be a
        // living mob for the spawn to go through.
        LivingEntity miniboss = (LivingEntity) objetivo.getWorld().spawnEntity(loc, EntityType.valueOf(mob));
        String nombre = plugin.getConfig().getString("events.blood-moon.miniboss.name");
        miniboss.setCustomName(ChatColor.translateAlternateColorCodes('&', nombre));
        miniboss.setCustomNameVisible(true);
        double health = plugin.getConfig().getDouble("events.blood-moon.miniboss.health");
        // Max health is raised before setHealth because setHealth rejects a value above the
        // current maximum.
        miniboss.getAttribute(Attribute.MAX_HEALTH).setBaseValue(health);
        miniboss.setHealth(health);
        ConfigurationSection attSection = plugin.getConfig().getConfigurationSection("events.blood-moon.miniboss.attributes");
        if (attSection != null) {
            // Each key is looked up as a lower-cased minecraft registry key. For example,
            // movement_speed: 0.4 sets that base value. Unknown names, and attributes the mob does
            // not have, are skipped without stopping the loop.
            for (String attName : attSection.getKeys(false)) {
                double value = attSection.getDouble(attName);
                try {
                    Attribute att = Registry.ATTRIBUTE.get(NamespacedKey.minecraft(attName.toLowerCase()));
                    if (att != null && miniboss.getAttribute(att) != null) {
                        miniboss.getAttribute(att).setBaseValue(value);
                    }
                } catch (Exception ignored) {}
            }
        }
        objetivo.getWorld().strikeLightningEffect(loc);
    }
}
