/*
 * Replies to the last private-message partner. It looks the sender up in the shared partner map,
 * checks that the partner is online and that a message was given, and filters the text. It then
 * sends the text as a /msg command, so MessageCommand does the formatting, sound, partner update
 * and spy copies.
 */
package jn.willfrydev.xchat.commands;

import java.util.UUID;

import jn.willfrydev.xchat.XChat;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class ReplyCommand implements CommandExecutor {

    private final XChat plugin;

    public ReplyCommand(XChat plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player player)) {
            plugin.sendMessage(sender, plugin.getMessages().getString("console-not-supported"));
            return true;
        }

        // The entry is set by MessageCommand for both players in a conversation.
        UUID lastSenderUUID = plugin.getLastMessageSender().get(player.getUniqueId());
        if (lastSenderUUID == null) {
            plugin.sendMessage(player, plugin.getMessages().getString("pm.no-reply-target"));
            return true;
        }

        Player target = Bukkit.getPlayer(lastSenderUUID);
        if (target == null) {
            plugin.sendMessage(player, plugin.getMessages().getString("player-not-found"));
            return true;
        }

        // The partner is checked before the arguments, so a bare reply with no partner reports no
        // target rather than usage.
        if (args.length == 0) {
            plugin.sendMessage(player, plugin.getMessages().getString("pm.reply_usage").replace("{label}", label));
            return true;
        }

        String message = String.join(" ", args);
        String filteredMessage = plugin.getFilterManager().filterMessage(player, message);
        // The text is then sent as "msg <name> <text>", which depends on the msg command resolving
        // that exact name to the same player.
        if (filteredMessage == null) return true;

        // Reutilizamos la lógica centralizada del MessageCommand
        player.performCommand("msg " + target.getName() + " " + filteredMessage);

        return true;
    }
}
