/*
 * On join, sends each welcome.message line from messages.yml, filling %player% and any
 * PlaceholderAPI placeholders, with '&' colours applied.
 */
package jn.willfrydev.xchat.listeners;

import java.util.List;

import jn.willfrydev.xchat.XChat;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class WelcomeListener implements Listener {

    private final XChat plugin;

    public WelcomeListener(XChat plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        // Two switches apply: the listener exists only if modules.welcome-message was on at
        // enable, and this messages.yml flag is read on each join.
        if (plugin.getMessages().getBoolean("welcome.enabled")) {
            List<String> welcomeMessages = plugin.getMessages().getStringList("welcome.message");

            for (String line : welcomeMessages) {
                // %player% is replaced before PlaceholderAPI runs, so PlaceholderAPI never sees
                // it.
                line = line.replace("%player%", player.getName());

                if (plugin.isPlaceholderApiEnabled()) {
                    line = PlaceholderAPI.setPlaceholders(player, line);
                }

                player.sendMessage(plugin.getLegacySerializer().deserialize(line));
            }
        }
    }
}
