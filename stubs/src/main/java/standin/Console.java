/* Stand-in for a Minecraft 1.12 server's console: starts the stand-in server with the jars of its plugins/ folder. */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.entity.Player;

/**
 * java -jar telsalor-standins-1.0-server.jar [folder]: each line is a console command ("mco help"),
 * "NAME: text" is player NAME (joining if new) typing text, and "stop" ends it.
 */
public class Console {
    private static final Pattern PLAYER_LINE = Pattern.compile("([A-Za-z0-9_]{1,16}): (.*)");

    public static void main(String[] args) throws Exception {
        StandInServer.echo = true;
        StandInServer server = StandInServer.start(new File(args.length > 0 ? args[0] : "server"));
        server.loadPlugins();
        server.enablePlugins();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            line = line.trim();
            Matcher m = PLAYER_LINE.matcher(line);
            if (m.matches()) {
                Player player = server.getPlayer(m.group(1));
                server.chat(player != null ? player : server.join(m.group(1), false), m.group(2));
            } else if (!line.isEmpty()) {
                server.console(line);
            }
        }
        server.stop();
        System.exit(0);
    }
}
