/*
 * Runs off the main thread to make the mod's sounds available to the game. For each name in SOUNDS
 * it copies the bundled .ogg from the classpath into the game directory, but only when that file
 * isn't there yet, then registers the file with Minecraft under its sound path. A failure for one
 * sound is printed, and the loop goes on to the next.
 */
package slender.client.thread;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;

import net.minecraft.client.Minecraft;

public class ThreadDownloadResources extends Thread
{
    private static final String[] SOUNDS = { "static_low", "static_high", "caught", "startle", "teleport", "takepage", "pg1amb", "pg3amb", "pg5amb", "pg7amb" };

    private File gameDir;
    private Minecraft mc;

    public ThreadDownloadResources(File gameDir, Minecraft mc)
    {
        this.gameDir = gameDir;
        this.mc = mc;
    }

    @Override
    public void run()
    {
        for (String name : SOUNDS)
        {
            File file = new File(gameDir, "resources/sound/slender/" + name + ".ogg");
            try
            {
                // The sounds ship inside the mod; copy each one out once, then hand it to the sound pool
                if (!file.exists())
                {
                    copyResource("/slender/sound/" + name + ".ogg", file);
                }
                mc.installResource("sound/slender/" + name + ".ogg", file);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    private void copyResource(String path, File file) throws Exception
    {
        // A missing resource throws FileNotFoundException, which run catches for that sound alone;
        // the parent directories are made first because Files.copy doesn't create them.
        InputStream in = getClass().getResourceAsStream(path);
        if (in == null)
        {
            throw new FileNotFoundException(path);
        }
        file.getParentFile().mkdirs();
        Files.copy(in, file.toPath());
        in.close();
    }
}
