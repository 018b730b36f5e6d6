// Stand-in for Bukkit's CommandSender: prints and keeps what it is sent. "*" is an operator.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

public class CommandSender implements Audience {

    private final String name;
    public final Set<String> permissions = new HashSet<>();
    public final List<Component> received = new ArrayList<>();

    public CommandSender(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean hasPermission(String permission) {
        // Only granted names or "*" count; Bukkit also applies each permission's default and has
        // no "*" wildcard.
        return permissions.contains(permission) || permissions.contains("*");
    }

    @Override
    public void sendMessage(Component message) {
        received.add(message);
        System.out.println("[" + name + "] " + PlainTextComponentSerializer.plainText().serialize(message));
    }
}
