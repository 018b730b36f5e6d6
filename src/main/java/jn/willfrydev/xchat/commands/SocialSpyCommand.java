/*
 * Toggles social spy for the player running it by adding or removing their UUID in the collection
 * the plugin returns from getSocialSpyUsers, then tells them the new state; console senders are
 * refused.
 */
package jn.willfrydev.xchat.commands;

import jn.willfrydev.xchat.XChat;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class SocialSpyCommand implements CommandExecutor {

    private final XChat plugin;

    public SocialSpyCommand(XChat plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player player)) {
            plugin.sendMessage(sender, plugin.getMessages().getString("console-not-supported"));
            return true;
        }

        // remove reports whether the UUID was there, so one call both checks and switches spy off;
        // the UUID is added only when it was absent.
        if (plugin.getSocialSpyUsers().remove(player.getUniqueId())) {
            plugin.sendMessage(player, plugin.getMessages().getString("socialspy.disabled"));
        } else {
            plugin.getSocialSpyUsers().add(player.getUniqueId());
            plugin.sendMessage(player, plugin.getMessages().getString("socialspy.enabled"));
        }
        return true;
    }
}
