// Stand-in for Bukkit's ConfigurationSection: nested maps read by dotted paths, or the defaults.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public class ConfigurationSection {

    protected Map<String, Object> map = new LinkedHashMap<>();
    protected ConfigurationSection defaults;

    private Object get(String path) {
        Object value = map;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
        }
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value == null ? def : value.toString();
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public List<String> getStringList(String path) {
        return new ArrayList<>(get(path) instanceof List<?> list ? list.stream().map(String::valueOf).toList() : List.of());
    }

    public boolean isSet(String path) {
        return get(path) != null;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        if (!(get(path) instanceof Map<?, ?> values)) return null;
        // Has no defaults, whereas Bukkit sections still fall back to the root's defaults.
        ConfigurationSection section = new ConfigurationSection();
        section.map = (Map<String, Object>) values;
        return section;
    }

    /**
     * Ignores deep; Bukkit's getKeys(true) also lists nested paths.
     */
    public Set<String> getKeys(boolean deep) {
        return map.keySet();
    }

    // Top-level keys only.
    public void set(String key, Object value) {
        map.put(key, value);
    }
}
