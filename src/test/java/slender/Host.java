package slender;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.Writer;
import java.nio.file.Files;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.Side;
import net.minecraft.server.MinecraftServer;

import slender.common.core.CommonProxy;
import slender.common.core.TickHandlerServer;

import unnamed.cr;
import unnamed.lb;
import unnamed.xe;

/** Starts the stand-in host as the README's starts do, and records what it prints. */
public final class Host
{
    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    public static File dir;
    /** The folder the mod was loaded with: its config lives there. */
    public static File home;
    public static MinecraftServer server;

    /** A dedicated server on a new game folder: the mod loaded (once a JVM), the world loaded, "Player" logged in as an operator. */
    public static MinecraftServer start() throws Exception
    {
        dir = Files.createTempDirectory("slender").toFile();
        Files.write(new File(dir, "ops.txt").toPath(), "Player\n".getBytes());
        if (server == null)
        {
            record();
            home = dir;
            Loader.loadMods(Side.SERVER, dir);
        }
        server = new MinecraftServer(dir);
        server.login("Player", null);
        return server;
    }

    /** From now on what the program prints is kept too. */
    public static void record()
    {
        final PrintStream out = System.out;
        System.setOut(new PrintStream(new java.io.OutputStream()
        {
            public void write(int b)
            {
                out.write(b);
                synchronized (printed)
                {
                    printed.write(b);
                }
            }
        }, true));
    }

    public static TickHandlerServer game()
    {
        return CommonProxy.tickHandlerServer;
    }

    /** Runs typed commands and returns what they printed. */
    public static String run(final String... commands)
    {
        return capture(new Runnable()
        {
            public void run()
            {
                for (String command : commands)
                    server.command(command);
            }
        });
    }

    public static String capture(Runnable r)
    {
        synchronized (printed)
        {
            printed.reset();
        }
        r.run();
        synchronized (printed)
        {
            return printed.toString();
        }
    }

    /** The client's key packet, as the client's TickHandlerClient sends it for B, G, M, R, C (0..4), handled at the next tick. */
    public static String key(int key)
    {
        server.player.a.receive(new cr((short) slender.common.Slender.getNetId(), (short) 2, new byte[] {(byte) key}));
        return run("tick 1");
    }

    /** x, z of a stone pillar near the spawn with open ground on its four sides. */
    public static int[] pillar()
    {
        for (int x = 6; ; x++)
            for (int z = -20; z < 20; z++)
                if (xe.pillarHeight(x, z) > 0 && xe.pillarHeight(x + 1, z) + xe.pillarHeight(x - 1, z) + xe.pillarHeight(x, z + 1) + xe.pillarHeight(x, z - 1) == 0)
                    return new int[] {x, z};
    }

    public static lb entity(Class type)
    {
        for (Object o : server.world.e)
            if (type.isInstance(o))
                return (lb) o;
        return null;
    }

    public static int count(Class type)
    {
        int n = 0;
        for (Object o : server.world.e)
            if (type.isInstance(o))
                n++;
        return n;
    }

    /** A start of its own, as the README's command: a process on the game folder fed the commands, then quit. */
    public static String process(String mainClass, File folder, String... commands) throws Exception
    {
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), "-Dorg.lwjgl.librarypath=" + System.getProperty("org.lwjgl.librarypath"), mainClass, folder.getPath()).redirectErrorStream(true).start();
        try (Writer w = new OutputStreamWriter(p.getOutputStream()))
        {
            for (String command : commands)
                w.write(command + "\n");
            w.write("quit\n");
        }
        String out = new String(p.getInputStream().readAllBytes());
        p.waitFor();
        return out;
    }
}
