// Stand-in for Bukkit's PlayerBedEnterEvent, for running the plug-in without a Minecraft server.
// A cancelled event keeps the player out of the bed.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerBedEnterEvent extends Event {

    private final Player player;
    private boolean cancelled;

    public PlayerBedEnterEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
