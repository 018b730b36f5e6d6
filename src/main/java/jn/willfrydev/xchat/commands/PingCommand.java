/*
 * Reports a player's ping back to the sender, either their own or that of a named online player,
 * through ping.self or ping.other with %player% and %ping% filled in.
 */
package jn.willfrydev.xchat.commands;

import jn.willfrydev.xchat.XChat;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class PingCommand implements CommandExecutor {

    private final XChat plugin;

    public PingCommand(XChat plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        Player target = args.length > 0 ? Bukkit.getPlayer(args[0]) : sender instanceof Player player ? player : null;
        if (target == null) {
            // Null means an unknown name, or, with no name, a console sender, which has no ping.
            plugin.sendMessage(sender, plugin.getMessages().getString(args.length > 0 ? "player-not-found" : "console-not-supported"));
            return true;
        }

        // Identity check: only a target that is the sender object itself gets ping.self.
        String key = target == sender ? "ping.self" : "ping.other";
        plugin.sendMessage(sender, plugin.getMessages().getString(key).replace("%player%", target.getName()).replace("%ping%", "" + target.getPing()));
        return true;
    }
}
