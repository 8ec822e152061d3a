/*
 * Multiplies each experience gain by the configured xp-boost whenever the event manager reports
 * "moreXp" or static-events.moreXp is true. When active-alert is set, it also shows a configured
 * title on every gain.
 */
package quanetro.customevents.Listeners;

import quanetro.customevents.EventManager;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.plugin.java.JavaPlugin;


public class MoreXpListener implements Listener {



    private final JavaPlugin plugin;
    private final EventManager eventManager;

    public MoreXpListener(JavaPlugin plugin, EventManager eventmanager) {
        this.plugin = plugin;
        this.eventManager = eventmanager;
    }

    public EventManager getEventManager() {
        return eventManager;
    }



    @EventHandler

    public void onXp(PlayerExpChangeEvent e){


        boolean eventoActivo = "moreXp".equals(eventManager.getEventoActivo());

        boolean staticActivo = plugin.getConfig().getBoolean("static-events.moreXp");


        if(!eventoActivo && !staticActivo)return;


        int boost =plugin.getConfig().getInt("events.moreXp.xp-boost");

        // For example, an orb worth 3 with a boost of 2 gives 6. A missing boost key reads as 0
        // and removes the gain entirely.
        e.setAmount(e.getAmount()*boost);



        boolean alert = plugin.getConfig().getBoolean("events.moreXp.active-alert");

        if(alert){

            String title = plugin.getConfig().getString("events.moreXp.alert.title");
            String subtitle = plugin.getConfig().getString("events.moreXp.alert.subtitle");
            int time = plugin.getConfig().getInt("events.moreXp.alert.time");
            title = ChatColor.translateAlternateColorCodes('&',title);
            subtitle = ChatColor.translateAlternateColorCodes('&',subtitle);

            // Fade-in and fade-out are fixed at 20 ticks each, and the configured time is the stay
            // in ticks. The title is re-sent for every single experience change.
            e.getPlayer().sendTitle(title,subtitle,20,time,20);
        }

    }




}
