/*
 * JUnit tests of the server's game rules, each starting from a fresh Host.start and the
 * TickHandlerServer that Host.game returns. They cover hostility caps and gain at night, numbering
 * and placing pages from spawn groups, the placer tool, the fallback spot at y 4, the creature's
 * freezing, replacement and choice of prey, the reset and build keys, and Slender.rayTrace.
 * Commands passed to Host.run drive ticks, time, teleports and blocks, and the text it returns is
 * searched for chat and packet lines.
 */
package slender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import slender.common.Slender;
import slender.common.core.TickHandlerServer;
import slender.common.entity.EntityPage;
import slender.common.entity.EntitySlender;

import unnamed.Vec3;
import unnamed.amu;

/** The rules the server's jobs rest on, through the mod's own code on the stand-in server. */
public class GameRulesTest
{
    private TickHandlerServer game;

    @Before
    public void start() throws Exception
    {
        Host.start();
        game = Host.game();
    }

    @Test
    public void hostilityCapsAndGain()
    {
        // The cap depends on the pages remaining: 8 gives 125, and it rises to 1000 at 1 page; 0
        // and 9 also give 1000.
        assertEquals(Arrays.asList(125, 175, 250, 350, 475, 625, 800, 1000, 1000, 1000), Arrays.asList(game.getHostilityCap(8), game.getHostilityCap(7), game.getHostilityCap(6), game.getHostilityCap(5), game.getHostilityCap(4), game.getHostilityCap(3), game.getHostilityCap(2), game.getHostilityCap(1), game.getHostilityCap(0), game.getHostilityCap(9)));
        // By day a tick adds no hostility.
        Host.run("tick 1");
        assertEquals(0F, game.slenderHostility, 0F);
        Host.run("time 15000", "tick 1");
        // One night tick adds 500/288000.
        assertEquals(500D / 288000D, game.slenderHostility, 1E-6);
        // The next night counts too
        Host.run("time 39000", "tick 1");
        assertEquals(2 * 500D / 288000D, game.slenderHostility, 1E-6);
        // Just under the 125 cap for 8 pages, one tick lands exactly on 125 rather than past it.
        game.slenderHostility = 124.9999F;
        Host.run("tick 1");
        assertEquals(125F, game.slenderHostility, 0F);
    }

    @Test
    public void resumedPagesAreNumberedOnFromThePagesTaken()
    {
        // Three pages remaining means five are taken, so the resumed pages are numbered 5, 6 and
        // 7, which RenderPage draws with page6 to page8.png.
        game.pagesRemaining = 3;
        game.pageRandLoc.clear();
        game.pageLocations.addAll(Arrays.asList(new int[] {10, 70, 10, 2}, new int[] {20, 70, 10, 2}, new int[] {30, 70, 10, 2}));
        // true resumes from the given locations instead of choosing new ones.
        game.postLoad(Host.server.world, true);
        Host.run("tick 10");
        List<Integer> numbers = new ArrayList<Integer>();
        for (Object o : Host.server.world.e)
            if (o instanceof EntityPage)
                numbers.add(((EntityPage) o).getPageNumber());
        assertEquals(Arrays.asList(5, 6, 7), numbers);
    }

    @Test
    public void eightGroupsGiveOnePageEachAndEmptyGroupsAreSkipped()
    {
        // Ten groups, of which the last two are empty.
        for (int i = 0; i < 10; i++)
        {
            List group = new ArrayList();
            if (i < 8)
                group.add(new int[] {i * 3, 70, 5, 2});
            game.pageSpawns.add(group);
        }
        game.postLoad(Host.server.world, false);
        // Eight groups that each have a spot cover all eight pages, so no random spot is left to
        // search.
        assertTrue(game.pageRandLoc.isEmpty());
        List<Integer> xs = new ArrayList<Integer>();
        for (Object loc : game.pageLocations)
            xs.add(((int[]) loc)[0]);
        java.util.Collections.sort(xs);
        // One page per non-empty group, at x 0, 3, … 21.
        assertEquals(Arrays.asList(0, 3, 6, 9, 12, 15, 18, 21), xs);
    }

    @Test
    public void placerRecordsOnlyFreeSideSpotsInBuildMode()
    {
        int[] p = Host.pillar();
        String side = "use " + p[0] + " 64 " + p[1] + " 5";
        // Outside build mode, using the notes on the pillar's side records nothing and prints
        // nothing.
        assertEquals("", Host.run("give notes", side));
        // Key 0 is B, which turns build mode on.
        Host.key(0);
        // Side 1, the top face, records nothing.
        assertEquals("", Host.run("use " + p[0] + " 64 " + p[1] + " 1"));
        // Sneaking tries to place a group, and with no spots recorded it is refused.
        String out = Host.run("sneak on", side);
        assertTrue(out, out.contains("[chat] No page spawns available! Cannot place group spawn!"));
        // Once the block beside that side is filled, the spot is no longer free and nothing is
        // recorded.
        assertEquals("", Host.run("sneak off", "block " + (p[0] + 1) + " 64 " + p[1] + " 1", side));
        // A use at a position two blocks off the pillar and at y 70 records nothing either.
        assertEquals("", Host.run("use " + (p[0] + 2) + " 70 " + p[1] + " 5"));
        assertTrue(game.pageSpawns.isEmpty());
    }

    @Test
    public void aSpotNotFoundIn200TriesGetsItsPageAtY4()
    {
        int[] loc = (int[]) game.pageRandLoc.get(0);
        Host.run("tp " + loc[0] + " 64 " + loc[2]);
        // Once a spot has had 200 tries, the next tick places its page at y 4.
        game.setTries(loc, 200);
        Host.run("tick 1");
        assertTrue(Arrays.equals(new int[] {loc[0], 4, loc[2], 4}, (int[]) game.pageLocations.get(0)));
        assertTrue(Host.server.world.c(loc[0], 4, loc[2]));
        // s is true for the block one step east of it, at y 4.
        assertTrue(Host.server.world.s(loc[0] + 1, 4, loc[2]));
        EntityPage page = (EntityPage) Host.entity(EntityPage.class);
        // The page sits 0.95 into the block along x, with direction 1.
        assertEquals(loc[0] + 0.95D, page.t, 1E-9);
        assertEquals(1, page.getDirection());
    }

    @Test
    public void aPendingSpotIsStillSearchedOnceItsChunkListIsRebuilt()
    {
        // A spot the chunk list doesn't know yet (as after a resume) makes worldTick rebuild the list
        int[] spot = {5, 64, 5, 0};
        game.pageRandLoc.add(spot);
        Host.run("tick 3");
        // Any tries after three ticks show that the spot was searched.
        assertTrue(game.getTries(spot) > 0);
    }

    @Test
    public void creatureFreezesWhenSeenAndWalksItsPathWhenNot()
    {
        Host.run("time 15001");
        // Six pages remaining, set for the chase below.
        game.pagesRemaining = 6;
        EntitySlender slender = new EntitySlender(Host.server.world, 0.5D, 64D, 12.5D);
        Host.server.world.d(slender);
        // The player looks at it from within 16 blocks
        Host.run("tp 0.5 64 0.5 0 0", "tick 1");
        assertTrue(slender.canBeSeen);
        // Seen from within 16 blocks, w stays at 0.
        assertEquals(0D, slender.w, 0D);
        // Looking away, with a path to the player, it walks
        Host.run("tp 0.5 64 0.5 180 0");
        slender.prey = Host.server.player;
        slender.findPathToEntity(Host.server.player);
        assertNotNull(slender.pathToEntity);
        Host.run("tick 1");
        assertFalse(slender.canBeSeen);
        // Unseen with a path, w and y together come to about 0.17.
        assertEquals(0.17D, Math.abs(slender.w) + Math.abs(slender.y), 0.01D);
        // The seen report of a client freezes it too
        game.playerSeen.put(Host.server.player, true);
        Host.run("tick 1");
        assertTrue(slender.canBeSeen);
        assertEquals(0D, Math.abs(slender.w) + Math.abs(slender.y), 0D);
    }

    @Test
    public void aStaleCreatureIsReplacedAndTeleportsWaitForTheCooldown()
    {
        // 300 night ticks give the game time to spawn its creature, which is read below.
        Host.run("time 15000", "tick 300");
        EntitySlender slender = game.slender;
        // With a cooldown, the three-argument teleport leaves the creature where it is, while
        // passing false moves it anyway.
        slender.teleportCooldown = 10;
        double x = slender.t;
        slender.teleport(3.5D, 64D, 3.5D);
        assertEquals(x, slender.t, 0D);
        slender.teleport(3.5D, 64D, 3.5D, false);
        assertEquals(3.5D, slender.t, 0D);
        // No longer updated (its chunk gone): after more than 3 ticks a new one takes over its prey
        slender.prey = Host.server.player;
        Host.server.world.e.remove(slender);
        Host.run("tick 5");
        assertNotSame(slender, game.slender);
        assertEquals(Host.server.player, game.slender.prey);
        assertTrue(slender.L);
        assertTrue(Host.server.world.e.contains(game.slender));
    }

    @Test
    public void creativePlayersAreNotPrey()
    {
        game.pagesRemaining = 6;
        game.pageLocations.add(new int[] {3, 64, 3, 0});
        EntitySlender slender = new EntitySlender(Host.server.world, 0.5D, 64D, 12.5D);
        // The survival player is prey; the same player in creative is not.
        assertEquals(Host.server.player, slender.getClosestPlayerToPages());
        Host.run("creative on");
        assertNull(slender.getClosestPlayerToPages());
    }

    @Test
    public void resetAsksFirstAndTheSecondPressResets()
    {
        Host.run("give notes", "tick 20");
        game.pagesRemaining = 3;
        // Key 3 is R, and its first press only asks.
        String out = Host.key(3);
        assertTrue(out, out.contains("[chat] [Slender] Reset game progress, are you sure?"));
        assertEquals(3, game.pagesRemaining);
        // Sixty ticks later the next press asks again rather than resetting.
        Host.run("tick 60");
        out = Host.key(3);
        assertTrue(out, out.contains("are you sure?"));
        out = Host.key(3);
        // A second press right after the question resets, sending tiny packet 3 and taking the
        // held item.
        assertTrue(out, out.contains("[packet to Player] tiny packet 3 (4 bytes)"));
        assertEquals(8, game.pagesRemaining);
        assertNull(Host.server.player.getCurrentEquippedItem());
    }

    @Test
    public void buildToolsWorkOnlyInBuildMode()
    {
        // Outside build mode, keys 1, 2 and 4 produce no chat.
        assertFalse(Host.key(1).contains("[chat]") || Host.key(2).contains("[chat]") || Host.key(4).contains("[chat]"));
        // Two empty groups count as two page spawns.
        game.pageSpawns.add(new ArrayList());
        game.pageSpawns.add(new ArrayList());
        Host.key(0);
        assertTrue(Host.key(1).contains("[chat] [Slender] There are 2 page spawns available"));
        assertTrue(Host.key(2).contains("[chat] [Slender] Setting game mode to realism."));
        assertTrue(Host.key(2).contains("[chat] [Slender] Setting game mode to survival."));
        String out = Host.key(3);
        // R in build mode drops the last group, which leaves one.
        assertTrue(out, out.contains("[chat] [Slender] Removing last group of spawns.") && out.contains("There are 1 page spawns available"));
        out = Host.key(4);
        // C clears every group and sends a packet on the Slender channel.
        assertTrue(out, out.contains("[chat] [Slender] Clearing all page spawns") && out.contains("[packet to Player] channel Slender"));
        assertTrue(game.pageSpawns.isEmpty());
        // Only an operator's keys count: another player's B leaves build mode on
        Host.server.login("Second", null);
        Host.key(0);
        assertTrue(game.building);
    }

    @Test
    public void rayTraceStopsAtTheFirstBlockOnTheLine()
    {
        int[] p = Host.pillar();
        // Along x from p+3.5 to p-2.5, blocks p+2 and p+1 are passed and block p is entered at
        // along 5/12, from side 5, at x p+1.
        amu hit = Slender.rayTrace(new Vec3(p[0] + 3.5D, 65.5D, p[1] + 0.5D), new Vec3(p[0] - 2.5D, 65.5D, p[1] + 0.5D), true, false, Host.server.world);
        assertEquals(Arrays.asList(p[0], 65, p[1], 5), Arrays.asList(hit.b, hit.c, hit.d, hit.e));
        assertEquals(p[0] + 1D, hit.f.c, 1E-9);
        // At y 75.5 the same line meets nothing and comes back null.
        assertNull(Slender.rayTrace(new Vec3(p[0] + 3.5D, 75.5D, p[1] + 0.5D), new Vec3(p[0] - 2.5D, 75.5D, p[1] + 0.5D), true, false, Host.server.world));
        // Straight down from y 66, the first block hit is at y 63, entered from side 1.
        hit = Slender.rayTrace(new Vec3(0.5D, 66D, 0.5D), new Vec3(0.5D, 60D, 0.5D), true, false, Host.server.world);
        assertEquals(Arrays.asList(63, 1), Arrays.asList(hit.c, hit.e));
    }
}
