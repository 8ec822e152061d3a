// Stand-in for Bukkit's Command, for running the plug-in without a Minecraft server.
package org.bukkit.command;

public class Command {

    private final String usage;

    public Command(String usage) {
        this.usage = usage;
    }

    public String getUsage() {
        return usage;
    }
}
