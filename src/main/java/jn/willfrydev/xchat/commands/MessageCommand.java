/*
 * Handles the private-message command for players. It checks for at least a target name and one
 * word, an online target and not messaging oneself, then joins the remaining words and passes them
 * through the filter manager, where null means blocked. The filtered text fills the sender,
 * receiver and social-spy templates from messages.yml, and a config.yml sound plays to the target.
 * It then records each player as the other's reply partner, which ReplyCommand relies on.
 */
package jn.willfrydev.xchat.commands;

import java.util.Arrays;
import java.util.UUID;

import jn.willfrydev.xchat.XChat;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class MessageCommand implements CommandExecutor {

    private final XChat plugin;

    public MessageCommand(XChat plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player)) {
            plugin.sendMessage(sender, plugin.getMessages().getString("console-not-supported"));
            return true;
        }

        // The first argument is the target and the rest is the message: "/msg Steve hi there"
        // gives target "Steve" and message "hi there".
        if (args.length < 2) {
            plugin.sendMessage(sender, plugin.getMessages().getString("pm.usage").replace("{label}", label));
            return true;
        }

        // Only online players are found, so an offline name gives null.
        Player target = Bukkit.getPlayer(args[0]);
        if (target == null) {
            plugin.sendMessage(sender, plugin.getMessages().getString("player-not-found"));
            return true;
        }

        Player player = (Player) sender;
        if (player.equals(target)) {
            plugin.sendMessage(sender, plugin.getMessages().getString("pm.cannot-message-self"));
            return true;
        }

        // Construir y filtrar el mensaje
        String message = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
        // A null result means the filter blocked the message, so nothing is sent and no reply
        // partner is recorded.
        String filteredMessage = plugin.getFilterManager().filterMessage(player, message);
        if (filteredMessage == null) {
            return true; // El mensaje fue bloqueado por el filtro.
        }

        // Formato para los jugadores, leído desde messages.yml
        String senderFormat = plugin.getMessages().getString("pm.format.sender", "&7[&bYo &f-> &b%receiver_name%&7] &f%message%")
                .replace("%receiver_name%", target.getName())
                .replace("%message%", filteredMessage);

        // Names are substituted before the message is inserted, so placeholder tokens typed inside
        // the message stay as text.
        String receiverFormat = plugin.getMessages().getString("pm.format.receiver", "&7[&b%sender_name% &f-> &bYo&7] &f%message%")
                .replace("%sender_name%", player.getName())
                .replace("%message%", filteredMessage);

        // Enviar los mensajes formateados a ambos jugadores
        player.sendMessage(plugin.getLegacySerializer().deserialize(senderFormat));
        target.sendMessage(plugin.getLegacySerializer().deserialize(receiverFormat));

        try {
            // The sound name comes from config.yml, not messages.yml. An unknown name makes
            // valueOf throw, and the warning is logged after both messages have already been
            // delivered.
            Sound messageSound = Sound.valueOf(plugin.getConfig().getString("pm.sound", "ENTITY_EXPERIENCE_ORB_PICKUP"));
            target.playSound(target.getLocation(), messageSound, 1, 1);
        } catch(IllegalArgumentException e) {
            plugin.getLogger().warning("El sonido en config.yml 'pm.sound' no es válido.");
        }

        // Both directions are stored so either side can reply: after A messages B, B maps to A and
        // A maps to B, replacing earlier partners.
        plugin.getLastMessageSender().put(target.getUniqueId(), player.getUniqueId());
        plugin.getLastMessageSender().put(player.getUniqueId(), target.getUniqueId());

        // Formato para admins del SocialSpy, leído desde messages.yml
        String spyFormat = plugin.getMessages().getString("pm.social-spy-format", "&8[&cSPY&8] &7%sender_name% &8▸ &7%receiver_name% &8▸ &f%message%")
                .replace("%sender_name%", player.getName())
                .replace("%receiver_name%", target.getName())
                .replace("%message%", filteredMessage);

        // Spies who are offline stay in the set and are skipped here because getPlayer returns
        // null for them.
        for (UUID spyUUID : plugin.getSocialSpyUsers()) {
            Player spy = Bukkit.getPlayer(spyUUID);
            if (spy != null && !spy.equals(player) && !spy.equals(target)) {
                spy.sendMessage(plugin.getLegacySerializer().deserialize(spyFormat));
            }
        }

        return true;
    }
}
