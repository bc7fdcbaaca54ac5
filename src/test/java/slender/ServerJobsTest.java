/*
 * Exercises the mod's server-side jobs end to end: each test gets a fresh temporary game folder
 * and a dedicated server from Host.start, drives it with typed console commands, hand-built client
 * packets and direct edits of game fields, then checks the captured console output and the game
 * state reached through Host.game(). The mod is loaded only once per JVM, so its registries and
 * config come from the first test's folder while each test has its own world. Persistence is
 * checked twice: once by making a second server in-process on the same folder, and once by running
 * two child JVMs in turn.
 */
package slender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import cpw.mods.fml.common.registry.EntityRegistry;
import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.common.registry.LanguageRegistry;

import slender.common.Slender;
import slender.common.entity.EntityPage;
import slender.common.entity.EntitySlender;

import unnamed.alf;
import unnamed.ks;
import unnamed.ln;
import unnamed.tt;
import unnamed.xe;

/** The server's jobs, each through the dedicated server as its start makes it, driven by typed commands and the client's packets. */
public class ServerJobsTest
{
    /**
     * Runs before every test, so each one gets a new temporary folder, a new server and Player
     * logged in. The mod itself is loaded only by the first call in the JVM.
     */
    @Before
    public void start() throws Exception
    {
        Host.start();
    }

    @Test
    public void load() throws Exception
    {
        // The config is read from Host.home, not Host.dir, because it was written into the folder
        // of the first start in this JVM. That folder differs from this test's folder unless this
        // test ran first.
        String config = new String(Files.readAllBytes(new File(Host.home, "config/Slender.cfg").toPath()));
        // The whole file is the failure message, so a missing key shows what was written instead.
        assertTrue(config, config.contains("itemIDBase=7800") && config.contains("pageSpawnRange=100") && config.contains("enableStatic=true"));
        assertEquals("Page Detector", LanguageRegistry.instance().names.get(Slender.pageDetector));
        assertEquals("Book of Notes", LanguageRegistry.instance().names.get(Slender.pagePlacer));
        // This takes the first registered recipe, so it assumes the detector's recipe is added
        // before any other.
        GameRegistry.Recipe recipe = GameRegistry.recipes.get(0);
        assertEquals(Slender.pageDetector, recipe.output.item);
        // All nine grid entries are compared in order, so a swapped pair fails even with the same
        // ingredients.
        assertEquals(Arrays.asList(alf.bt, alf.bt, alf.bt, tt.o, tt.bn, tt.o, alf.bt, tt.aC, alf.bt), Arrays.asList(recipe.grid));
        assertTrue(EntityRegistry.entities.containsKey(EntityPage.class) && EntityRegistry.entities.containsKey(EntitySlender.class));
        // The same text is checked again in realismCaptureKillsWithTheDeathMessage, where %1$s has
        // become the player's name.
        assertEquals("%1$s has been taken by the Slenderman", LanguageRegistry.instance().getStringLocalization("death.slender"));
        // The world handler started a game on load and saved it
        assertTrue(new File(Host.dir, "world/slender.dat").exists());
        // A new game starts with eight pages to take; takingPages expects 7 after one is taken.
        assertEquals(8, Host.game().pagesRemaining);
    }

    @Test
    public void recordPageSpawns()
    {
        // This is the first key packet, handled at the next tick. The later check on building
        // shows the game must be left in build mode by it.
        Host.key(0);
        // pillar() only returns a column whose four neighbours have height 0, so both placements
        // below land beside it. Example: for a pillar at 6, -3, side 5 records [7 64 -3] and side
        // 4 records [5 64 -3].
        int[] p = Host.pillar();
        String out = Host.run("give notes", "use " + p[0] + " 64 " + p[1] + " 5");
        assertTrue(out, out.contains("[chat] Placing page spawn at [" + (p[0] + 1) + " 64 " + p[1] + "] on side 5. 1 spawns"));
        out = Host.run("sneak on", "use " + p[0] + " 64 " + p[1] + " 4");
        assertTrue(out, out.contains("[chat] Placing grouped page spawn at [" + (p[0] - 1) + " 64 " + p[1] + "] on side 4. 1 spawns"));
        // Both placements went into group 0, the second because sneaking made it a grouped spawn.
        assertEquals(2, ((List) Host.game().pageSpawns.get(0)).size());
        // Saved at once: a second start on the folder has the group, still in build mode
        Host.game().pageSpawns.clear();
        // The in-memory list was emptied before a new server is made on the same folder, so the
        // size of 2 below can only come from what the placements saved.
        Host.server = new net.minecraft.server.MinecraftServer(Host.dir);
        assertEquals(2, ((List) Host.game().pageSpawns.get(0)).size());
        assertTrue(Host.game().building);
    }

    @Test
    public void saveAndResume() throws Exception
    {
        // Entity 2 is interacted with, and the check below that the first listed page starts with
        // "2 " makes sure that entity was a page.
        String first = Host.process("net.minecraft.server.MinecraftServer", Host.dir, "tick 300", "entities", "interact 2");
        List<String> pages = pages(first);
        String taken = pages.get(0);
        assertTrue(first, taken.startsWith("2 "));
        String second = Host.process("net.minecraft.server.MinecraftServer", Host.dir, "tick 12", "entities");
        List<String> resumed = new ArrayList<String>();
        // Entity numbers differ between runs, so only the text after the first space is compared.
        for (String page : pages(second))
            resumed.add(page.substring(page.indexOf(' ')));
        assertFalse(second, resumed.contains(taken.substring(taken.indexOf(' '))));
        // Every other page of the first run must be back. The equality check skips any page with
        // the same text as the taken one, which the line above already required to be gone.
        for (String page : pages.subList(1, pages.size()))
            if (!page.substring(page.indexOf(' ')).equals(taken.substring(taken.indexOf(' '))))
                assertTrue(second, resumed.contains(page.substring(page.indexOf(' '))));
    }

    /**
     * Keeps the console lines that contain " EntityPage ", with that word dropped, so "2
     * EntityPage rest" becomes "2 rest"; lines for other entities are left out.
     */
    private static List<String> pages(String out)
    {
        List<String> pages = new ArrayList<String>();
        for (String line : out.split("\n"))
            if (line.contains(" EntityPage "))
                pages.add(line.replace(" EntityPage ", " "));
        return pages;
    }

    @Test
    public void gameStartPlacesPagesOnWalls()
    {
        String out = Host.run("tick 300");
        // Placed and random locations together must total eight, and at least one must be placed.
        assertEquals(8, Host.game().pageLocations.size() + Host.game().pageRandLoc.size());
        assertTrue(Host.game().pageLocations.size() > 0);
        // Eight locations, 16 bytes each, after the type, mode and flag
        assertTrue(out, out.contains("[packet to Player] channel Slender (138 bytes)"));
        for (Object o : Host.server.world.e)
        {
            if (o instanceof EntityPage)
            {
                EntityPage page = (EntityPage) o;
                // Math.floor is used rather than a plain cast, which rounds toward zero: -0.5
                // casts to 0 but floors to -1.
                int x = (int) Math.floor(page.t), y = (int) Math.floor(page.u), z = (int) Math.floor(page.v);
                // These are x and z offsets indexed by getDirection(), 0 to 3. Direction 1 gives
                // {1, 0}, so the second check looks at x + 1 with the same y and z.
                int[][] behind = {{0, 1}, {1, 0}, {0, -1}, {-1, 0}};
                int[] b = behind[page.getDirection()];
                assertTrue(Host.server.world.c(x, y, z));
                assertTrue(Host.server.world.s(x + b[0], y, z + b[1]));
            }
        }
    }

    @Test
    public void takingPages()
    {
        Host.run("tick 300");
        EntityPage page = placedPage();
        String out = Host.run("interact " + page.k);
        assertEquals(7, Host.game().pagesRemaining);
        assertEquals(125F, Host.game().slenderHostility, 0.01F);
        assertTrue(page.L);
        assertTrue(out, out.contains("[sound to Player] slender.takepage") && out.contains("[packet to Player] channel Slender"));

        // This page is made directly and added to the world rather than taken from the game's
        // locations. Hitting it therefore gives the fake message and leaves the count at 7.
        EntityPage fake = new EntityPage(Host.server.world, 3, 64, 3, 0, 2);
        Host.server.world.d(fake);
        out = Host.run("hit " + fake.k);
        assertTrue(out, out.contains("[chat] You pick up the paper... And discover it is a fake, childish drawing!"));
        assertEquals(7, Host.game().pagesRemaining);

        // Knocking its wall down makes a page leave on its own: reclaimed and placed elsewhere
        EntityPage other = placedPage();
        // This is the same direction table as in gameStartPlacesPagesOnWalls, and the block
        // command below sets the neighbour at that offset to 0. Example: a page at floored 10, 64,
        // 5 with direction 0 has block 10 64 6 set.
        int[][] behind = {{0, 1}, {1, 0}, {0, -1}, {-1, 0}};
        int[] b = behind[other.getDirection()];
        // The location total is taken before the wall goes and must be the same afterwards. The
        // page is moved, not lost, and pagesRemaining stays 7.
        int locations = Host.game().pageLocations.size() + Host.game().pageRandLoc.size();
        out = Host.run("block " + ((int) Math.floor(other.t) + b[0]) + " " + (int) Math.floor(other.u) + " " + ((int) Math.floor(other.v) + b[1]) + " 0", "tick 10");
        assertTrue(out, out.contains("[chat] The Slenderman has reclaimed a page and placed it elsewhere..."));
        assertEquals(7, Host.game().pagesRemaining);
        assertEquals(locations, Host.game().pageLocations.size() + Host.game().pageRandLoc.size());
    }

    /** A live page standing on one of the game's page locations. */
    private static EntityPage placedPage()
    {
        // Pairs every entity with every location and returns the first EntityPage whose L is false
        // and whose floored t and v equal entries 0 and 2 of a location. Entry 1 is not compared.
        // Returns null when nothing matches.
        for (Object o : Host.server.world.e)
            for (Object loc : Host.game().pageLocations)
                if (o instanceof EntityPage && !((EntityPage) o).L && (int) Math.floor(((EntityPage) o).t) == ((int[]) loc)[0] && (int) Math.floor(((EntityPage) o).v) == ((int[]) loc)[2])
                    return (EntityPage) o;
        return null;
    }

    @Test
    public void theCreature()
    {
        // The time is set to 15000 before the 300 ticks, and the capture tests below repeat the
        // same start so that the creature exists.
        Host.run("time 15000", "tick 300");
        assertTrue(Host.game().teleportLocations.size() > 1);
        final EntitySlender slender = Host.game().slender;
        assertTrue(Host.server.world.e.contains(slender));
        // Harm from anything but a player sends it away, and every teleport reaches the clients
        slender.teleportCooldown = 0;
        // Only the output printed during this one call is kept, so the packet checked below must
        // come from it.
        String out = Host.capture(new Runnable()
        {
            public void run()
            {
                slender.a(ks.g, 1);
            }
        });
        assertTrue(out, out.contains("[packet to Player] tiny packet 0 (32 bytes)"));
        // The cooldown was zeroed before the call, so 142 is the value the call itself set.
        assertEquals(142, slender.teleportCooldown);
        // A teleport near the prey takes a point within the radius of the prey, wherever it stands
        slender.teleportCooldown = 0;
        slender.b(300D, 64D, 0.5D);
        // With {20, 64, 0} as the only teleport location, the check below passes only if that
        // location was picked: 20 plus 0.5 gives 20.5.
        Host.game().teleportLocations.clear();
        Host.game().teleportLocations.add(new int[] {20, 64, 0});
        slender.teleportWithinPlayerRadius(Host.server.player, 30D);
        assertEquals(20.5D, slender.t, 0D);
        // Beside the last page taker on a decision tick it catches: packet 4 to the prey
        Host.game().pagesRemaining = 0;
        Host.game().lastTaker = Host.server.player;
        slender.b(Host.server.player.t + 1, 64, Host.server.player.v);
        out = Host.run("time " + (17 * 922 - 1), "tick 1");
        assertTrue(out, out.contains("[packet to Player] tiny packet 4 (0 bytes)"));
        assertEquals(-20, slender.catchTime);
    }

    @Test
    public void captureDamagesThenEndsTheGame()
    {
        Host.run("time 15000", "tick 300");
        assertNotNull(Host.game().slender);
        // A fresh game's aggression is 0, so the first capture deals no damage; each raises it
        Host.server.player.a.receive(new unnamed.cr((short) Slender.getNetId(), (short) 1, new byte[0]));
        String out = Host.run("tick 81");
        assertTrue(out, out.contains("tiny packet 1 (4 bytes)"));
        Host.server.player.a.receive(new unnamed.cr((short) Slender.getNetId(), (short) 1, new byte[0]));
        Host.run("tick 81");
        // Aggression was 0 for the first capture and 1 for the second, so only the second capture
        // took Player's health down, to 18.
        assertEquals(18, Host.server.player.health);
        assertEquals(2, Host.game().slenderAggression);

        // The last page taker's capture ends a survival game with a loot chest beside the creature
        Host.game().pagesRemaining = 0;
        Host.game().lastTaker = Host.server.player;
        Host.server.player.a.receive(new unnamed.cr((short) Slender.getNetId(), (short) 1, new byte[0]));
        Host.run("tick 81");
        // endGame is set once the third capture's ticks have run. The chest is searched before the
        // next tick, and that tick is when all pages and creatures must be gone.
        assertTrue(Host.game().endGame);
        assertTrue(chestHolds(Slender.pagePlacer));
        Host.run("tick 1");
        assertEquals(0, Host.count(EntityPage.class) + Host.count(EntitySlender.class));
    }

    private static boolean chestHolds(tt item)
    {
        xe world = Host.server.world;
        // Scans 401 × 401 × 15 = 2,412,015 positions, with x and z from -200 to 200 and y from 60
        // to 74. At each position where world.p is not null it checks indices 0 to 26 for an entry
        // holding the item.
        for (int x = -200; x <= 200; x++)
            for (int z = -200; z <= 200; z++)
                for (int y = 60; y < 75; y++)
                    if (world.p(x, y, z) != null)
                        for (int i = 0; i < 27; i++)
                            if (world.p(x, y, z).a(i) != null && world.p(x, y, z).a(i).item == item)
                                return true;
        return false;
    }

    @Test
    public void realismCaptureKillsWithTheDeathMessage()
    {
        Host.run("time 15000", "tick 300");
        // The gamemode is set directly here, unlike realismRules, which reaches it through key
        // packets.
        Host.game().gamemode = 1;
        Host.server.player.a.receive(new unnamed.cr((short) Slender.getNetId(), (short) 1, new byte[0]));
        String out = Host.run("tick 81");
        // Player's name fills %1$s of the death.slender text checked in load.
        assertTrue(out, out.contains("[chat] Player has been taken by the Slenderman"));
    }

    @Test
    public void joinGetsTheGameInfo()
    {
        String out = Host.capture(new Runnable()
        {
            public void run()
            {
                // A login after the game has started must get the same 138-byte game packet that
                // the start sent to Player.
                Host.server.login("Second", null);
            }
        });
        assertTrue(out, out.contains("[packet to Second] channel Slender (138 bytes)"));
    }

    @Test
    public void realismRules()
    {
        // Each key is handled on the tick that Host.key runs, so the three keys apply in order;
        // together they must leave gamemode at 1.
        Host.key(0);
        Host.key(2);
        Host.key(0);
        assertEquals(1, Host.game().gamemode);
        // An anonymous subclass of ln, made only so that one exists in the world for the checks
        // below.
        ln mob = new ln(Host.server.world)
        {
        };
        Host.server.world.d(mob);
        Host.run("time 20001", "tick 1");
        assertEquals(18000L, Host.server.world.F());
        assertTrue(mob.L);
        // The creature is about at noon too
        Host.run("time 6000", "tick 300");
        assertNotNull(Host.game().slender);
    }
}
