// Stand-in for Bukkit's CommandSender, for running the plug-in without a Minecraft server.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);
}
