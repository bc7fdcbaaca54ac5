// Stand-in for Minecraft's ServerConfigurationManager: who may run commands, the operators named in the game folder's ops.txt (one a line) and the integrated server's owner.
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

public class ServerConfigurationManager
{
    private final Set<String> ops = new HashSet<String>();
    /** The player whose client runs the integrated server; null on a dedicated server. */
    public String owner;

    public ServerConfigurationManager(File gameDir)
    {
        File file = new File(gameDir, "ops.txt");
        try
        {
            if (file.exists())
                for (String line : Files.readAllLines(file.toPath()))
                    ops.add(line.trim());
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public boolean areCommandsAllowed(String name)
    {
        return ops.contains(name) || name.equals(owner);
    }
}
