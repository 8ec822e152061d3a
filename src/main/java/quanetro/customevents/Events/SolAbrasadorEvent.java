/*
 * Burns a player under open sky in a listed world during clear daytime, unless the biome is a cold
 * one. The damage is a configured percentage of max health, followed by a title and, if enabled,
 * visual flames.
 */
package quanetro.customevents.Events;

import quanetro.customevents.EventManager;

import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class SolAbrasadorEvent {
    private final JavaPlugin plugin;
    private EventManager eventManager;

    public SolAbrasadorEvent(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public EventManager getEventManager() {
        return eventManager;
    }

    public void tick(Player p) {
        List<String> mundos = plugin.getConfig().getStringList("config.worlds");
        // A sky light below 15 means something covers the player, so any roof exempts them.
        if (p.getLocation().getBlock().getLightFromSky() != 15 || !mundos.contains(p.getWorld().getName())) {
            return;
        }
        // Only time of day below 13000 counts as daytime, and a storm cancels the event for that
        // call.
        if (p.getWorld().getTime() >= 13000 || p.getWorld().hasStorm()) {
            return;
        }

        String bioma = p.getLocation().getBlock().getBiome().name();
        // Cold biomes are matched by substring, so names containing ICE, FROZEN or SNOWY, such as
        // SNOWY_PLAINS, are exempt.
        if (bioma.contains("ICE") || bioma.contains("FROZEN") || bioma.contains("SNOWY")) {
            return;
        }

        int damage = plugin.getConfig().getInt("events.scorching-sun.damage-percent");
        // For example, 20 max health and damage-percent 15 give 20 * 15 / 100.0 = 3 points.
        p.damage(p.getMaxHealth() * damage / 100.0);

        String title = plugin.getConfig().getString("events.scorching-sun.alert.title");
        String subtitle = plugin.getConfig().getString("events.scorching-sun.alert.subtitle");
        int time = plugin.getConfig().getInt("events.scorching-sun.alert.time");

        title = ChatColor.translateAlternateColorCodes('&', title);
        subtitle = ChatColor.translateAlternateColorCodes('&', subtitle);
        p.sendTitle(title, subtitle, 20, time, 20);

        boolean fire = plugin.getConfig().getBoolean("events.scorching-sun.visual-fire");
        if (fire && p.getLocation().getBlock().getLightFromSky() == 15) {
            // setVisualFire only draws the flames; the damage above is the only harm this call
            // deals.
            p.setVisualFire(true);
        }
    }
}
