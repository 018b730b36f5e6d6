/*
 * Broadcasts an announcement to the whole server, which as an audience reaches every online player
 * and the console. With no arguments the sender only gets announce.usage, with {label} set to the
 * alias that was typed.
 */
package jn.willfrydev.xchat.commands;

import jn.willfrydev.xchat.XChat;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

public class AnnounceCommand implements CommandExecutor {

    private final XChat plugin;

    public AnnounceCommand(XChat plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (args.length == 0) {
            plugin.sendMessage(sender, plugin.getMessages().getString("announce.usage").replace("{label}", label));
            return true;
        }

        // Arguments rejoin with single spaces, so /announce Hi all puts Hi all where %message%
        // stood.
        String announcement = plugin.getMessages().getString("announce.format").replace("%message%", String.join(" ", args));
        plugin.getServer().sendMessage(plugin.getLegacySerializer().deserialize(announcement));
        return true;
    }
}
