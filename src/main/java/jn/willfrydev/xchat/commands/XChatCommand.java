/*
 * Runs the plugin's admin command: exactly one argument equal to reload, in any case, reloads the
 * plugin, and any other input shows xchat-usage.
 */
package jn.willfrydev.xchat.commands;

import jn.willfrydev.xchat.XChat;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

public class XChatCommand implements CommandExecutor {

    private final XChat plugin;

    public XChatCommand(XChat plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
            plugin.reloadPlugin();
            // This is read after reloadPlugin, so the confirmation already uses the reloaded
            // messages and prefix.
            plugin.sendMessage(sender, plugin.getMessages().getString("reload"));
        } else {
            plugin.sendMessage(sender, plugin.getMessages().getString("xchat-usage"));
        }
        return true;
    }
}
