// Stand-in for Bukkit's PluginCommand: a plugin.yml command, its permission and its executor.
package org.bukkit.command;

import net.kyori.adventure.text.Component;

public class Command {

    private final String permission;
    private CommandExecutor executor;

    public Command(String permission) {
        this.permission = permission;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void execute(CommandSender sender, String label, String[] args) {
        if (permission != null && !sender.hasPermission(permission)) {
            sender.sendMessage(Component.text("You do not have permission."));
        } else {
            // Drops onCommand's result; PluginCommand sends the plugin.yml usage on false.
            executor.onCommand(sender, this, label, args);
        }
    }
}
