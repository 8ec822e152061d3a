/*
 * Gives a player the potion effects listed under events.blessing.effects each time tick is called,
 * but only when that player is in a world named in config.worlds. Both lists are read from the
 * config on every call, so edits to the config apply on the next tick.
 */
package quanetro.customevents.Events;

import quanetro.customevents.EventManager;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class BlessingEvent {

    private final JavaPlugin plugin;
    private EventManager eventManager;

    public BlessingEvent(JavaPlugin plugin) {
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
        List<String> effects = plugin.getConfig().getStringList("events.blessing.effects");
        // Each entry has the form TYPE:level:duration; malformed entries are skipped
        for (String effectData : effects) {
            try {
                String[] parts = effectData.split(":");
                PotionEffectType type = PotionEffectType.getByName(parts[0].toUpperCase());
                // Subtracting one turns the configured level into the amplifier that PotionEffect
                // expects. For example, SPEED:2:200 becomes amplifier 1 lasting 200 ticks.
                int level = Integer.parseInt(parts[1]) - 1;
                int duration = Integer.parseInt(parts[2]);
                if (type == null) {
                    continue;
                }
                p.addPotionEffect(new PotionEffect(type, duration, level));
            } catch (Exception e) {
            }
        }
    }
}
