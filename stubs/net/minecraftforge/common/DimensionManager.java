// Stand-in for Forge's DimensionManager: the server's worlds by dimension, and the save folder.
package net.minecraftforge.common;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.ie;

public class DimensionManager
{
    private static final Map<Integer, ie> worlds = new HashMap<Integer, ie>();

    public static void setWorld(int dimension, ie world)
    {
        worlds.put(dimension, world);
    }

    public static ie getWorld(int dimension)
    {
        return worlds.get(dimension);
    }

    /** The save folder of the loaded world. */
    public static File getCurrentSaveRootDirectory()
    {
        return worlds.get(0).saveDir;
    }
}
