// Stand-in for Bukkit's Server, for running the plug-in without a Minecraft server. It is the host:
// it holds the worlds, the online players, the scheduler, the plugin manager, the console and the
// commands of plugin.yml, loads the plug-in as a server does and advances game ticks. Its main
// method is the start command of the README.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final File pluginsFolder;
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final List<Player> players = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    // What the console has shown, colour codes kept.
    public final List<String> consoleLines = new ArrayList<>();
    private final ConsoleCommandSender console = message -> {
        consoleLines.add(message);
        System.out.println("[Consola] " + ChatColor.stripColor(message));
    };
    private JavaPlugin plugin;

    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        Bukkit.server = this;
    }

    public World createWorld(String name) {
        World world = new World(name);
        worlds.put(name, world);
        return world;
    }

    // Brings a player online at the world's spawn, standing on the ground.
    public Player addPlayer(String name, World world) {
        Player player = new Player(name, new Location(world, 0.5, World.GROUND + 1, 0.5));
        world.addEntity(player);
        players.add(player);
        return player;
    }

    // Reads plugin.yml from the class path, makes its main class with the data folder
    // <plugins folder>/<name> and the declared commands, then enables it.
    public JavaPlugin loadPlugin() throws ReflectiveOperationException, IOException {
        Map<String, Object> description;
        try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        Map<?, ?> declared = (Map<?, ?>) description.getOrDefault("commands", Map.of());
        declared.forEach((command, properties) -> commands.put(command.toString(),
                new PluginCommand(String.valueOf(((Map<?, ?>) properties).get("usage")))));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(pluginsFolder, name));
        plugin.onEnable();
        return plugin;
    }

    public void disablePlugin() {
        plugin.onDisable();
    }

    // Runs a command line typed by the sender, with no leading slash.
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Comando desconocido: " + words[0]);
            return false;
        }
        if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(command.getUsage().replace("<command>", words[0]));
        }
        return true;
    }

    // One game tick: world time moves on, then the due tasks run.
    public void tick() {
        worlds.values().forEach(World::tick);
        scheduler.tick();
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableList(players);
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    // Creates "world", brings the players named in the arguments online there, enables the
    // plug-in, then ticks 20 times a second and runs each console line as a command, until "stop"
    // or the end of the input.
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        World world = server.createWorld("world");
        for (String name : args) {
            server.addPlayer(name, world);
        }
        server.loadPlugin();

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (IOException ignored) {
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();

        while (true) {
            for (String line; (line = lines.poll()) != null; ) {
                if (line.trim().equals("stop")) {
                    server.disablePlugin();
                    return;
                }
                if (!line.isBlank()) {
                    server.dispatchCommand(server.getConsoleSender(), line);
                }
            }
            server.tick();
            Thread.sleep(50);
        }
    }
}
