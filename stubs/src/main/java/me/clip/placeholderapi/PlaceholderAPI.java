/* Stand-in for PlaceholderAPI (me.clip.placeholderapi): only what TelsaLor calls. */
package me.clip.placeholderapi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;

public class PlaceholderAPI {
    /** Registered expansions by lower-case identifier. */
    public static final Map<String, PlaceholderExpansion> expansions = new ConcurrentHashMap<>();
    private static final Pattern PLACEHOLDER = Pattern.compile("%([^%_]+)_([^%]+)%");

    /**
     * Each %identifier_params% becomes what that expansion's onRequest gives; it stays as written
     * when that is null or no expansion has the identifier. The player may be null.
     */
    public static String setPlaceholders(Player player, String text) {
        if (text == null) return null;
        Matcher m = PLACEHOLDER.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            PlaceholderExpansion expansion = expansions.get(m.group(1).toLowerCase());
            String value = expansion == null ? null : expansion.onRequest(player, m.group(2));
            m.appendReplacement(out, Matcher.quoteReplacement(value == null ? m.group() : value));
        }
        m.appendTail(out);
        return out.toString();
    }
}
