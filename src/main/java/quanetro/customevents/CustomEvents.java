/*
 * Bukkit plugin entry point that writes the default config, builds one EventManager and one
 * StaticEventManager, and hands the shared EventManager to the event command and three listeners.
 * It then starts both schedulers and prints a console banner. Enable and disable each print a
 * four-line banner through MessageUtils.
 */
package quanetro.customevents;

import quanetro.customevents.Listeners.BloodMoonListener;
import quanetro.customevents.Listeners.MiniJefeListener;
import quanetro.customevents.Listeners.MoreXpListener;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import utils.MessageUtils;

public class CustomEvents extends JavaPlugin {

    private EventManager eventManager;

    public EventManager getEventManager() {
        return eventManager;
    }
    private StaticEventManager staticEventManager;

    public StaticEventManager getStaticEventManager() {
        return staticEventManager;
    }

    @Override
    public void onEnable() {

        // Runs before anything else because the schedulers started below read their settings from
        // this config.
        saveDefaultConfig();

        eventManager = new EventManager(this);

        staticEventManager = new StaticEventManager(this);

        // The command and all three listeners receive the same EventManager instance, so they all
        // see the same running event; the command must be declared in the plugin description, or
        // getCommand returns null.
        getCommand("event").setExecutor(new Eventcommands(this,eventManager));

        getServer().getPluginManager().registerEvents(new BloodMoonListener(this, eventManager), this);
        getServer().getPluginManager().registerEvents(new MiniJefeListener(this, eventManager), this);
        getServer().getPluginManager().registerEvents(new MoreXpListener(this, eventManager), this);

        // Started only after the listeners are registered; the random-event scheduler and the
        // once-per-second static scheduler run independently of each other.
        eventManager.startScheduler();

        staticEventManager.startStaticScheduler();

        MessageUtils.sendMessage(Bukkit.getConsoleSender(), "<yellow>------------------------------------</yellow>");
        MessageUtils.sendMessage(Bukkit.getConsoleSender(), "<red>[<yellow><bold>CE</bold></yellow>]</red><yellow> -></yellow> <yellow>CustomEvents</yellow> <green>activado en la versión</green>: 1.0.0");
        MessageUtils.sendMessage(Bukkit.getConsoleSender(), "<red>[<yellow><bold>CE</bold></yellow>]</red><yellow> -></yellow> <green>Gracias por usar</green> <yellow>CustomEvents</yellow>");
        MessageUtils.sendMessage(Bukkit.getConsoleSender(), "<yellow>------------------------------------</yellow>");
    }

    @Override
    public void onDisable() {

        MessageUtils.sendMessage(Bukkit.getConsoleSender(), "<yellow>------------------------------------</yellow>");
        MessageUtils.sendMessage(Bukkit.getConsoleSender(), "<red>[<yellow><bold>CE</bold></yellow>]</red><yellow> -></yellow> <yellow>CustomEvents</yellow> <green>desactivado en la versión</green>: 1.0.0");
        MessageUtils.sendMessage(Bukkit.getConsoleSender(), "<red>[<yellow><bold>CE</bold></yellow>]</red><yellow> -></yellow> <green>Gracias por usar</green> <yellow>CustomEvents</yellow>");
        MessageUtils.sendMessage(Bukkit.getConsoleSender(), "<yellow>------------------------------------</yellow>");
    }
}
