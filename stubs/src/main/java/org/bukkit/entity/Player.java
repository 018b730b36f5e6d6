// Stand-in for Bukkit's Player, with a Vault group and a ping; chat() works as on a server.
package org.bukkit.entity;

import io.papermc.paper.event.player.AsyncChatEvent;

import java.util.UUID;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.title.TitlePart;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class Player extends CommandSender {

    public final String group;
    private final int ping;

    public Player(String name, String group, int ping) {
        super(name);
        this.group = group;
        this.ping = ping;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(getName().getBytes());
    }

    public int getPing() {
        return ping;
    }

    public Location getLocation() {
        return new Location();
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Sends the sound's name as chat; Bukkit plays the sound.
        sendMessage(Component.text("sound " + sound));
    }

    @Override
    public <T> void sendTitlePart(TitlePart<T> part, T value) {
        // Shows the part as chat and drops non-Component values such as times; Bukkit displays the
        // title.
        if (value instanceof Component text) sendMessage(Component.text(part + " ").append(text));
    }

    public boolean performCommand(String line) {
        return Bukkit.getServer().dispatchCommand(this, line);
    }

    public void chat(String text) {
        var event = text.startsWith("/") ? new PlayerCommandPreprocessEvent(this, text) : new AsyncChatEvent(this, Component.text(text));
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) return;
        if (event instanceof AsyncChatEvent chat) {
            for (Audience viewer : Bukkit.getServer().audiences()) {
                viewer.sendMessage(chat.renderer().render(this, Component.text(getName()), chat.message(), viewer));
            }
        } else {
            performCommand(text.substring(1));
        }
    }
}
