/*
 * Answers the sender with one message looked up by key in the plugin's messages: discord, unless a
 * subclass passes its own key through the protected constructor, as WebsiteCommand does. Arguments
 * are ignored and nothing is broadcast.
 */
package jn.willfrydev.xchat.commands;

import jn.willfrydev.xchat.XChat;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

public class DiscordCommand implements CommandExecutor {

    private final XChat plugin;
    private final String messageKey;

    public DiscordCommand(XChat plugin) {
        this(plugin, "discord");
    }

    protected DiscordCommand(XChat plugin, String messageKey) {
        this.plugin = plugin;
        this.messageKey = messageKey;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        plugin.sendMessage(sender, plugin.getMessages().getString(messageKey));
        return true;
    }
}
