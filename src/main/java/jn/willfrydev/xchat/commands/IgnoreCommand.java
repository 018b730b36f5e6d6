/*
 * Lets a player start or stop ignoring another online player, storing the choice by UUID through
 * the plugin's IgnoreManager, which saves it to disk at once. Refusals come first, in order:
 * console senders, a missing name, a name with no online player, and the player themselves, each
 * with its own message and no change.
 */
package jn.willfrydev.xchat.commands;

import jn.willfrydev.xchat.XChat;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class IgnoreCommand implements CommandExecutor {

    private final XChat plugin;

    public IgnoreCommand(XChat plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player player)) {
            plugin.sendMessage(sender, plugin.getMessages().getString("console-not-supported"));
            return true;
        }

        if (args.length == 0) {
            plugin.sendMessage(player, plugin.getMessages().getString("ignore.usage").replace("{label}", label));
            return true;
        }

        Player target = Bukkit.getPlayer(args[0]);
        if (target == null) {
            plugin.sendMessage(player, plugin.getMessages().getString("player-not-found"));
            return true;
        }

        // Names match without regard to case, so Alice typing /ignore alice ends up here.
        if (player.equals(target)) {
            plugin.sendMessage(player, plugin.getMessages().getString("ignore.self"));
            return true;
        }

        // toggleIgnore is true when the target was just added, which picks the added message.
        String key = plugin.getIgnoreManager().toggleIgnore(player.getUniqueId(), target.getUniqueId()) ? "ignore.added" : "ignore.removed";
        plugin.sendMessage(player, plugin.getMessages().getString(key).replace("%player%", target.getName()));
        return true;
    }
}
