/*
 * Cancels bed entry and sends the player a configured no-sleep message whenever the event manager
 * reports "blood-moon" or the static-events.bloodmoon config flag is true.
 */
package quanetro.customevents.Listeners;

import quanetro.customevents.EventManager;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.plugin.java.JavaPlugin;



public class BloodMoonListener implements Listener {


    private final JavaPlugin plugin;
    private final EventManager eventManager;

    public BloodMoonListener(JavaPlugin plugin,EventManager eventmanager) {
        this.plugin = plugin;
        this.eventManager = eventmanager;
    }

    public EventManager getEventManager() {
        return eventManager;
    }

    @EventHandler

    public void onBedEnter(PlayerBedEnterEvent e){

        boolean staticBloodMoon = plugin.getConfig().getBoolean("static-events.bloodmoon");


        // Either condition alone blocks sleeping, and the constant comes first in equals so that a
        // null active event just fails.
        if("blood-moon".equals(eventManager.getEventoActivo())|| staticBloodMoon){

            e.setCancelled(true);

            String msg = plugin.getConfig().getString("messages.no-sleep-message");

            // The prefix is substituted before the colour translation, so '&' codes inside the
            // prefix are converted too.
            msg = msg.replace("%prefix%",plugin.getConfig().getString("messages.prefix"));
            msg = ChatColor.translateAlternateColorCodes('&',msg);

            e.getPlayer().sendMessage(msg);
        }
    }

}
