// Stand-in for Minecraft's MinecraftServer: the dedicated server's start (game folder as argument), the overworld, the player "Player" logged in, the tick and the typed commands read from stdin.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Map;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.Side;
import cpw.mods.fml.common.TickType;
import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.common.registry.LanguageRegistry;
import cpw.mods.fml.common.registry.TickRegistry;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;

import unnamed.Item;
import unnamed.ItemStack;
import unnamed.ServerConfigurationManager;
import unnamed.WorldInfo;
import unnamed.awr;
import unnamed.ie;
import unnamed.ih;
import unnamed.k;
import unnamed.ks;
import unnamed.lb;
import unnamed.tt;

public class MinecraftServer
{
    private static MinecraftServer instance;

    public final ie world;
    public ih player;
    private final ServerConfigurationManager configurationManager;

    public MinecraftServer(File gameDir)
    {
        instance = this;
        configurationManager = new ServerConfigurationManager(gameDir);
        world = new ie(new File(gameDir, "world"));
        DimensionManager.setWorld(0, world);
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(world));
    }

    public static MinecraftServer D()
    {
        return instance;
    }

    public ServerConfigurationManager getConfigurationManager()
    {
        return configurationManager;
    }

    /** Logs a player in at the spawn point; client is its client's connection, or null on a dedicated server. */
    public ih login(String name, awr client)
    {
        // Each login replaces the one player kept; Minecraft's configuration manager keeps a list
        // of every player online.
        player = new ih(world, name);
        k spawn = world.G();
        player.b(spawn.a + 0.5D, spawn.b, spawn.c + 0.5D);
        if (client != null)
        {
            player.a.client = client;
            client.server = player.a;
        }
        world.d(player);
        GameRegistry.onPlayerLogin(player);
        return player;
    }

    public void tick()
    {
        for (Object p : world.h)
            ((ih) p).a.processInbox();
        // No SERVER tick is fired; FML fires one around each server tick, so handlers that ask
        // only for TickType.SERVER never run here.
        TickRegistry.tickStart(Side.SERVER, TickType.WORLD, world);
        world.tick();
        TickRegistry.tickEnd(Side.SERVER, TickType.WORLD, world);
        for (Object p : new ArrayList(world.h))
        {
            TickRegistry.tickStart(Side.SERVER, TickType.PLAYER, p);
            TickRegistry.tickEnd(Side.SERVER, TickType.PLAYER, p);
        }
    }

    /** Saves the world info. */
    public void c(WorldInfo info)
    {
        try
        {
            info.save();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public void save() throws IOException
    {
        world.save();
    }

    private lb entity(String id)
    {
        for (Object o : world.e)
            if (((lb) o).k == Integer.parseInt(id))
                return (lb) o;
        System.out.println("No entity " + id);
        return null;
    }

    /** Runs one typed command; false on quit. */
    public boolean command(String line)
    {
        String[] a = line.trim().split("\\s+");
        switch (a[0])
        {
            case "tick":
                for (int i = Integer.parseInt(a[1]); i > 0; i--)
                    tick();
                break;
            case "time":
                world.b(Long.parseLong(a[1]));
                break;
            case "tp":
                player.a.a(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]), a.length > 4 ? Float.parseFloat(a[4]) : player.z, a.length > 5 ? Float.parseFloat(a[5]) : player.A);
                break;
            case "give":
                String name = a[1].equals("detector") ? "Page Detector" : "Book of Notes";
                for (Map.Entry<Object, String> e : LanguageRegistry.instance().names.entrySet())
                    if (e.getValue().equals(name))
                        player.bK.add(new ItemStack((tt) e.getKey(), 1));
                break;
            case "slot":
                player.bK.c = Integer.parseInt(a[1]);
                break;
            case "sneak":
                player.sneaking = a[1].equals("on");
                break;
            case "creative":
                player.cf.setCreative(a[1].equals("on"));
                break;
            case "use":
                ItemStack held = player.getCurrentEquippedItem();
                if (held != null && held.getItem() instanceof Item)
                    ((Item) held.getItem()).onItemUse(held, player, world, Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]), 0.5F, 0.5F, 0.5F);
                break;
            case "hit":
                lb target = entity(a[1]);
                if (target != null)
                    target.a(new ks("player", player), 1);
                break;
            case "interact":
                lb clicked = entity(a[1]);
                if (clicked != null)
                    clicked.c(player);
                break;
            case "block":
                world.e(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]));
                break;
            case "entities":
                for (Object o : world.e)
                {
                    lb e = (lb) o;
                    System.out.println(String.format("%d %s %.2f %.2f %.2f", e.k, e.getClass().getSimpleName(), e.t, e.u, e.v));
                }
                break;
            case "quit":
                return false;
            default:
                System.out.println("Unknown command: " + line);
        }
        return true;
    }

    public static void main(String[] args) throws Exception
    {
        // The first argument is the game folder; Minecraft's dedicated server reads named options
        // such as nogui and --port instead.
        File gameDir = new File(args.length > 0 ? args[0] : "server");
        Loader.loadMods(Side.SERVER, gameDir);
        MinecraftServer server = new MinecraftServer(gameDir);
        server.login("Player", null);
        System.out.println("Dedicated server ready in " + gameDir);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null;)
        {
            if (line.trim().isEmpty())
                continue;
            try
            {
                if (!server.command(line))
                    break;
            }
            catch (RuntimeException e)
            {
                System.out.println("Bad command: " + line + " (" + e + ")");
            }
        }
        server.save();
    }
}
