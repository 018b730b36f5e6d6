/*
 * Boots the chat plugin and holds the state that its commands and listeners share. On enable it
 * writes the default config.yml and messages.yml, builds the '&' colour serializer and the ignore
 * and filter managers, hooks Vault chat and detects PlaceholderAPI, and only then registers
 * listeners and command executors. Each of those receives this instance and reads shared state
 * through the getters below. That state includes the messages config, a Vault Chat that may be
 * null, and two in-memory messaging collections that are never written to disk. Reloading
 * refreshes configs and manager data but does not re-register anything.
 */
package jn.willfrydev.xchat;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import jn.willfrydev.xchat.commands.AnnounceCommand;
import jn.willfrydev.xchat.commands.CountdownCommand;
import jn.willfrydev.xchat.commands.DiscordCommand;
import jn.willfrydev.xchat.commands.IgnoreCommand;
import jn.willfrydev.xchat.commands.LiveCommand;
import jn.willfrydev.xchat.commands.MessageCommand;
import jn.willfrydev.xchat.commands.PingCommand;
import jn.willfrydev.xchat.commands.ReplyCommand;
import jn.willfrydev.xchat.commands.SocialSpyCommand;
import jn.willfrydev.xchat.commands.SubtitleCommand;
import jn.willfrydev.xchat.commands.WebsiteCommand;
import jn.willfrydev.xchat.commands.XChatCommand;
import jn.willfrydev.xchat.listeners.ChatListener;
import jn.willfrydev.xchat.listeners.UnknownCommandListener;
import jn.willfrydev.xchat.listeners.WelcomeListener;
import jn.willfrydev.xchat.manager.FilterManager;
import jn.willfrydev.xchat.manager.IgnoreManager;

import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import net.milkbowl.vault.chat.Chat;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public final class XChat extends JavaPlugin {

    private IgnoreManager ignoreManager;
    private FilterManager filterManager;
    private LegacyComponentSerializer legacySerializer;
    /**
     * Stays null when no Vault Chat provider is registered, and ChatListener checks for null
     * before it looks up groups.
     */
    private Chat vaultChat = null;
    /**
     * Decided once at enable; reloadPlugin does not check it again.
     */
    private boolean placeholderApiEnabled = false;

    private File messagesFile;
    private FileConfiguration messagesConfig;

    // --- LISTAS Y MAPAS PARA COMANDOS DE MENSAJERÍA ---
    private final Map<UUID, UUID> lastMessageSender = new HashMap<>();
    /**
     * UUIDs of players who get copies of private messages. MessageCommand sends a copy to each
     * online member except the two parties, and the set is lost on restart.
     */
    private final Set<UUID> socialSpyUsers = new HashSet<>();

    @Override
    public void onEnable() {
        // saveDefaultConfig leaves an existing config.yml untouched, so user edits survive.
        saveDefaultConfig();
        createMessagesConfig();

        // Managers are built before listeners and commands are registered, so no event or command
        // can reach a null manager through the getters.
        loadManagers();
        setupDependencies();

        registerListeners();
        registerCommands();

        getLogger().info("xChat v" + getDescription().getVersion() + " by Example Studio x Example Dev has been enabled!");
    }

    @Override
    public void onDisable() {
        // The null check covers an enable that failed before loadManagers ran.
        if (ignoreManager != null) {
            ignoreManager.save();
        }
        getLogger().info("xChat has been disabled.");
    }

    private void loadManagers() {
        // Parses '&' colour codes and hex colours, and writes hex in the repeated-character '&x'
        // form.
        this.legacySerializer = LegacyComponentSerializer.builder().character('&').hexColors().useUnusualXRepeatedCharacterHexFormat().build();
        this.ignoreManager = new IgnoreManager(this);
        this.filterManager = new FilterManager(this);
    }

    private void setupDependencies() {
        if (!setupChat()) {
            getLogger().warning("Vault not found. Group formats will be disabled.");
        } else {
            getLogger().info("Successfully hooked into Vault for group formats.");
        }

        // Only checks that the plugin is present, not whether it has finished enabling.
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            this.placeholderApiEnabled = true;
            getLogger().info("Successfully hooked into PlaceholderAPI.");
        }
    }

    private void registerListeners() {
        // ChatListener is always registered and checks modules.chat-formatting on each message, so
        // that toggle follows a reload. The two modules below are decided only here at enable.
        getServer().getPluginManager().registerEvents(new ChatListener(this), this);
        if (getConfig().getBoolean("modules.welcome-message")) {
            getServer().getPluginManager().registerEvents(new WelcomeListener(this), this);
        }
        if (getConfig().getBoolean("modules.unknown-command-handler")) {
            getServer().getPluginManager().registerEvents(new UnknownCommandListener(this), this);
        }
    }

    private void registerCommands() {
        // Each name must be declared in plugin.yml, because getCommand returns null for an
        // undeclared name and enable would fail on setExecutor.
        getCommand("xchat").setExecutor(new XChatCommand(this));
        getCommand("ignore").setExecutor(new IgnoreCommand(this));
        getCommand("msg").setExecutor(new MessageCommand(this));
        getCommand("reply").setExecutor(new ReplyCommand(this));
        getCommand("socialspy").setExecutor(new SocialSpyCommand(this));

        // --- INSTANCIAS DE LOS DEMÁS COMANDOS ---
        getCommand("announce").setExecutor(new AnnounceCommand(this));
        getCommand("countdown").setExecutor(new CountdownCommand(this));
        getCommand("discord").setExecutor(new DiscordCommand(this));
        getCommand("live").setExecutor(new LiveCommand(this));
        getCommand("ping").setExecutor(new PingCommand(this));
        getCommand("subtitle").setExecutor(new SubtitleCommand(this));
        getCommand("website").setExecutor(new WebsiteCommand(this));
    }

    /**
     * Refreshes config, messages, ignore data and filter settings, but listeners and hooks stay as
     * they were at enable.
     */
    public void reloadPlugin() {
        reloadConfig();
        loadMessagesConfig();
        getIgnoreManager().load();
        getFilterManager().loadConfig();
        getLogger().info("xChat configuration reloaded.");
    }

    /**
     * A null or empty message sends nothing, so an absent messages.yml key produces no output. The
     * prefix and the message are deserialized as one string, so codes in the prefix style the
     * message until it sets its own.
     */
    public void sendMessage(CommandSender sender, String message) {
        if (message == null || message.isEmpty()) return;
        String prefix = getMessages().getString("prefix", "&b&lxChat &8&l| &f");
        sender.sendMessage(legacySerializer.deserialize(prefix + message));
    }

    /**
     * Copies the bundled messages.yml only when none exists, and loads it without bundled
     * defaults, so missing keys fall back only to the inline defaults at each call.
     */
    private void createMessagesConfig() {
        messagesFile = new File(getDataFolder(), "messages.yml");
        if (!messagesFile.exists()) {
            saveResource("messages.yml", false);
        }
        messagesConfig = YamlConfiguration.loadConfiguration(messagesFile);
    }

    /**
     * Reloads from disk and attaches the bundled messages.yml as defaults, so keys absent from the
     * disk file resolve to the bundled values.
     */
    public void loadMessagesConfig() {
        if (messagesFile == null) {
            messagesFile = new File(getDataFolder(), "messages.yml");
        }
        messagesConfig = YamlConfiguration.loadConfiguration(messagesFile);
        InputStream defConfigStream = getResource("messages.yml");
        if (defConfigStream != null) {
            messagesConfig.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defConfigStream, StandardCharsets.UTF_8)));
        }
    }

    private boolean setupChat() {
        RegisteredServiceProvider<Chat> rsp = getServer().getServicesManager().getRegistration(Chat.class);
        if (rsp == null) return false;
        vaultChat = rsp.getProvider();
        return vaultChat != null;
    }

    /**
     * Loads lazily if called before the messages config exists.
     */
    public FileConfiguration getMessages() { if (messagesConfig == null) loadMessagesConfig(); return messagesConfig; }
    public IgnoreManager getIgnoreManager() { return ignoreManager; }
    public FilterManager getFilterManager() { return filterManager; }
    public LegacyComponentSerializer getLegacySerializer() { return legacySerializer; }
    public Chat getVaultChat() { return vaultChat; }
    public boolean isPlaceholderApiEnabled() { return placeholderApiEnabled; }
    /**
     * Maps each player to their last private-message partner. MessageCommand fills it in both
     * directions, and the live map is returned for callers to change.
     */
    public Map<UUID, UUID> getLastMessageSender() { return lastMessageSender; }
    public Set<UUID> getSocialSpyUsers() { return socialSpyUsers; }
}
