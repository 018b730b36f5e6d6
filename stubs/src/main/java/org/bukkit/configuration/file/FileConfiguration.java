// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {

    /**
     * Unlike Bukkit, null isn't rejected.
     */
    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }
}
