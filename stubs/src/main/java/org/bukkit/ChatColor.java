package org.bukkit;

/**
 * Stand-in for Bukkit's chat colours, not the real Bukkit API: only the colours the plug-ins use.
 * Each prints as the section sign and its code.
 */
public enum ChatColor {
    GRAY('7'), GREEN('a'), YELLOW('e'), RED('c'), AQUA('b'), GOLD('6');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    /**
     * Turns altColorChar followed by a colour or format code (0-9, a-f, k-o, r, either case) into
     * the section sign and that code; everything else stays as it is.
     */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return textToTranslate.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-orA-FK-OR])", "\u00a7$1");
    }
}
