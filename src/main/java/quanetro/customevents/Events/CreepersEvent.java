/*
 * Spawns events.creepers.amount creepers around a player in a listed world, defaulting to 1 when
 * the key is absent. Each creeper lands exactly min-spawn-distance blocks away in a random
 * direction, at the player's height. A lightning effect and a title alert accompany every spawn.
 */
package quanetro.customevents.Events;

import quanetro.customevents.EventManager;

import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class CreepersEvent {
    private final JavaPlugin plugin;
    private EventManager eventManager;

    public CreepersEvent(JavaPlugin plugin) {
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

        double distancia = plugin.getConfig().getInt("events.creepers.min-spawn-distance");
        int cantidad = plugin.getConfig().getInt("events.creepers.amount", 1);

        // Each creeper gets its own random angle. With amount 3 and distance 10, the three land at
        // different points on the same 10-block circle. An amount of 0 or less spawns nothing and
        // sends no title.
        for (int i = 0 ; i < cantidad ; i++) {
            double angulo = Math.random() * 2 * Math.PI;
            Location loc = p.getLocation().clone().add(Math.cos(angulo) * distancia, 0, Math.sin(angulo) * distancia);
            p.getWorld().spawnEntity(loc, EntityType.CREEPER);
            p.getWorld().strikeLightningEffect(loc);

            // The alert is reread and sent once for each creeper, so the player receives as many
            // title sends as creepers spawned.
            String title = plugin.getConfig().getString("events.creepers.alert.title");
            String subtitle = plugin.getConfig().getString("events.creepers.alert.subtitle");
            int time = plugin.getConfig().getInt("events.creepers.alert.time");

            title = ChatColor.translateAlternateColorCodes('&', title);
            subtitle = ChatColor.translateAlternateColorCodes('&', subtitle);
            p.sendTitle(title, subtitle, 20, time, 20);
        }
    }
}
