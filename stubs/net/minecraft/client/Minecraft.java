// Stand-in for Minecraft's client (net.minecraft.client.Minecraft): the window, the client singleton and its parts, the integrated server, the client tick (packets, entity tracking, player movement, tick handlers) and the frame loop running the typed commands.
package net.minecraft.client;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.Side;
import cpw.mods.fml.common.TickType;
import cpw.mods.fml.common.registry.EntityRegistry;
import cpw.mods.fml.common.registry.TickRegistry;
import net.minecraft.server.MinecraftServer;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

import unnamed.EntityPlayerSP;
import unnamed.EntityRenderer;
import unnamed.FontRenderer;
import unnamed.GameSettings;
import unnamed.Item;
import unnamed.ItemStack;
import unnamed.MovementInputFromOptions;
import unnamed.RenderEngine;
import unnamed.SoundManager;
import unnamed.awr;
import unnamed.awz;
import unnamed.ih;
import unnamed.lb;
import unnamed.xe;

public class Minecraft
{
    private static Minecraft instance;
    private static File gameDir;

    public EntityPlayerSP thePlayer, g;
    public awz theWorld, e;
    public final GameSettings gameSettings = new GameSettings();
    public final SoundManager sndManager = new SoundManager(gameSettings);
    public final RenderEngine renderEngine = new RenderEngine();
    public final FontRenderer fontRenderer = new FontRenderer();
    public final EntityRenderer entityRenderer = new EntityRenderer(this);
    public Object currentScreen;
    public boolean isGamePaused;
    public int displayWidth = 854, displayHeight = 480;
    public MinecraftServer server;
    private awr netHandler;
    /** The client player's place and look as last sent to or received from the server. */
    private double sentX, sentY, sentZ;
    private float sentYaw, sentPitch;

    public static Minecraft getMinecraft()
    {
        return instance;
    }

    public static Minecraft x()
    {
        return instance;
    }

    /** The game folder. */
    public static File b()
    {
        return gameDir;
    }

    public awr getSendQueue()
    {
        return netHandler;
    }

    /** Takes a downloaded resource: "sound/slender/static_low.ogg" becomes the sound "slender.static_low". */
    public void installResource(String name, File file)
    {
        // Only the sound/ prefix is handled here, and case-sensitively; Minecraft matches the
        // folder ignoring case, also routes newsound/ to sounds, and sends streaming/, music/ and
        // newmusic/ to its streaming and music pools.
        if (name.startsWith("sound/"))
            sndManager.addSound(name.substring("sound/".length()), file);
    }

    /** Starts the integrated server, logs in and makes the client world and player. */
    private void startGame()
    {
        server = new MinecraftServer(gameDir);
        netHandler = new awr();
        theWorld = e = new awz(server.world);
        // Always logs in under the name "Player"; Minecraft's client logs in under its session's
        // user name.
        ih sp = server.login("Player", netHandler);
        server.getConfigurationManager().owner = sp.username;
        EntityPlayerSP p = new EntityPlayerSP(theWorld, sp.username, new MovementInputFromOptions(gameSettings));
        p.k = sp.k;
        p.inventory = p.bK = sp.inventory;
        p.capabilities = p.cf = sp.capabilities;
        p.b(sp.t, sp.u, sp.v);
        p.setRotation(sp.z, sp.A);
        netHandler.player = thePlayer = g = p;
        theWorld.d(p);
        markSent();
    }

    private void markSent()
    {
        sentX = thePlayer.t;
        sentY = thePlayer.u;
        sentZ = thePlayer.v;
        sentYaw = thePlayer.z;
        sentPitch = thePlayer.A;
    }

    private boolean moved()
    {
        return thePlayer.t != sentX || thePlayer.u != sentY || thePlayer.v != sentZ || thePlayer.z != sentYaw || thePlayer.A != sentPitch;
    }

    /** One client tick. */
    public void runTick()
    {
        Keyboard.poll();
        boolean unsent = moved();
        double x = thePlayer.t, y = thePlayer.u, z = thePlayer.v;
        float yaw = thePlayer.z, pitch = thePlayer.A;
        netHandler.processInbox();
        if (!unsent || thePlayer.t != x || thePlayer.u != y || thePlayer.v != z || thePlayer.z != yaw || thePlayer.A != pitch)
            markSent();
        trackEntities();
        theWorld.updateEntities();
        thePlayer.applyMovementInput();
        if (moved())
        {
            netHandler.sendMove(thePlayer.t, thePlayer.u, thePlayer.v, thePlayer.z, thePlayer.A);
            markSent();
        }
        TickRegistry.tickStart(Side.CLIENT, TickType.CLIENT);
        TickRegistry.tickEnd(Side.CLIENT, TickType.CLIENT);
        TickRegistry.tickStart(Side.CLIENT, TickType.PLAYER, thePlayer);
        TickRegistry.tickEnd(Side.CLIENT, TickType.PLAYER, thePlayer);
        theWorld.tickParticles();
    }

    /** FML's entity tracking: the server's mod entities get client copies with the same id, place, look and watched values. */
    private void trackEntities()
    {
        Set<Integer> live = new HashSet<Integer>();
        for (Object o : server.world.e)
        {
            lb s = (lb) o;
            // Every registered entity is copied on every tick at any distance; FML sends updates
            // only to players within the trackingRange, and only every updateFrequency ticks, as
            // given at registration.
            if (s.L || !EntityRegistry.entities.containsKey(s.getClass()))
                continue;
            live.add(s.k);
            lb c = theWorld.a(s.k);
            boolean spawn = c == null;
            if (spawn)
            {
                try
                {
                    c = (lb) s.getClass().getConstructor(xe.class).newInstance(theWorld);
                }
                catch (ReflectiveOperationException ex)
                {
                    throw new RuntimeException(ex);
                }
                c.k = s.k;
            }
            c.b(s.t, s.u, s.v);
            c.setRotation(s.z, s.A);
            c.ag.values.putAll(s.ag.values);
            if (spawn)
                theWorld.d(c);
        }
        for (Object o : theWorld.e)
        {
            lb c = (lb) o;
            if (EntityRegistry.entities.containsKey(c.getClass()) && !live.contains(c.k))
                c.x();
        }
    }

    /** Runs one typed command on the game thread; false on quit. */
    public boolean command(String line)
    {
        String[] a = line.trim().split("\\s+");
        if (a[0].equals("tick"))
        {
            for (int i = Integer.parseInt(a[1]); i > 0; i--)
            {
                // Both sides tick in turn on this one thread; Minecraft runs its integrated server
                // on a thread of its own.
                server.tick();
                runTick();
            }
            return true;
        }
        if (a[0].equals("use"))
        {
            ItemStack held = thePlayer.getCurrentEquippedItem();
            if (held != null && held.getItem() instanceof Item)
                ((Item) held.getItem()).onItemUse(held, thePlayer, theWorld, Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]), 0.5F, 0.5F, 0.5F);
        }
        return server.command(line);
    }

    /** The client start: the window, the mod, the integrated server, the world and the player. */
    public static Minecraft start(File dir) throws Exception
    {
        gameDir = dir;
        gameDir.mkdirs();
        Display.setDisplayMode(new DisplayMode(854, 480));
        Display.setTitle("Slender");
        Display.create();
        Keyboard.create();
        Minecraft mc = instance = new Minecraft();
        Loader.loadMods(Side.CLIENT, gameDir);
        mc.startGame();
        return mc;
    }

    /** One frame: the view and the HUD, then the window's input. */
    public void frame()
    {
        displayWidth = Display.getWidth();
        displayHeight = Display.getHeight();
        entityRenderer.renderFrame();
        Display.update();
        Display.sync(30);
    }

    public static void main(String[] args) throws Exception
    {
        // The first argument is the game folder here; Minecraft's own main reads it as the player
        // name.
        Minecraft mc = start(new File(args.length > 0 ? args[0] : "client"));
        final LinkedBlockingQueue<String> typed = new LinkedBlockingQueue<String>();
        Thread reader = new Thread("stdin")
        {
            public void run()
            {
                try
                {
                    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                    for (String line; (line = in.readLine()) != null;)
                    {
                        typed.add(line);
                        if (line.trim().equals("quit"))
                            return;
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                typed.add("quit");
            }
        };
        reader.setDaemon(true);
        reader.start();
        System.out.println("Client ready in " + gameDir);
        boolean running = true;
        while (running && !Display.isCloseRequested())
        {
            for (String line; running && (line = typed.poll()) != null;)
            {
                if (line.trim().isEmpty())
                    continue;
                try
                {
                    running = mc.command(line);
                }
                catch (RuntimeException ex)
                {
                    System.out.println("Bad command: " + line + " (" + ex + ")");
                }
            }
            mc.frame();
        }
        mc.server.save();
        Display.destroy();
    }
}
