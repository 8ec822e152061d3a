/*
 * Replaces the drops of a dying entity whose custom name matches the configured miniboss name with
 * items from a config list. Each entry is parsed as material, amount and percent chance, and it is
 * added only when a random roll in 0–99 is below its chance.
 */
package quanetro.customevents.Listeners;

import quanetro.customevents.EventManager;

import java.util.List;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class MiniJefeListener implements Listener {


    private final JavaPlugin plugin;
    private final EventManager eventManager;

    public MiniJefeListener(JavaPlugin plugin,EventManager eventmanager) {
        this.plugin = plugin;
        this.eventManager = eventmanager;
    }

    public EventManager getEventManager() {
        return eventManager;
    }

    @EventHandler
    public void onbossdeath (EntityDeathEvent e) {

        String name = plugin.getConfig().getString("events.blood-moon.miniboss.name");

        // The configured name is translated first so that it can match a custom name that holds
        // section-sign colour codes.
        name = ChatColor.translateAlternateColorCodes('&',name);

        if(e.getEntity().getCustomName()!=null && e.getEntity().getCustomName().equals(name)){

            // Clearing first means that only the configured items drop, and nothing drops if every
            // roll fails.
            e.getDrops().clear();

            List<String> drops = plugin.getConfig().getStringList("events.blood-moon.miniboss.drops");
            if(drops!=null){

                for(String drop: drops){

                    // An unknown material, fewer than three parts or a non-numeric value throws
                    // here, and that entry is skipped silently while the rest are still processed.
                    try {

                        // Entry format: MATERIAL:amount:chance
                        String[] parts = drop.split(":");

                        Material material = Material.valueOf(parts[0].toUpperCase());

                        int cantidad = Integer.parseInt(parts[1]);

                        int chance = Integer.parseInt(parts[2]);

                        // A chance of 25 passes for rolls 0–24, so 25 in 100. A chance of 0 never
                        // drops, and 100 or more always drops.
                        if (new Random().nextInt(100) < chance) {

                            e.getDrops().add(new ItemStack(material, cantidad));

                        }

                    }catch (Exception ex){}



                }

            }

        }


    }

}
