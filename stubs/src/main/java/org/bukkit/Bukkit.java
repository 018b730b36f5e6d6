// Stand-in for Bukkit's static access to the one running Server.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

    static Server server;

    public static Server getServer() {
        return server;
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static Player getPlayer(String name) {
        // Whole names only, ignoring case; Bukkit's getPlayer also matches name prefixes.
        return server.players.stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public static Player getPlayer(UUID id) {
        return server.players.stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null);
    }
}
