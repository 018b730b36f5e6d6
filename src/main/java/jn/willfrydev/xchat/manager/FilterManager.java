/*
 * Caches the filter settings from the plugin config and screens messages with them; new config
 * values take effect only once loadConfig runs again. A message passes when the filter is off,
 * when the player has xchat.filter.bypass, or when no blocked word occurs in it.
 */
package jn.willfrydev.xchat.manager;

import java.util.List;

import jn.willfrydev.xchat.XChat;

import org.bukkit.entity.Player;

public class FilterManager {

    private final XChat plugin;
    private boolean enabled;
    private List<String> blockedWords;

    public FilterManager(XChat plugin) {
        this.plugin = plugin;
        loadConfig();
    }

    public void loadConfig() {
        enabled = plugin.getConfig().getBoolean("filter.enabled");
        blockedWords = plugin.getConfig().getStringList("filter.blocked-words");
    }

    // Null, after telling the player, when the message holds a blocked word.
    public String filterMessage(Player player, String message) {
        if (!enabled || player.hasPermission("xchat.filter.bypass")
                || blockedWords.stream().noneMatch(word -> message.toLowerCase().contains(word.toLowerCase()))) {
            return message;
        }
        plugin.sendMessage(player, plugin.getMessages().getString("filter.blocked"));
        return null;
    }
}
