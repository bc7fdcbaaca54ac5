/*
 * On each world load, restores the saved Slender lists, but only when world.v.h is 0 and the world
 * is an ie.
 */
package slender.common.core;

import net.minecraftforge.event.ForgeSubscribe;
import net.minecraftforge.event.world.WorldEvent;

import slender.common.Slender;

import unnamed.ie;

public class EventHandler
{
    @ForgeSubscribe
    public void onWorldLoad(WorldEvent.Load event)
    {
        if (event.world.v.h == 0 && event.world instanceof ie)
        {
            Slender.loadList((ie) event.world);
        }
    }
}
