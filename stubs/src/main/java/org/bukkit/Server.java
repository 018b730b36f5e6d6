// Stand-in for the Paper server, and the console host that README.md describes.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.audience.ForwardingAudience;
import net.kyori.adventure.text.Component;
import net.milkbowl.vault.chat.Chat;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.help.HelpMap;
import org.bukkit.help.HelpTopic;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Server implements ForwardingAudience {

    final List<Player> players = new ArrayList<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final CommandSender console = new CommandSender("CONSOLE");
    public final List<BukkitRunnable> tasks = new ArrayList<>();
    private JavaPlugin plugin;

    // hooks: Vault's Chat and a PlaceholderAPI plug-in, as on a usual server.
    public Server(boolean hooks) {
        console.permissions.add("*");
        Bukkit.server = this;
        if (hooks) {
            servicesManager.register(Chat.class, new Chat());
            pluginManager.addPlugin("PlaceholderAPI", new Plugin() {});
        }
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public HelpMap getHelpMap() {
        return topic -> commands.containsKey(topic.substring(1)) ? new HelpTopic() : null;
    }

    public Command getPluginCommand(String name) {
        return commands.get(name);
    }

    @Override
    public Iterable<? extends Audience> audiences() {
        List<Audience> all = new ArrayList<>(players);
        all.add(console);
        return all;
    }

    /**
     * Looks up only the first word among the plugin.yml commands and splits on single spaces; a
     * real server also runs built-in commands and other plugins' commands.
     */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.split(" ");
        String label = words[0].toLowerCase();
        if (!commands.containsKey(label)) {
            sender.sendMessage(Component.text("Unknown command."));
            return false;
        }
        commands.get(label).execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
        return true;
    }

    public void join(Player player) {
        players.add(player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    /**
     * Tasks advance only when this is called; Paper's scheduler ticks them itself twenty times a
     * second.
     */
    public void tick() {
        new ArrayList<>(tasks).forEach(BukkitRunnable::tick);
        tasks.removeIf(BukkitRunnable::isCancelled);
    }

    /**
     * Reads /plugin.yml from the classpath and enables its main class, whereas a real server loads
     * plugin jars from the plugins folder.
     */
    public void load(File pluginsFolder) throws ReflectiveOperationException {
        var yml = YamlConfiguration.loadConfiguration(new InputStreamReader(getClass().getResourceAsStream("/plugin.yml")));
        var section = yml.getConfigurationSection("commands");
        for (String name : section.getKeys(false)) {
            Command command = new Command(section.getString(name + ".permission"));
            commands.put(name, command);
            section.getStringList(name + ".aliases").forEach(alias -> commands.put(alias, command));
        }
        plugin = (JavaPlugin) Class.forName(yml.getString("main")).getDeclaredConstructor().newInstance();
        plugin.init(new PluginDescriptionFile(yml.getString("version")), new File(pluginsFolder, yml.getString("name")));
        plugin.onEnable();
    }

    public void disable() {
        pluginManager.disablePlugin(plugin);
    }

    private void input(String line) {
        String[] words = line.trim().split(" ");
        if (words[0].equals("join")) {
            join(new Player(words[1], words.length > 2 ? words[2] : "default", words.length > 3 ? Integer.parseInt(words[3]) : 0));
        } else if (words[0].equals("op")) {
            Bukkit.getPlayer(words[1]).permissions.add("*");
        } else if (words[0].endsWith(":")) {
            Bukkit.getPlayer(words[0].replace(":", "")).chat(line.substring(line.indexOf(':') + 1).trim());
        } else if (!words[0].isEmpty()) {
            dispatchCommand(console, line.trim());
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(true);
        server.load(new File("target/server/plugins"));
        // Ticks and input lines take turns on one thread.
        var thread = Executors.newSingleThreadScheduledExecutor();
        thread.scheduleAtFixedRate(server::tick, 50, 50, TimeUnit.MILLISECONDS);
        new BufferedReader(new InputStreamReader(System.in)).lines().forEach(line -> thread.execute(() -> server.input(line)));
        while (!thread.submit(server.tasks::isEmpty).get()) Thread.sleep(50);
        thread.submit(server::disable).get();
        System.exit(0);
    }
}
