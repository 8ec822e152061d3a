/*
 * Applies a night penalty to a player in a listed world. It takes effect only at night, outside
 * storms, and where block light is below events.dark-night.light-level. When all these hold, it
 * shows a title and then applies each potion effect listed under events.dark-night.effects.
 */
package quanetro.customevents.Events;

import quanetro.customevents.EventManager;

import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class DarkNightEvent {

    private final JavaPlugin plugin;
    private EventManager eventManager;

    public DarkNightEvent(JavaPlugin plugin) {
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
        // getTime gives the time of day. Only values above 13000 count as night here, and any
        // storm cancels the event for that call.
        if (p.getWorld().getTime() <= 13000 || p.getWorld().hasStorm()) {
            return;
        }
        // Only light from blocks such as torches is compared, not sky light. With light-level 7, a
        // block light of 7 or more exempts the player, while 6 or less applies the penalty.
        int luz = p.getLocation().getBlock().getLightFromBlocks();
        int nivel = plugin.getConfig().getInt("events.dark-night.light-level");
        if (luz >= nivel) {
            return;
        }

        String title = plugin.getConfig().getString("events.dark-night.alert.title");
        String subtitle = plugin.getConfig().getString("events.dark-night.alert.subtitle");
        int time = plugin.getConfig().getInt("events.dark-night.alert.time");

        title = ChatColor.translateAlternateColorCodes('&', title);
        subtitle = ChatColor.translateAlternateColorCodes('&', subtitle);
        p.sendTitle(title, subtitle, 20, time, 20);

        List<String> effects = plugin.getConfig().getStringList("events.dark-night.effects");
        // Each entry has the form TYPE:level:duration; malformed entries are skipped
        for (String effectData : effects) {
            try {
                String[] parts = effectData.split(":");
                PotionEffectType type = PotionEffectType.getByName(parts[0].toUpperCase());
                // Configured levels start at 1. For example, DARKNESS:1:100 becomes amplifier 0
                // for 100 ticks.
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
