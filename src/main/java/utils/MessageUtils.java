package utils;

import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.command.CommandSender;

/**
 * Sends text written in MiniMessage tags, such as <yellow>...</yellow>, as a legacy '§' colour
 * string.
 */
public class MessageUtils {

    public static void sendMessage(CommandSender sender, String mensaje) {
        sender.sendMessage(LegacyComponentSerializer.legacySection().serialize(MiniMessage.miniMessage().deserialize(mensaje)));
    }
}
