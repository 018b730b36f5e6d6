// Stand-in for Bukkit's Sound: the names used.
package org.bukkit;

public enum Sound {
    ENTITY_EXPERIENCE_ORB_PICKUP
}
