/* Stand-in for the Bukkit API of a Minecraft 1.12 server: only what TelsaLor calls, not the real API. */
package org.bukkit.boss;

public enum BarFlag {
    DARKEN_SKY
}
