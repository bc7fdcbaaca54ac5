// Stand-in for Minecraft's WorldInfo (xe.t): world time and spawn point, kept in the save folder's level.dat.
package unnamed;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

public class WorldInfo
{
    public long time;
    public int spawnX = 0, spawnY = 64, spawnZ = 0;
    public final File file;

    public WorldInfo(File file)
    {
        this.file = file;
        if (file != null && file.exists())
        {
            Properties props = new Properties();
            try (FileReader in = new FileReader(file))
            {
                props.load(in);
                time = Long.parseLong(props.getProperty("time", "0"));
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    public void save() throws IOException
    {
        Properties props = new Properties();
        // Only time is kept, as properties text rather than Minecraft's NBT; spawn fields keep
        // their defaults.
        props.setProperty("time", Long.toString(time));
        file.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(file))
        {
            props.store(out, "level");
        }
    }
}
