// Stand-in for Forge's SoundEvent: the base of the client sound events; getResult posts one and returns the sound it settled on.
package net.minecraftforge.client.event.sound;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.Event;

import unnamed.SoundPoolEntry;

public class SoundEvent extends Event
{
    /** The sound to play; a handler may replace it, or set null to cancel. */
    public SoundPoolEntry result;

    public static SoundPoolEntry getResult(SoundEvent event)
    {
        MinecraftForge.EVENT_BUS.post(event);
        return event.result;
    }
}
