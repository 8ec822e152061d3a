// Stand-in for Bukkit's CommandExecutor, for running the plug-in without a Minecraft server.
package org.bukkit.command;

public interface CommandExecutor {

    // False makes the server show the command's usage.
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
