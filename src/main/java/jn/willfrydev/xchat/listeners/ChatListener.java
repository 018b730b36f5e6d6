/*
 * Formats public chat when the chat-formatting module is on. It takes the plain message text,
 * cancels the event if the filter blocks it, and picks a format by Vault primary group or the
 * default chat-format. Only the part before %message% is kept as the name prefix. A single
 * component is built with hover and click actions on the name, and a renderer shows it to each
 * viewer except players who ignore the sender.
 */
package jn.willfrydev.xchat.listeners;

import io.papermc.paper.event.player.AsyncChatEvent;

import jn.willfrydev.xchat.XChat;

import me.clip.placeholderapi.PlaceholderAPI;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;
import net.kyori.adventure.text.event.ClickEvent;
import net.kyori.adventure.text.event.HoverEvent;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import net.milkbowl.vault.chat.Chat;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class ChatListener implements Listener {

    private final XChat plugin;

    public ChatListener(XChat plugin) {
        this.plugin = plugin;
    }

    /**
     * Events already cancelled by other listeners are skipped.
     */
    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    public void onPlayerChat(AsyncChatEvent event) {
        // The toggle is read on every message, so a reload applies it.
        if (!plugin.getConfig().getBoolean("modules.chat-formatting")) {
            return;
        }

        Player sender = event.getPlayer();
        // content() returns only the top-level text of the component, not the text of its
        // children.
        String plainMessage = ((TextComponent) event.message()).content();
        String filteredMessage = plugin.getFilterManager().filterMessage(sender, plainMessage);

        if (filteredMessage == null) {
            event.setCancelled(true);
            return;
        }

        Chat vaultChat = plugin.getVaultChat();
        // Without Vault the group is null, and the guard below sends it to the default format
        // instead of looking up "groups.null".
        String playerGroup = vaultChat != null ? vaultChat.getPrimaryGroup(sender) : null;
        String groupFormatPath = "groups." + playerGroup;

        String baseFormat;
        // A player in group "admin" uses groups.admin when that key is set; otherwise chat-format
        // is used.
        if (playerGroup != null && plugin.getConfig().isSet(groupFormatPath)) {
            baseFormat = plugin.getConfig().getString(groupFormatPath);
        } else {
            baseFormat = plugin.getConfig().getString("chat-format", "%player_name%&7: &f%message%");
        }

        String nameFormatPart;
        // "%player_name%&7: &f%message%" becomes "%player_name%&7: &f", and anything after
        // %message% is dropped. A format without the token is used whole, with the message
        // appended.
        if (baseFormat.contains("%message%")) {
            nameFormatPart = baseFormat.substring(0, baseFormat.indexOf("%message%"));
        } else {
            nameFormatPart = baseFormat;
        }

        // Construimos el mensaje final UNA SOLA VEZ.
        final Component finalMessage = buildFinalMessage(sender, nameFormatPart, filteredMessage);

        // Usamos un renderer para ocultar el mensaje a quien ignora al emisor.
        event.renderer((source, sourceDisplayName, message, viewer) -> {
            // Runs once per viewer, reusing the prebuilt component. A player who ignores the
            // sender gets an empty component, while the console and other non-player viewers
            // always see the line.
            if (viewer instanceof Player && plugin.getIgnoreManager().isIgnoring(((Player) viewer).getUniqueId(), source.getUniqueId())) {
                return Component.empty(); // Si el que envía está ignorado, le mostramos un mensaje vacío (invisible).
            }
            // Para todos los demás, se renderiza el mensaje completo.
            return finalMessage;
        });
    }

    /**
     * Reads hover-format.default, runs placeholders on each part, and joins the description and
     * the hover lines with a newline. The click action suggests its text into the viewer's chat
     * box.
     */
    private Component buildFinalMessage(Player sender, String nameFormat, String message) {
        LegacyComponentSerializer serializer = plugin.getLegacySerializer();
        ConfigurationSection hoverConfig = plugin.getConfig().getConfigurationSection("hover-format.default");

        String hoverDescription = hoverConfig.getString("description", "");
        String clickAction = hoverConfig.getString("click", "");
        String hoverText = String.join("\n", hoverConfig.getStringList("lines"));

        nameFormat = applyPlaceholders(sender, nameFormat);
        hoverDescription = applyPlaceholders(sender, hoverDescription);
        clickAction = applyPlaceholders(sender, clickAction);
        hoverText = applyPlaceholders(sender, hoverText);

        Component nameComponent = serializer.deserialize(nameFormat);
        Component hoverComponent = serializer.deserialize(hoverDescription + "\n" + hoverText);

        nameComponent = nameComponent
                .hoverEvent(HoverEvent.showText(hoverComponent))
                .clickEvent(ClickEvent.suggestCommand(clickAction));

        // Without xchat.colors the message is literal text, so a typed "&c" shows as written.
        Component messageComponent = Component.text(message);
        if (sender.hasPermission("xchat.colors")) {
            messageComponent = serializer.deserialize(message);
        }

        return nameComponent.append(messageComponent);
    }

    /**
     * Without PlaceholderAPI, tokens such as %player_name% are left as typed.
     */
    private String applyPlaceholders(Player player, String text) {
        if (plugin.isPlaceholderApiEnabled()) {
            return PlaceholderAPI.setPlaceholders(player, text);
        }
        return text;
    }
}
