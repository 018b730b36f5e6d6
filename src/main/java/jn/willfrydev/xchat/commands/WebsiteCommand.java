/*
 * Sends the website message, reusing DiscordCommand's behavior with the website key.
 */
package jn.willfrydev.xchat.commands;

import jn.willfrydev.xchat.XChat;

public class WebsiteCommand extends DiscordCommand {

    public WebsiteCommand(XChat plugin) {
        super(plugin, "website");
    }
}
