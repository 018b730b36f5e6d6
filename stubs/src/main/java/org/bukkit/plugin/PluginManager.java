// Stand-in for Bukkit's PluginManager: plug-ins by name, and @EventHandler methods in the order
// registered, as one priority is used.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

    private final Map<String, Plugin> plugins = new HashMap<>();
    private final Map<Method, Listener> handlers = new LinkedHashMap<>();

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void addPlugin(String name, Plugin plugin) {
        plugins.put(name, plugin);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // Skips private handlers, which Bukkit also registers.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) handlers.put(method, listener);
        }
    }

    public void callEvent(Event event) {
        handlers.forEach((method, listener) -> {
            EventHandler settings = method.getAnnotation(EventHandler.class);
            if (!method.getParameterTypes()[0].isInstance(event) || settings.ignoreCancelled() && event.isCancelled()) return;
            try {
                method.invoke(listener, event);
            } catch (ReflectiveOperationException e) {
                // Handler exceptions abort the call; Bukkit logs them and continues.
                throw new IllegalStateException(e);
            }
        });
    }

    // Only the plug-in under test registers listeners.
    public void disablePlugin(Plugin plugin) {
        plugin.onDisable();
        handlers.clear();
    }
}
