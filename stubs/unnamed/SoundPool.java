// Stand-in for Minecraft's SoundPool: sound files by sound name ("slender/static_low.ogg" is "slender.static_low").
package unnamed;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SoundPool
{
    private final Map<String, List<SoundPoolEntry>> sounds = new HashMap<String, List<SoundPoolEntry>>();
    private final Random rand = new Random();

    public synchronized SoundPoolEntry addSound(String name, File file)
    {
        int dot = name.lastIndexOf('.');
        String key = (dot < 0 ? name : name.substring(0, dot)).replace('/', '.');
        try
        {
            SoundPoolEntry entry = new SoundPoolEntry(name, file.toURI().toURL());
            sounds.computeIfAbsent(key, k -> new ArrayList<SoundPoolEntry>()).add(entry);
            return entry;
        }
        catch (MalformedURLException e)
        {
            throw new IllegalArgumentException(e);
        }
    }

    /** One of the sound's files at random; null for an unknown sound. */
    public synchronized SoundPoolEntry getRandomSound(String name)
    {
        List<SoundPoolEntry> list = sounds.get(name);
        return list == null ? null : list.get(rand.nextInt(list.size()));
    }
}
