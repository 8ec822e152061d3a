/*
 * Deals cold damage to a player in a listed world unless they stand in a warm biome, then shows a
 * configured title and, if enabled, the freezing screen overlay.
 */
package quanetro.customevents.Events;

import quanetro.customevents.EventManager;

import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class ColdEvent {
    private final JavaPlugin plugin;
    private EventManager eventManager;

    public ColdEvent(JavaPlugin plugin) {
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

        // Biomes are matched by substring, so any biome whose name contains DESERT, BADLANDS or
        // SAVANNA is exempt, including ERODED_BADLANDS.
        String bioma = p.getLocation().getBlock().getBiome().name();
        if (bioma.contains("DESERT") || bioma.contains("BADLANDS") || bioma.contains("SAVANNA")) {
            return;
        }

        int damage = plugin.getConfig().getInt("events.cold.damage-percent");
        // Damage is a percentage of max health. With 20 max health and damage-percent 10, the
        // player takes 20 * 10 / 100.0 = 2 points. The 100.0 keeps the division from truncating.
        p.damage(p.getMaxHealth() * damage / 100.0);

        String title = plugin.getConfig().getString("events.cold.alert.title");
        String subtitle = plugin.getConfig().getString("events.cold.alert.subtitle");
        int time = plugin.getConfig().getInt("events.cold.alert.time");

        title = ChatColor.translateAlternateColorCodes('&', title);
        subtitle = ChatColor.translateAlternateColorCodes('&', subtitle);
        p.sendTitle(title, subtitle, 20, time, 20);

        boolean cold = plugin.getConfig().getBoolean("events.cold.visual-cold");
        if (cold) {
            // Setting 100 freeze ticks shows the frost overlay without changing the damage dealt
            // above.
            p.setFreezeTicks(100);
        }
    }
}
