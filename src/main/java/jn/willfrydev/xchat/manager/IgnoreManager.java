/*
 * Keeps ignore lists in memory as a YAML configuration read from the plugin data folder, and
 * rewrites the whole file after every toggle so the lists outlast a restart. A missing file loads
 * as an empty configuration.
 */
package jn.willfrydev.xchat.manager;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

import jn.willfrydev.xchat.XChat;

import org.bukkit.configuration.file.YamlConfiguration;

// ignored.yml holds each player's UUID with the UUIDs they ignore.
public class IgnoreManager {

    private final XChat plugin;
    private final File file;
    private YamlConfiguration ignored;

    public IgnoreManager(XChat plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "ignored.yml");
        load();
    }

    public void load() {
        ignored = YamlConfiguration.loadConfiguration(file);
    }

    public void save() {
        try {
            ignored.save(file);
        } catch (IOException e) {
            // A failed save only logs; the change stays in memory, but a later load would lose it.
            plugin.getLogger().warning("Could not save ignored.yml: " + e.getMessage());
        }
    }

    public boolean isIgnoring(UUID player, UUID target) {
        return ignored.getStringList(player.toString()).contains(target.toString());
    }

    public boolean toggleIgnore(UUID player, UUID target) {
        List<String> targets = ignored.getStringList(player.toString());
        // remove is true when the target was listed, so added is true only for a new entry.
        boolean added = !targets.remove(target.toString());
        if (added) targets.add(target.toString());
        ignored.set(player.toString(), targets);
        save();
        return added;
    }
}
