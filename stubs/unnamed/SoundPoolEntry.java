// Stand-in for Minecraft's SoundPoolEntry: a sound file's name and URL.
package unnamed;

import java.net.URL;

public class SoundPoolEntry
{
    public String soundName;
    public URL soundUrl;

    public SoundPoolEntry(String soundName, URL soundUrl)
    {
        this.soundName = soundName;
        this.soundUrl = soundUrl;
    }
}
