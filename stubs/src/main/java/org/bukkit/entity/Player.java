// Stand-in for Bukkit's Player, for running the plug-in without a Minecraft server. It keeps what
// its client would show, chat lines and titles with their colour codes, and prints each under the
// player's name.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends LivingEntity implements CommandSender {

    private final String name;
    public final List<String> chat = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public Player(String name, Location location) {
        super(EntityType.PLAYER, location);
        this.name = name;
    }

    @Override
    public void sendMessage(String message) {
        chat.add(message);
        System.out.println("[" + name + "] " + ChatColor.stripColor(message));
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        titles.add(title);
        System.out.println("[" + name + "] (título " + stay + " ticks) " + ChatColor.stripColor(title) + " / " + ChatColor.stripColor(subtitle));
    }
}
