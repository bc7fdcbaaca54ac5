// Stand-in for Minecraft's SoundManager: the sound pool, the sound system and one-shot sounds played through them.
package unnamed;

import java.io.File;

import net.minecraftforge.client.event.sound.PlaySoundEffectEvent;
import net.minecraftforge.client.event.sound.PlaySoundEffectSourceEvent;
import net.minecraftforge.client.event.sound.SoundEvent;
import net.minecraftforge.common.MinecraftForge;

import paulscode.sound.SoundSystem;

public class SoundManager
{
    public final SoundSystem sndSystem = new SoundSystem();
    public final SoundPool soundPool = new SoundPool();
    private final GameSettings options;
    /** The sound system is set up. */
    private boolean loaded;

    public SoundManager(GameSettings options)
    {
        this.options = options;
        loaded = true;
    }

    public void addSound(String name, File file)
    {
        soundPool.addSound(name, file);
    }

    public void playSound(String name, float x, float y, float z, float volume, float pitch)
    {
        if (!loaded || options.soundVolume == 0F)
            return;
        SoundPoolEntry entry = soundPool.getRandomSound(name);
        if (entry == null)
        {
            System.out.println("[sound] unknown sound " + name);
            return;
        }
        entry = SoundEvent.getResult(new PlaySoundEffectEvent(this, entry, name, volume, pitch));
        if (entry == null || volume <= 0F)
            return;
        // The source is named after the sound, so replaying a sound replaces its still-playing
        // source; Minecraft gives each play its own counter-numbered source.
        sndSystem.newSource(volume > 1F, name, entry.soundUrl, entry.soundName, false, x, y, z, 2, 16F * Math.max(1F, volume));
        sndSystem.setPitch(name, pitch);
        sndSystem.setVolume(name, Math.min(1F, volume) * options.soundVolume);
        MinecraftForge.EVENT_BUS.post(new PlaySoundEffectSourceEvent(this, name));
        sndSystem.play(name);
    }
}
