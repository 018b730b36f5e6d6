/*
 * Lets a player tell the whole server they are live: live.format gets %player% from the sender's
 * name and %link% from the first argument, then goes to every online player and the console.
 * Console senders are refused, and a player with no argument gets the usage text.
 */
package jn.willfrydev.xchat.commands;

import jn.willfrydev.xchat.XChat;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class LiveCommand implements CommandExecutor {

    private final XChat plugin;

    public LiveCommand(XChat plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player player)) {
            plugin.sendMessage(sender, plugin.getMessages().getString("console-not-supported"));
            return true;
        }

        if (args.length == 0) {
            plugin.sendMessage(player, plugin.getMessages().getString("live.usage").replace("{label}", label));
            return true;
        }

        // Only args[0] is used; any words after the link are dropped.
        String notice = plugin.getMessages().getString("live.format").replace("%player%", player.getName()).replace("%link%", args[0]);
        plugin.getServer().sendMessage(plugin.getLegacySerializer().deserialize(notice));
        return true;
    }
}
