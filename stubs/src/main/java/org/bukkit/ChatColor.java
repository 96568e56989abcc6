// Stand-in for the Spigot 1.12.2 API: org.bukkit.ChatColor.
package org.bukkit;

public enum ChatColor {
    /**
     * Only two colours exist here; Bukkit's ChatColor has every colour and format code.
     */
    GREEN('a'), RED('c');

    public static final char COLOR_CHAR = '\u00A7';
    private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRr";
    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override public String toString() { return new String(new char[] {COLOR_CHAR, code}); }

    public static String stripColor(String input) { return input == null ? null : input.replaceAll("(?i)" + COLOR_CHAR + "[0-9A-FK-OR]", ""); }

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        char[] b = textToTranslate.toCharArray();
        for (int i = 0; i < b.length - 1; i++) {
            if (b[i] == altColorChar && CODES.indexOf(b[i + 1]) > -1) { b[i] = COLOR_CHAR; b[i + 1] = Character.toLowerCase(b[i + 1]); }
        }
        return new String(b);
    }
}
