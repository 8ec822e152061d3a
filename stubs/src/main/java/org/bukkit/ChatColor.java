// Stand-in for Bukkit's ChatColor, for running the plug-in without a Minecraft server: colour and
// format codes written with another character become the '§' codes that a client reads.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {

    private static final String CODES = "([0-9a-fk-orx])";

    private ChatColor() {
    }

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return Pattern.compile(Pattern.quote(String.valueOf(altColorChar)) + "(?i)" + CODES).matcher(textToTranslate)
                .replaceAll(code -> "§" + code.group(1).toLowerCase());
    }

    public static String stripColor(String input) {
        return input.replaceAll("(?i)§" + CODES, "");
    }
}
