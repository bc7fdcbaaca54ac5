/*
 * JUnit tests that start a real client window with its integrated server in a temporary directory.
 * They drive the client through text commands, real key presses sent with xdotool, and rendered
 * frames read back with glReadPixels. The tests run in name order and share one client and world,
 * so each one starts from the state the earlier ones leave. Captured output is searched for FML,
 * chat and sound lines.
 */
package slender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.lwjgl.BufferUtils;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

import cpw.mods.fml.client.registry.RenderingRegistry;
import cpw.mods.fml.common.ObfuscationReflectionHelper;
import net.minecraft.client.Minecraft;

import slender.client.core.TickHandlerClient;
import slender.client.render.RenderPage;
import slender.client.render.RenderSlender;
import slender.common.core.CommonProxy;
import slender.common.entity.EntityPage;
import slender.common.entity.EntitySlender;

import unnamed.EntityRenderer;
import unnamed.MovementInputFromOptions;
import unnamed.ScaledResolution;

/** The client's jobs, through the client start with its integrated server, real keys in its window and what it draws. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ClientJobsTest
{
    private static Minecraft mc;
    private static TickHandlerClient client;
    private static String startup;

    @BeforeClass
    public static void start() throws Exception
    {
        String arch = System.getProperty("os.arch");
        if (!arch.matches("amd64|x86_64|x86|i[3-6]86"))
            System.out.println("Client tests skipped: LWJGL 2 has no natives for " + arch + ", so the window can't open");
        // A failed assumption in @BeforeClass marks every test in the class as skipped, not
        // failed.
        Assume.assumeTrue(arch.matches("amd64|x86_64|x86|i[3-6]86"));
        Host.record();
        final File dir = Files.createTempDirectory("client").toFile();
        // Everything printed while the client starts is kept for the loading checks in the first
        // test.
        startup = Host.capture(() -> {
            try
            {
                mc = Minecraft.start(dir);
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }
        });
        Host.server = mc.server;
        client = CommonProxy.tickHandlerClient;
    }

    /**
     * Each command is followed by one frame so its effect shows on screen before the next; the
     * output of the whole sequence comes back as one string.
     */
    private static String run(final String... commands)
    {
        return Host.capture(() -> {
            for (String command : commands)
            {
                mc.command(command);
                mc.frame();
            }
        });
    }

    /** Holds the key down in the window for two ticks (the client sends, the server answers), then lets it go. */
    private static String key(String name, int code) throws Exception
    {
        // --sync waits for the focus before the key goes down; the window must be titled exactly
        // Slender.
        new ProcessBuilder("xdotool", "search", "--name", "^Slender$", "windowfocus", "--sync", "keydown", name).inheritIO().start().waitFor();
        // LWJGL sees the key only when frames are processed, so this polls for up to 100 frames.
        for (int i = 0; i < 100 && !Keyboard.isKeyDown(code); i++)
            mc.frame();
        assertTrue("key " + name + " reached the window", Keyboard.isKeyDown(code));
        // Two ticks while the key is held give the press time to go to the server and the reply
        // time to come back.
        String out = run("tick 2");
        new ProcessBuilder("xdotool", "keyup", name).inheritIO().start().waitFor();
        for (int i = 0; i < 100 && Keyboard.isKeyDown(code); i++)
            mc.frame();
        // A tick with the key up, so the next press counts as a new one
        return out + run("tick 1");
    }

    /** A creature on the server at 0.5, 64, z, kept from teleporting away. */
    private static EntitySlender creatureAt(double z)
    {
        EntitySlender slender = new EntitySlender(mc.server.world, 0.5D, 64D, z);
        slender.teleportCooldown = 100000;
        mc.server.world.d(slender);
        return slender;
    }

    /** Draws a frame and reads it back, bottom row first. */
    private static ByteBuffer screen()
    {
        return screen(0F, 0);
    }

    /** The same with the static at the given intensity and spasm ticks. */
    private static ByteBuffer screen(float intensity, int spasming)
    {
        client.intensity = intensity;
        client.spasming = spasming;
        mc.entityRenderer.renderFrame();
        // Four bytes, RGBA, for each pixel of the window.
        ByteBuffer pixels = BufferUtils.createByteBuffer(mc.displayWidth * mc.displayHeight * 4);
        // Read before Display.update swaps buffers, so it is the frame just drawn that comes back.
        GL11.glReadPixels(0, 0, mc.displayWidth, mc.displayHeight, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
        Display.update();
        return pixels;
    }

    /** Red, green, blue at x, y counted from the top left. */
    private static int[] rgb(ByteBuffer pixels, int x, int y)
    {
        // glReadPixels puts the bottom row first, so y is flipped: with a height of 480, y = 0
        // reads row 479.
        int i = ((mc.displayHeight - 1 - y) * mc.displayWidth + x) * 4;
        // The masks undo Java's signed bytes, so 255 doesn't come back as -1.
        return new int[] {pixels.get(i) & 255, pixels.get(i + 1) & 255, pixels.get(i + 2) & 255};
    }

    /** Bright pixels in the box from x0, y0 to x1, y1, counted from the top left. */
    private static int bright(ByteBuffer pixels, int x0, int y0, int x1, int y1)
    {
        int n = 0;
        for (int x = x0; x < x1; x++)
            for (int y = y0; y < y1; y++)
                if (rgb(pixels, x, y)[0] > 200 && rgb(pixels, x, y)[1] > 200)
                    n++;
        return n;
    }

    @Test
    public void a_loadsRenderersTexturesAndSounds() throws Exception
    {
        assertTrue(startup, startup.contains("[FML] Loaded Slender 1.0 (CLIENT)"));
        assertTrue(RenderingRegistry.getRenderer(EntityPage.class) instanceof RenderPage);
        assertTrue(RenderingRegistry.getRenderer(EntitySlender.class) instanceof RenderSlender);
        assertFalse(startup, startup.contains("error"));
        // The same names that ThreadDownloadResources copies out and installs.
        for (String sound : new String[] {"static_low", "static_high", "caught", "startle", "teleport", "takepage", "pg1amb", "pg3amb", "pg5amb", "pg7amb"})
        {
            // The sounds are installed on a background thread, so each is polled for up to 100 ×
            // 50 ms = 5 s.
            for (int i = 0; i < 100 && mc.sndManager.soundPool.getRandomSound("slender." + sound) == null; i++)
                Thread.sleep(50);
            assertNotNull(sound, mc.sndManager.soundPool.getRandomSound("slender." + sound));
            assertTrue(new File(Minecraft.b(), "resources/sound/slender/" + sound + ".ogg").exists());
        }
    }

    @Test
    public void b_keyBTogglesBuildMode() throws Exception
    {
        run("give notes", "slot 0");
        String out = key("b", Keyboard.KEY_B);
        assertTrue(out, out.contains("[chat] [Slender] Switching to build mode."));
        assertTrue(client.building);
        out = key("b", Keyboard.KEY_B);
        assertTrue(out, out.contains("[chat] [Slender] Leaving build mode. The game has begun."));
        assertFalse(client.building);
    }

    @Test
    public void c_buildToolKeys() throws Exception
    {
        // The tool keys answer only in build mode; the last B leaves it again so the next test
        // starts outside it.
        key("b", Keyboard.KEY_B);
        assertTrue(key("g", Keyboard.KEY_G).contains("[chat] [Slender] There are 0 page spawns available"));
        // M toggles between realism and survival, so two presses end where they began.
        assertTrue(key("m", Keyboard.KEY_M).contains("[chat] [Slender] Setting game mode to realism."));
        assertTrue(key("m", Keyboard.KEY_M).contains("[chat] [Slender] Setting game mode to survival."));
        assertTrue(key("r", Keyboard.KEY_R).contains("[chat] [Slender] Removing last group of spawns."));
        assertTrue(key("c", Keyboard.KEY_C).contains("[chat] [Slender] Clearing all page spawns"));
        key("b", Keyboard.KEY_B);
    }

    @Test
    public void d_keyRTwiceResetsTheGame() throws Exception
    {
        // Outside build mode the first R only asks, and the second, below, resets.
        assertTrue(key("r", Keyboard.KEY_R).contains("[chat] [Slender] Reset game progress, are you sure?"));
        // Cleared so that only particles made by the reset can satisfy the check below.
        mc.theWorld.particles.clear();
        String out = key("r", Keyboard.KEY_R);
        assertTrue(out, out.contains("[chat] [Slender] The Slenderman has reclaimed his pages..."));
        assertFalse(mc.theWorld.particles.isEmpty());
        assertEquals(null, mc.thePlayer.getCurrentEquippedItem());
        assertEquals(8, Host.game().pagesRemaining);
    }

    @Test
    public void e_ambientTrackByPagesFoundFadesOut()
    {
        // Pages are placed by day, when the creature keeps away; the track plays at night
        run("time 6000", "tick 100", "time 15000");
        EntityPage page = null;
        // Picks, among the objects in the server world's e list, the EntityPage whose floored t
        // and v match the first and third ints of a placed location.
        for (Object o : mc.server.world.e)
            for (Object loc : Host.game().pageLocations)
                if (o instanceof EntityPage && (int) Math.floor(((EntityPage) o).t) == ((int[]) loc)[0] && (int) Math.floor(((EntityPage) o).v) == ((int[]) loc)[2])
                    page = (EntityPage) o;
        // Taking the first page starts the first ambient track at volume 0.4.
        String out = run("interact " + page.k, "tick 2");
        assertTrue(out, out.contains("[sound] slender.pg1amb started"));
        assertEquals(0.4F, mc.sndManager.sndSystem.sources.get("slender.pg1amb").volume, 1E-6F);
        // Fading over the last 100 ticks of the timeout
        client.soundTimeout = 51;
        // After one tick the timeout is 50, and the check expects half of 0.4, 0.2, halfway
        // through the last 100 ticks.
        run("tick 1");
        assertEquals(0.2F, mc.sndManager.sndSystem.sources.get("slender.pg1amb").volume, 0.01F);
        // Three pages found: the next track takes over from the first
        while (client.pageLocations.size() > 5)
            client.pageLocations.remove(0);
        out = run("tick 1");
        assertTrue(out, out.contains("[sound] slender.pg3amb started"));
        assertFalse(mc.sndManager.sndSystem.playing("slender.pg1amb"));
    }

    @Test
    public void h_seeingTheCreatureBringsStaticThenTheCapture()
    {
        // Night, with the player at the origin facing +z; the creature below stands 3.2 blocks
        // ahead of them.
        run("time 15000", "tp 0.5 64 0.5 0 0", "tick 1");
        EntitySlender creature = creatureAt(3.2D);
        // As long after the last sighting as it takes for the startle and the static to have ended
        client.canSee = false;
        client.startle = 0;
        client.capture = false;
        client.capturing = 0;
        // The sounds are stopped so that any "started" lines below can only come from this
        // sighting.
        for (String sound : new String[] {"slender.static_low", "slender.static_high", "slender.caught"})
            mc.sndManager.sndSystem.stop(sound);
        String out = run("tick 1");
        assertTrue(client.canSee);
        assertTrue(out, out.contains("[sound] slender.startle started"));
        StringBuilder sounds = new StringBuilder(out);
        // The playing static follows the sound setting
        mc.gameSettings.soundVolume = 0.5F;
        sounds.append(run("tick 1"));
        // Expected static volume: min(intensity/60, 1) × 0.4 × the sound setting, so an intensity
        // of 30 at half volume gives 0.5 × 0.4 × 0.5 = 0.1.
        assertEquals(Math.min(client.intensity / 60F, 1F) * 0.4F * 0.5F, mc.sndManager.sndSystem.sources.get("slender.static_low").volume, 1E-6F);
        mc.gameSettings.soundVolume = 1F;
        // Waits up to 100 ticks for capturing to reach 12.
        for (int i = 0; i < 100 && client.capturing < 12; i++)
            sounds.append(run("tick 1"));
        assertTrue(client.capture);
        assertTrue(Host.game().isSeen(mc.server.player));
        // During the capture the player's movement input is something other than
        // MovementInputFromOptions.
        assertFalse(mc.thePlayer.movementInput instanceof MovementInputFromOptions);
        for (String sound : new String[] {"static_low", "static_high", "caught"})
            assertTrue(sounds.toString(), sounds.toString().contains("[sound] slender." + sound + " started"));
        // After 33 more ticks of capture the view zoom has moved from 1; cameraZoom is private, so
        // it is read through reflection.
        run("tick 33");
        assertNotEquals(1.0D, (Double) ObfuscationReflectionHelper.getPrivateValue(EntityRenderer.class, mc.entityRenderer, new String[] {"cameraZoom"}), 0D);
        for (int i = 0; i < 100 && client.capture; i++)
            run("tick 1");
        assertEquals(1.0D, (Double) ObfuscationReflectionHelper.getPrivateValue(EntityRenderer.class, mc.entityRenderer, new String[] {"cameraZoom"}), 0D);
        assertTrue(mc.thePlayer.movementInput instanceof MovementInputFromOptions);
        // A creative player is left alone, and so is one whose capture runs into the day: both get
        // the controls and the view back
        for (String leave : new String[] {"creative on", "time 22001"})
        {
            client.capture = true;
            for (int i = 0; i < 100 && client.capturing < 44; i++)
                run("tick 1");
            // Creative is turned off and night restored so that the next case, and the later
            // tests, start from the same state.
            run(leave, "tick 1", "creative off", "time 15000", "tick 1");
            assertFalse(client.capture);
            assertEquals(1.0D, (Double) ObfuscationReflectionHelper.getPrivateValue(EntityRenderer.class, mc.entityRenderer, new String[] {"cameraZoom"}), 0D);
            assertTrue(mc.thePlayer.movementInput instanceof MovementInputFromOptions);
        }
        // A creature the server removes is feared no more
        Host.game().teleportLocations.clear();
        creature.b(0.5D, 64D, 5.5D);
        run("tp 0.5 64 0.5 0 0", "tick 1");
        assertTrue(client.canSee);
        creature.x();
        // Two ticks, then canSee is checked again.
        run("tick 2");
        assertFalse(client.canSee);
    }

    @Test
    public void f_hudDetectorPageCountAndStatic()
    {
        run("give detector", "time 6000", "tp 0.5 64 0.5 0 -60", "tick 1");
        ScaledResolution res = new ScaledResolution(mc.gameSettings, mc.displayWidth, mc.displayHeight);
        // scale is pixels per GUI unit: an 854-pixel window with a scaled width of 427 gives 2.
        int scale = mc.displayWidth / res.getScaledWidth();
        // The icon's centre sits 9.5 GUI units from the left and 21.5 above the bottom, converted
        // to pixels.
        int iconX = (int) (9.5 * scale), iconY = (int) ((res.getScaledHeight() - 21.5) * scale);
        // By day in survival the detector is cracked: dark gray over the sky
        ByteBuffer day = screen();
        int[] cracked = rgb(day, iconX, iconY);
        // Red between 40 and 100 marks the dark gray cracked icon.
        assertTrue(java.util.Arrays.toString(cracked), cracked[0] > 40 && cracked[0] < 100);
        // "N pages remaining" beside it
        assertTrue(bright(day, 18 * scale, (res.getScaledHeight() - 25) * scale, 100 * scale, (res.getScaledHeight() - 17) * scale) > 20);
        // At night: blue with no pages, red within 2 blocks of one, gray with the only one behind
        run("time 15000", "tick 1");
        client.pageLocations.clear();
        int[] blue = rgb(screen(), iconX, iconY);
        // A page at 0, 64, 0 is within 2 blocks of the player at 0.5, 64, 0.5.
        client.pageLocations.add(new int[] {0, 64, 0, 0});
        int[] red = rgb(screen(), iconX, iconY);
        // With the player facing +z, z = -40 is behind them.
        client.pageLocations.set(0, new int[] {0, 64, -40, 0});
        int[] gray = rgb(screen(), iconX, iconY);
        // However far the only page is
        client.pageLocations.set(0, new int[] {0, 64, -6000, 0});
        assertTrue(java.util.Arrays.equals(gray, rgb(screen(), iconX, iconY)));
        // gray[0] == gray[2] requires a neutral gray, and the limits keep blue and red clearly
        // apart.
        assertTrue(blue[2] > 150 && blue[0] < 50 && red[0] > 150 && red[2] < 50 && gray[0] > 80 && gray[0] == gray[2]);
        // Realism shows the count at mid screen after a page is taken
        client.gamemode = 1;
        client.showPageTimeout = 60;
        ByteBuffer realism = screen();
        client.gamemode = 0;
        // Looks for the count in a box 80 GUI units wide and 8 tall, just below the middle of the
        // screen.
        assertTrue(bright(realism, mc.displayWidth / 2 - 40 * scale, mc.displayHeight / 2, mc.displayWidth / 2 + 40 * scale, mc.displayHeight / 2 + 8 * scale) > 20);
        // Static grows with the intensity, and a spasm covers the screen
        assertTrue(bright(screen(), 0, 0, 100, 100) < 100);
        // At intensity 30, the red at pixel 50, 50 sits in the middle range, between 100 and 160.
        int[] half = rgb(screen(30F, 0), 50, 50);
        assertTrue(half[0] > 100 && half[0] < 160);
        // A spasm makes all 10000 pixels of that box bright.
        assertEquals(100 * 100, bright(screen(0F, 4), 0, 0, 100, 100));
    }

    @Test
    public void g_drawsTheCreatureAtNightAndPagesOnTheirWalls()
    {
        // The creature stands before the ground as the player looks a little down at it
        run("time 15000", "tp 0.5 64 0.5 0 3", "tick 1");
        creatureAt(3.5D);
        run("tick 1");
        int[] night = rgb(screen(), mc.displayWidth / 2, mc.displayHeight / 2);
        run("time 6000");
        int[] day = rgb(screen(), mc.displayWidth / 2, mc.displayHeight / 2);
        client.gamemode = 1;
        int[] realism = rgb(screen(), mc.displayWidth / 2, mc.displayHeight / 2);
        client.gamemode = 0;
        // Night and realism draw the creature near black at the centre, while by day the centre is
        // brighter.
        assertTrue(night[0] + " " + day[0] + " " + realism[0], night[0] < 10 && day[0] > 40 && realism[0] < 10);

        int[] p = Host.pillar();
        mc.server.world.d(new EntityPage(mc.server.world, p[0] + 1, 64, p[1], 0, 5));
        // Three blocks east of the pillar, looking at yaw 90 (toward -x) and 25 degrees down, so
        // the page placed on the pillar's east side fills the centre.
        run("tp " + (p[0] + 3.5) + " 64 " + (p[1] + 0.5) + " 90 25", "tick 1");
        int[] page = rgb(screen(), mc.displayWidth / 2, mc.displayHeight / 2);
        assertTrue(page[0] > 200 && page[1] > 200 && page[2] > 200);
    }

    @Test
    public void i_seeingNeedsTheViewAngleAClearLineAndTheRenderDistance()
    {
        run("time 6000", "tp 0.5 64 0.5 0 0", "tick 1");
        creatureAt(5.5D);
        run("tick 1");
        // The creature is 5 blocks ahead and in view.
        assertTrue(client.canSee(mc.thePlayer, client.slender));
        run("tp 0.5 64 0.5 180 0", "tick 1");
        // Turned around to face away, the player no longer sees it.
        assertFalse(client.canSee(mc.thePlayer, client.slender));
        // A wall three blocks high at z = 3 stands between them.
        run("tp 0.5 64 0.5 0 0", "tick 1", "block 0 64 3 1", "block 0 65 3 1", "block 0 66 3 1");
        assertFalse(client.canSee(mc.thePlayer, client.slender));
        // Opening the middle block clears the line at eye height.
        run("block 0 65 3 0");
        assertTrue(client.canSee(mc.thePlayer, client.slender));
        // Render distance 2 sees 48 blocks, 4 and more nothing
        mc.gameSettings.renderDistance = 2;
        assertTrue(client.canSee(mc.thePlayer, client.slender));
        mc.gameSettings.renderDistance = 4;
        assertFalse(client.canSee(mc.thePlayer, client.slender));
        // Put back to 0 so the setting doesn't carry into other tests.
        mc.gameSettings.renderDistance = 0;
    }
}
