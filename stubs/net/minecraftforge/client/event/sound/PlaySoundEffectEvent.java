// Stand-in for Forge's PlaySoundEffectEvent: a sound about to be played, its result first the pool's pick.
package net.minecraftforge.client.event.sound;

import unnamed.SoundManager;
import unnamed.SoundPoolEntry;

public class PlaySoundEffectEvent extends SoundEvent
{
    public PlaySoundEffectEvent(SoundManager manager, SoundPoolEntry source, String name, float volume, float pitch)
    {
        result = source;
    }
}
