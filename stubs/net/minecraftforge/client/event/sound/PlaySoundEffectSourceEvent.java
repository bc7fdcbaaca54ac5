// Stand-in for Forge's PlaySoundEffectSourceEvent: a sound source is about to start.
package net.minecraftforge.client.event.sound;

import unnamed.SoundManager;

public class PlaySoundEffectSourceEvent extends SoundEvent
{
    public PlaySoundEffectSourceEvent(SoundManager manager, String name)
    {
    }
}
