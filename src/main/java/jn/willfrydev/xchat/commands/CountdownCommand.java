/*
 * Starts a countdown broadcast to the whole server: a repeating task sends countdown.tick for each
 * second left and countdown.finished at zero, then cancels itself. Input that is not a positive
 * whole number of at most nine digits only gets the usage text.
 */
package jn.willfrydev.xchat.commands;

import jn.willfrydev.xchat.XChat;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.scheduler.BukkitRunnable;
import org.jetbrains.annotations.NotNull;

public class CountdownCommand implements CommandExecutor {

    private final XChat plugin;

    public CountdownCommand(XChat plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // Nine digits at most keeps parseInt inside int range.
        int seconds = args.length > 0 && args[0].matches("\\d{1,9}") ? Integer.parseInt(args[0]) : 0;
        if (seconds <= 0) {
            plugin.sendMessage(sender, plugin.getMessages().getString("countdown.usage").replace("{label}", label));
            return true;
        }

        new BukkitRunnable() {
            private int secondsLeft = seconds;

            @Override
            public void run() {
                String text = plugin.getMessages().getString(secondsLeft > 0 ? "countdown.tick" : "countdown.finished")
                        .replace("%seconds%", "" + secondsLeft);
                plugin.getServer().sendMessage(plugin.getLegacySerializer().deserialize(text));
                // Post-decrement: from 3 it sends 3, 2, 1, then finished at 0 and cancels.
                if (secondsLeft-- == 0) cancel();
            }
        }.runTaskTimer(plugin, 0L, 20L);
        return true;
    }
}
