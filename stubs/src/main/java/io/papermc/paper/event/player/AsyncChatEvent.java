// Stand-in for Paper's AsyncChatEvent: a message, and the renderer of each viewer's copy.
package io.papermc.paper.event.player;

import io.papermc.paper.chat.ChatRenderer;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class AsyncChatEvent extends PlayerEvent {

    private final Component message;
    /**
     * Plain text from getName(); Paper's default translates chat.type.text with the display name.
     */
    private ChatRenderer renderer = (source, name, message, viewer) -> Component.text("<" + source.getName() + "> ").append(message);

    public AsyncChatEvent(Player player, Component message) {
        super(player);
        this.message = message;
    }

    public Component message() {
        return message;
    }

    public ChatRenderer renderer() {
        return renderer;
    }

    public void renderer(ChatRenderer renderer) {
        this.renderer = renderer;
    }
}
