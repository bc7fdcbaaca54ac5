// Stand-in for Forge's PlaySoundEffectEvent: a sound about to be played, its result first the pool's pick.
package net.minecraftforge.client.event.sound;

import unnamed.SoundManager;
import unnamed.SoundPoolEntry;

public class PlaySoundEffectEvent extends SoundEvent
{
    public final SoundManager manager;
    public final SoundPoolEntry source;
    public final String name;
    public final float volume, pitch;

    public PlaySoundEffectEvent(SoundManager manager, SoundPoolEntry source, String name, float volume, float pitch)
    {
        this.manager = manager;
        this.source = source;
        this.name = name;
        this.volume = volume;
        this.pitch = pitch;
        result = source;
    }
}
