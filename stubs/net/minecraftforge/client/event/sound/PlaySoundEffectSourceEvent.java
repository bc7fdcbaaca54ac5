// Stand-in for Forge's PlaySoundEffectSourceEvent: a sound source is about to start.
package net.minecraftforge.client.event.sound;

import unnamed.SoundManager;

public class PlaySoundEffectSourceEvent extends SoundEvent
{
    public final SoundManager manager;
    public final String name;

    public PlaySoundEffectSourceEvent(SoundManager manager, String name)
    {
        this.manager = manager;
        this.name = name;
    }
}
