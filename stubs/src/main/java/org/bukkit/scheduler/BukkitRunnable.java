// Stand-in for Bukkit's BukkitRunnable, run by the server's tick().
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

    private long wait;
    private long period;
    private boolean cancelled;

    /**
     * Returns nothing; Bukkit returns the scheduled BukkitTask.
     */
    public void runTaskTimer(Plugin plugin, long delay, long period) {
        this.wait = delay;
        this.period = period;
        Bukkit.getServer().tasks.add(this);
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void tick() {
        if (--wait <= 0) {
            wait = period;
            run();
        }
    }
}
