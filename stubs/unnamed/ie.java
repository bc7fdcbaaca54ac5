// Stand-in for Minecraft's WorldServer (ie): the server's overworld, saved in its folder (level.dat for time, blocks.dat for placed blocks); each tick moves the time on and updates the entities.
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * Reloads placed blocks from blocks.dat lines "x y z id" through e(), and save() rewrites them
 * after saving the world info; tick() advances time, then updates entities.
 */
public class ie extends WorldServer
{
    public final File saveDir;

    public ie(File saveDir)
    {
        super(new WorldProvider(0), new WorldInfo(new File(saveDir, "level.dat")), new HashMap<Long, Integer>(), new HashMap<Long, amb>());
        this.saveDir = saveDir;
        File file = new File(saveDir, "blocks.dat");
        if (file.exists())
        {
            try (BufferedReader in = new BufferedReader(new FileReader(file)))
            {
                for (String line; (line = in.readLine()) != null;)
                {
                    String[] f = line.trim().split(" ");
                    e(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]), Integer.parseInt(f[3]));
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    public void tick()
    {
        t.time++;
        updateEntities();
    }

    public void save() throws IOException
    {
        t.save();
        try (PrintWriter out = new PrintWriter(new File(saveDir, "blocks.dat")))
        {
            for (Map.Entry<Long, Integer> placed : blocks.entrySet())
            {
                long key = placed.getKey();
                out.println((key >> 38) + " " + (key & 0xFFF) + " " + (key << 26 >> 38) + " " + placed.getValue());
            }
        }
    }
}
