/* Stand-in for the NBTAPI and PlaceholderAPI plug-ins as the server lists them; their API is in de.tr7zw.nbtapi and me.clip.placeholderapi. */
package standin;

import org.bukkit.plugin.java.JavaPlugin;

public class StandInPlugin extends JavaPlugin {
}
