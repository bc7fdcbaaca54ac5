/*
 * Mod entry point. preInit reads the settings file into the static fields and writes it back, and
 * init has the side's proxy set up renderers, sounds and tick handlers, then registers the player
 * tracker and event handler. The server game state kept in the shared TickHandlerServer goes to
 * slender.dat in the save root through saveList and comes back through loadList. Both use the
 * writeGroups/readGroups and writeLocations/readLocations pairs, so the two sides must keep the
 * same order of fields. rayTrace is a block-by-block line test over a world.
 */
package slender.common;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.Mod.Init;
import cpw.mods.fml.common.Mod.Instance;
import cpw.mods.fml.common.Mod.PreInit;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.network.FMLNetworkHandler;
import cpw.mods.fml.common.network.NetworkMod;
import cpw.mods.fml.common.network.NetworkMod.SidedPacketHandler;
import cpw.mods.fml.common.registry.GameRegistry;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.MinecraftForge;

import slender.client.core.PacketHandlerClient;
import slender.common.core.CommonProxy;
import slender.common.core.ConnectionHandler;
import slender.common.core.EventHandler;
import slender.common.core.MapPacketHandler;
import slender.common.core.TickHandlerServer;

import unnamed.afg;
import unnamed.amu;
import unnamed.amw;
import unnamed.ie;
import unnamed.tt;
import unnamed.xe;

@Mod(modid = "Slender", name = "Slender", version = "1.0")
@NetworkMod(clientSideRequired = true, serverSideRequired = false, clientPacketHandlerSpec = @SidedPacketHandler(channels = {"Slender"}, packetHandler = PacketHandlerClient.class), tinyPacketHandler = MapPacketHandler.class)
public class Slender
{
    @Instance
    public static Slender instance;

    @SidedProxy(clientSide = "slender.client.core.ClientProxy", serverSide = "slender.common.core.CommonProxy")
    public static CommonProxy proxy;

    public static int itemIDBase = 7800;
    public static int pageSpawnRange = 100;
    public static boolean enableStatic = true;

    public static tt pageDetector;
    public static tt pagePlacer;

    @PreInit
    public void preInit(FMLPreInitializationEvent event)
    {
        // Plain key=value settings; a missing file or key is written back with its default
        File file = event.getSuggestedConfigurationFile();
        Properties config = new Properties();
        try
        {
            if (file.exists())
            {
                FileReader in = new FileReader(file);
                config.load(in);
                in.close();
            }
            itemIDBase = Integer.parseInt(config.getProperty("itemIDBase", "" + itemIDBase).trim());
            pageSpawnRange = Integer.parseInt(config.getProperty("pageSpawnRange", "" + pageSpawnRange).trim());
            // parseBoolean turns anything but "true", in any case, into false, so a misspelt value
            // switches the static off.
            enableStatic = Boolean.parseBoolean(config.getProperty("enableStatic", "" + enableStatic).trim());
            // Each value is set back even when it came from the file, which fills in missing keys;
            // the whole file is rewritten on every start, so text added by hand is replaced by the
            // store header.
            config.setProperty("itemIDBase", "" + itemIDBase);
            config.setProperty("pageSpawnRange", "" + pageSpawnRange);
            config.setProperty("enableStatic", "" + enableStatic);
            file.getParentFile().mkdirs();
            FileWriter out = new FileWriter(file);
            config.store(out, "Slender settings");
            out.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    @Init
    public void init(FMLInitializationEvent event)
    {
        proxy.initMod();
        proxy.initRenderersAndTextures();
        proxy.initSounds();
        proxy.initTickHandlers();
        GameRegistry.registerPlayerTracker(new ConnectionHandler());
        MinecraftForge.EVENT_BUS.register(new EventHandler());
    }

    // Looks up the network id FML gave this mod through the instance field, so it only works once
    // FML has injected that instance.
    public static int getNetId()
    {
        return FMLNetworkHandler.instance().findNetworkModHandler(instance).getNetworkId();
    }

    public static void console(String message)
    {
        System.out.println("[Slender] " + message);
    }

    // Resolved against the current save root on every call, so it follows whichever world is
    // loaded.
    private static File getSaveFile()
    {
        return new File(DimensionManager.getCurrentSaveRootDirectory(), "slender.dat");
    }

    /**
     * Writes the server game state: the flags, pages remaining, and the spawn groups, unused
     * groups, placed page locations and pending random spots, each location an int[4].
     */
    public static void saveList(xe world)
    {
        TickHandlerServer handler = CommonProxy.tickHandlerServer;
        try
        {
            File file = getSaveFile();
            file.getParentFile().mkdirs();
            // Layout: boolean building, int gamemode, boolean endGame, boolean resuming, int
            // pagesRemaining, then the four lists. loadList reads them in exactly this order, so a
            // change here must be mirrored there.
            DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
            out.writeBoolean(handler.building);
            out.writeInt(handler.gamemode);
            out.writeBoolean(handler.endGame);
            out.writeBoolean(handler.resuming);
            out.writeInt(handler.pagesRemaining);
            writeGroups(out, handler.pageSpawns);
            writeGroups(out, handler.pageSpawnsUnused);
            writeLocations(out, handler.pageLocations);
            writeLocations(out, handler.pageRandLoc);
            out.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reads the saved state back when the overworld loads and starts the game from it: a saved
     * game in progress resumes, and a world with no save starts a fresh one.
     */
    public static void loadList(ie world)
    {
        TickHandlerServer handler = CommonProxy.tickHandlerServer;
        File file = getSaveFile();
        if (file.exists())
        {
            try
            {
                DataInputStream in = new DataInputStream(new FileInputStream(file));
                handler.building = in.readBoolean();
                handler.gamemode = in.readInt();
                handler.endGame = in.readBoolean();
                handler.resuming = in.readBoolean();
                handler.pagesRemaining = in.readInt();
                readGroups(in, handler.pageSpawns);
                readGroups(in, handler.pageSpawnsUnused);
                readLocations(in, handler.pageLocations);
                readLocations(in, handler.pageRandLoc);
                in.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                // A partly read file keeps whatever fields were read before the error; clearing
                // resuming means postLoad is told it is resuming only if building was read as
                // true.
                handler.resuming = false;
            }
        }
        else
        {
            // No save: a fresh survival game with no spawns, whatever a world loaded before left
            handler.pageSpawns.clear();
            handler.building = false;
            handler.gamemode = 0;
            handler.endGame = false;
            handler.resuming = false;
        }
        // Teleport locations are never saved, so they are cleared on every load.
        handler.teleportLocations.clear();
        // A world saved in build mode stays in it, with its lists as they were
        handler.postLoad(world, handler.resuming || handler.building);
        // Set after postLoad so that the next saveList records the game as under way, and a later
        // load of that save resumes it.
        handler.resuming = true;
    }

    // Each group is written as its count of locations and then the locations themselves. For
    // example, groups [[a, b], []] become 2, then 2 followed by a's and b's four ints each, then
    // 0.
    private static void writeGroups(DataOutputStream out, List groups) throws IOException
    {
        out.writeInt(groups.size());
        for (int i = 0; i < groups.size(); i++)
        {
            writeLocations(out, (List) groups.get(i));
        }
    }

    // Only the first four ints of each location are written, so each array must hold at least
    // four.
    private static void writeLocations(DataOutputStream out, List locations) throws IOException
    {
        out.writeInt(locations.size());
        for (int i = 0; i < locations.size(); i++)
        {
            int[] loc = (int[]) locations.get(i);
            for (int j = 0; j < 4; j++)
            {
                out.writeInt(loc[j]);
            }
        }
    }

    private static void readGroups(DataInputStream in, List groups) throws IOException
    {
        // Clearing first makes a read replace the list rather than add to it; the lists are filled
        // in place, so every holder of the handler's lists sees the loaded data.
        groups.clear();
        // A count of zero or less reads no entries.
        for (int i = in.readInt(); i > 0; i--)
        {
            List group = new ArrayList();
            readLocations(in, group);
            groups.add(group);
        }
    }

    private static void readLocations(DataInputStream in, List locations) throws IOException
    {
        locations.clear();
        for (int i = in.readInt(); i > 0; i--)
        {
            // Java evaluates the array initializer from left to right, so the four ints come back
            // in the order they were written.
            locations.add(new int[] {in.readInt(), in.readInt(), in.readInt(), in.readInt()});
        }
    }

    /**
     * Walks the blocks along the segment from start to end, the start block first, and returns
     * the first one hit with the side it was entered by and the hit point, or null when the line
     * is clear. stopOnLiquid makes liquids stop the line; ignoreNonSolid lets it pass blocks that
     * are not solid. Like the game's own trace it gives up, clear, after 200 blocks.
     */
    public static amu rayTrace(amw start, amw end, boolean stopOnLiquid, boolean ignoreNonSolid, xe world)
    {
        double dx = end.c - start.c;
        double dy = end.d - start.d;
        double dz = end.e - start.e;
        // floor rather than an int cast, so a negative coordinate lands in the right block: -0.5
        // gives block -1, not 0.
        int x = (int) Math.floor(start.c);
        int y = (int) Math.floor(start.d);
        int z = (int) Math.floor(start.e);
        // An axis with no movement gets step -1, but its delta is infinite, so it is never chosen
        // for a step.
        int stepX = dx > 0 ? 1 : -1;
        int stepY = dy > 0 ? 1 : -1;
        int stepZ = dz > 0 ? 1 : -1;
        // delta is how far "along" (0 at start, 1 at end) must grow to cross one whole block on
        // that axis; with dx = -6 it is 1/6.
        double deltaX = dx == 0 ? Double.POSITIVE_INFINITY : Math.abs(1D / dx);
        double deltaY = dy == 0 ? Double.POSITIVE_INFINITY : Math.abs(1D / dy);
        double deltaZ = dz == 0 ? Double.POSITIVE_INFINITY : Math.abs(1D / dz);
        // next is the "along" at which the line first leaves the start block on that axis.
        // Starting at x 3.5 and moving by -6, it is (3.5 - 3) / 6 ≈ 0.083, and later crossings
        // follow at 0.25 and 0.417.
        double nextX = deltaX * (dx > 0 ? x + 1 - start.c : start.c - x);
        double nextY = deltaY * (dy > 0 ? y + 1 - start.d : start.d - y);
        double nextZ = deltaZ * (dz > 0 ? z + 1 - start.e : start.e - z);
        double along = 0D;
        // Stays -1 when the start block itself is the hit.
        int side = -1;

        // along <= 1 ends the walk once the last boundary crossed lies past end; a block entered
        // at exactly 1 is still tested.
        for (int i = 0; i < 200 && along <= 1D; i++)
        {
            if (!world.c(x, y, z))
            {
                afg material = world.f(x, y, z);
                // With ignoreNonSolid false every material stops the line; liquids stop it only
                // when stopOnLiquid is set.
                if ((!ignoreNonSolid || material.isSolid()) && (stopOnLiquid || !material.isLiquid()))
                {
                    // Hit point example: from x p+3.5 moving by -6, the block at p is entered at
                    // along 5/12, so the point's x is p+3.5 - 6·5/12 = p+1.
                    return new amu(x, y, z, side, new amw(start.c + dx * along, start.d + dy * along, start.e + dz * along));
                }
            }

            // Step across whichever boundary comes first; because the comparisons are strict, a
            // tie between X and another axis goes to that other axis, and a Y–Z tie goes to Z.
            if (nextX < nextY && nextX < nextZ)
            {
                along = nextX;
                nextX += deltaX;
                x += stepX;
                // Side numbers: 4 or 5 when stepping up or down in X, 0 or 1 in Y, 2 or 3 in Z, so
                // a line going straight down reports side 1.
                side = stepX > 0 ? 4 : 5;
            }
            else if (nextY < nextZ)
            {
                along = nextY;
                nextY += deltaY;
                y += stepY;
                side = stepY > 0 ? 0 : 1;
            }
            else
            {
                along = nextZ;
                nextZ += deltaZ;
                z += stepZ;
                side = stepZ > 0 ? 2 : 3;
            }
        }

        return null;
    }
}
