/*
 * Cancels any command the server help map does not know and sends the unknown-command message
 * instead. It is registered only when the unknown-command module was on at enable.
 */
package jn.willfrydev.xchat.listeners;

import jn.willfrydev.xchat.XChat;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class UnknownCommandListener implements Listener {

    private final XChat plugin;

    public UnknownCommandListener(XChat plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onUnknownCommand(PlayerCommandPreprocessEvent event) {
        Player player = event.getPlayer();
        // getMessage keeps the leading slash, so "/spawn home" gives "/spawn", which matches the
        // slash-prefixed help topic names.
        String command = event.getMessage().split(" ")[0];
        if (plugin.getServer().getHelpMap().getHelpTopic(command) == null) {
            event.setCancelled(true);
            plugin.sendMessage(player, plugin.getMessages().getString("unknown-command"));
        }
    }
}
