// Stand-in for paulscode's SoundSystem: keeps its sources by name (sound, place, volume, pitch, playing); no audio is played, and a source that starts prints one line.
package paulscode.sound;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class SoundSystem
{
    public static class Source
    {
        public URL url;
        public String file;
        public boolean loop, playing;
        public float x, y, z;
        public float volume = 1F, pitch = 1F;
    }

    public final Map<String, Source> sources = new HashMap<String, Source>();

    public synchronized boolean playing(String name)
    {
        Source s = sources.get(name);
        return s != null && s.playing;
    }

    /** Makes a source under the name, replacing any source of that name. */
    public synchronized void newSource(boolean priority, String name, URL url, String identifier, boolean loop, float x, float y, float z, int attModel, float distOrRoll)
    {
        Source s = new Source();
        s.url = url;
        s.file = identifier;
        s.loop = loop;
        s.x = x;
        s.y = y;
        s.z = z;
        sources.put(name, s);
    }

    public synchronized void setPitch(String name, float pitch)
    {
        Source s = sources.get(name);
        if (s != null)
            s.pitch = pitch;
    }

    public synchronized void setVolume(String name, float volume)
    {
        Source s = sources.get(name);
        if (s != null)
            s.volume = volume;
    }

    public synchronized void play(String name)
    {
        Source s = sources.get(name);
        if (s != null && !s.playing)
        {
            s.playing = true;
            System.out.println("[sound] " + name + " started");
        }
    }

    public synchronized void stop(String name)
    {
        Source s = sources.get(name);
        if (s != null)
            s.playing = false;
    }
}
