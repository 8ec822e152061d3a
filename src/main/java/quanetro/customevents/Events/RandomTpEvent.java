/*
 * Teleports a player in a listed world to a random surface spot within events.random-tp.radius
 * blocks on each axis, then shows a configured title.
 */
package quanetro.customevents.Events;

import quanetro.customevents.EventManager;

import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class RandomTpEvent {
    private final JavaPlugin plugin;
    private EventManager eventManager;

    public RandomTpEvent(JavaPlugin plugin) {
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

        int radio = plugin.getConfig().getInt("events.random-tp.radius");
        // Offsets are uniform within plus or minus the radius on each axis. For example, radius
        // 100 moves the player at most 100 blocks along x and along z.
        double x = p.getLocation().getX() + Math.random() * radio * 2.0 - radio;
        double z = p.getLocation().getZ() + Math.random() * radio * 2.0 - radio;
        int y = p.getWorld().getHighestBlockYAt((int) Math.floor(x), (int) Math.floor(z));
        // Using the highest block's y plus one puts the player on top of the surface rather than
        // inside it. x and z keep their fractions, so the player lands where the random point fell
        // inside the column.
        Location destino = new Location(p.getWorld(), x, y + 1, z);
        p.teleport(destino);

        String title = plugin.getConfig().getString("events.random-tp.alert.title");
        String subtitle = plugin.getConfig().getString("events.random-tp.alert.subtitle");
        int time = plugin.getConfig().getInt("events.random-tp.alert.time");

        title = ChatColor.translateAlternateColorCodes('&', title);
        subtitle = ChatColor.translateAlternateColorCodes('&', subtitle);
        p.sendTitle(title, subtitle, 20, time, 20);

    }
}
