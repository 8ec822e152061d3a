/*
 * Acid rain for a player under open sky in a listed world. It turns on the storm in that world,
 * then, unless the biome is a dry one, shows a title and deals damage as a percentage of max
 * health.
 */
package quanetro.customevents.Events;

import quanetro.customevents.EventManager;

import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class LluviaAcidaEvent {
    private final JavaPlugin plugin;
    private EventManager eventManager;

    public LluviaAcidaEvent(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public EventManager getEventManager() {
        return eventManager;
    }

    public void tick(Player p) {
        List<String> mundos = plugin.getConfig().getStringList("config.worlds");
        // A sky light below 15 means something covers the player's block, so any roof overhead
        // exempts them entirely, storm included.
        if (p.getLocation().getBlock().getLightFromSky() != 15 || !mundos.contains(p.getWorld().getName())) {
            return;
        }

        String bioma = p.getLocation().getBlock().getBiome().name();
        // The storm is set before the biome check, so a player in a desert, badlands or savanna
        // still starts rain in their world but takes no damage.
        p.getWorld().setStorm(true);
        if (bioma.contains("DESERT") || bioma.contains("BADLANDS") || bioma.contains("SAVANNA")) {
            return;
        }

        int damage = plugin.getConfig().getInt("events.acid-rain.damage-percent");
        String title = plugin.getConfig().getString("events.acid-rain.alert.title");
        String subtitle = plugin.getConfig().getString("events.acid-rain.alert.subtitle");
        int time = plugin.getConfig().getInt("events.acid-rain.alert.time");

        title = ChatColor.translateAlternateColorCodes('&', title);
        subtitle = ChatColor.translateAlternateColorCodes('&', subtitle);
        p.sendTitle(title, subtitle, 20, time, 20);

        // For example, 20 max health and damage-percent 5 give 20 * 5 / 100.0 = 1 point of damage.
        p.damage(p.getMaxHealth() * damage / 100.0);
    }
}
