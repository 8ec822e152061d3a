/*
 * Drops a meteorite at a random surface point near a player in a listed world. It creates an
 * explosion whose power, fire and block breaking come from the config, and can add a lightning
 * effect. By a percentage roll, it may also place a configured block at the impact point. The
 * player is then sent a title alert.
 */
package quanetro.customevents.Events;

import quanetro.customevents.EventManager;

import java.util.List;
import java.util.Random;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class MeteoriteEvent {
    private final JavaPlugin plugin;
    private EventManager eventManager;

    public MeteoriteEvent(JavaPlugin plugin) {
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

        int radio = plugin.getConfig().getInt("events.meteorite.radius");
        // x and z are each uniform in the range from the player's position minus the radius to
        // plus the radius. With radius 50, a player at x 100 gets an impact x between 50 and 150.
        // The area is a square, so its corners reach about 1.41 times the radius.
        double x = p.getLocation().getX() + Math.random() * radio * 2.0 - radio;
        double z = p.getLocation().getZ() + Math.random() * radio * 2.0 - radio;
        // Flooring before the int cast picks the correct block column for negative coordinates:
        // (int) -3.5 is -3, but the floor is -4. The impact point sits one block above the highest
        // block there.
        int y = p.getWorld().getHighestBlockYAt((int) Math.floor(x), (int) Math.floor(z));
        Location destino = new Location(p.getWorld(), x, y + 1, z);

        boolean burst = plugin.getConfig().getBoolean("events.meteorite.burst");
        int power = plugin.getConfig().getInt("events.meteorite.power");
        boolean fire = plugin.getConfig().getBoolean("events.meteorite.fire");
        boolean strike = plugin.getConfig().getBoolean("events.meteorite.lightning");
        // The last argument of createExplosion controls block breaking, so the burst flag decides
        // whether terrain is destroyed.
        p.getWorld().createExplosion(destino, power, fire, burst);

        if (strike) {
            p.getWorld().strikeLightningEffect(destino);
        }

        int meteorChance = plugin.getConfig().getInt("events.meteorite.block.block-chance");
        String material = plugin.getConfig().getString("events.meteorite.block.block-material");
        // nextInt(100) yields 0 to 99, so block-chance works as a percentage. For example, 30
        // places the block in about 30 of 100 impacts, 0 never does and 100 always does.
        // Material.valueOf needs an exact enum name.
        if (new Random().nextInt(100) < meteorChance) {
            Material mat = Material.valueOf(material);
            destino.getBlock().setType(mat);
        }

        String title = plugin.getConfig().getString("events.meteorite.alert.title");
        String subtitle = plugin.getConfig().getString("events.meteorite.alert.subtitle");
        int time = plugin.getConfig().getInt("events.meteorite.alert.time");

        title = ChatColor.translateAlternateColorCodes('&', title);
        subtitle = ChatColor.translateAlternateColorCodes('&', subtitle);
        p.sendTitle(title, subtitle, 20, time, 20);

    }
}
