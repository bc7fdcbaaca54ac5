// Stand-in for FML's TickRegistry: tick handlers by side, each called with one-type sets for the types it asks for.
package cpw.mods.fml.common.registry;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import cpw.mods.fml.common.ITickHandler;
import cpw.mods.fml.common.Side;
import cpw.mods.fml.common.TickType;

public class TickRegistry
{
    private static final List<ITickHandler> client = new ArrayList<ITickHandler>();
    private static final List<ITickHandler> server = new ArrayList<ITickHandler>();

    public static void registerTickHandler(ITickHandler handler, Side side)
    {
        (side == Side.CLIENT ? client : server).add(handler);
    }

    public static void tickStart(Side side, TickType type, Object... data)
    {
        for (ITickHandler h : side == Side.CLIENT ? client : server)
            if (h.ticks().contains(type))
                h.tickStart(EnumSet.of(type), data);
    }

    public static void tickEnd(Side side, TickType type, Object... data)
    {
        for (ITickHandler h : side == Side.CLIENT ? client : server)
            if (h.ticks().contains(type))
                h.tickEnd(EnumSet.of(type), data);
    }
}
