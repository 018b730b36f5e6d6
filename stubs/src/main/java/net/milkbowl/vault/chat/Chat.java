// Stand-in for Vault's Chat service.
package net.milkbowl.vault.chat;

import org.bukkit.entity.Player;

public class Chat {

    public String getPrimaryGroup(Player player) {
        return player.group;
    }
}
