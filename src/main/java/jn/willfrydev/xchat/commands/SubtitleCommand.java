/*
 * Shows the arguments, rejoined with single spaces and deserialized by the plugin's legacy
 * serializer, as a subtitle under an empty title to the whole server; with no arguments the sender
 * gets only the usage text.
 */
package jn.willfrydev.xchat.commands;

import jn.willfrydev.xchat.XChat;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.title.Title;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

public class SubtitleCommand implements CommandExecutor {

    private final XChat plugin;

    public SubtitleCommand(XChat plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (args.length == 0) {
            plugin.sendMessage(sender, plugin.getMessages().getString("subtitle.usage").replace("{label}", label));
            return true;
        }

        // With no Times given, Title.title uses Adventure's default fade and stay times.
        plugin.getServer().showTitle(Title.title(Component.empty(), plugin.getLegacySerializer().deserialize(String.join(" ", args))));
        return true;
    }
}
