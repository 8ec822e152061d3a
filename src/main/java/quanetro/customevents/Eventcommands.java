package quanetro.customevents;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * /event start <name> and /event stop. Any other form returns false, so the server shows the
 * usage from plugin.yml.
 */
public class Eventcommands implements CommandExecutor {

    private final CustomEvents plugin;
    private final EventManager eventManager;

    public Eventcommands(CustomEvents plugin, EventManager eventManager) {
        this.plugin = plugin;
        this.eventManager = eventManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (args.length == 2 && args[0].equalsIgnoreCase("start")) {

            // Only one event runs at a time; startEvent would leave the old tick task running.
            if (eventManager.getEventoActivo() != null) {
                sender.sendMessage(mensaje("already-active"));
                return true;
            }

            // The name must be a key under events, spelled as in config.yml.
            if (!plugin.getConfig().getConfigurationSection("events").getKeys(false).contains(args[1])) {
                sender.sendMessage(mensaje("unknown-event"));
                return true;
            }

            eventManager.startEvent(args[1]);
            return true;
        }

        if (args.length == 1 && args[0].equalsIgnoreCase("stop")) {

            // getMessage fails on a null %event%, so there must be an active event.
            if (eventManager.getEventoActivo() == null) {
                sender.sendMessage(mensaje("no-active-event"));
                return true;
            }

            eventManager.stopEvent();
            return true;
        }

        return false;
    }

    // Fills %prefix% and the '&' colours, as BloodMoonListener does for no-sleep-message.
    private String mensaje(String path) {
        String msg = plugin.getConfig().getString("messages." + path);
        msg = msg.replace("%prefix%", plugin.getConfig().getString("messages.prefix"));
        return ChatColor.translateAlternateColorCodes('&', msg);
    }
}
