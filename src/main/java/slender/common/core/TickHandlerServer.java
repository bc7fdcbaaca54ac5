/*
 * Runs a server-side page-collecting game on every world tick, acting only when world.v.h is 0. It
 * places EntityPage objects at chosen or searched spots and keeps one EntitySlender alive and
 * relocated. It also gathers teleport points, runs a timed capture sequence that either damages
 * the captured entity or ends the game, and raises a hostility value as pages are taken. tickEnd
 * sends WORLD ticks to worldTick; postLoad seeds the page locations through resetGame, and
 * takePage lowers pagesRemaining. All state sits in public mutable fields, and each change to the
 * page lists is followed by saveAndUpdateAllPlayers, which saves through Slender.saveList and
 * sends every entry of world.h the packet built by getPacketInfo.
 */
package slender.common.core;

import cpw.mods.fml.common.ITickHandler;
import cpw.mods.fml.common.TickType;
import cpw.mods.fml.common.network.PacketDispatcher;
import cpw.mods.fml.common.network.Player;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.ForgeDirection;

import slender.common.Slender;
import slender.common.entity.EntityPage;
import slender.common.entity.EntitySlender;

import unnamed.afg;
import unnamed.alf;
import unnamed.amb;
import unnamed.amr;
import unnamed.cr;
import unnamed.da;
import unnamed.dx;
import unnamed.ie;
import unnamed.ih;
import unnamed.k;
import unnamed.ks;
import unnamed.lb;
import unnamed.ln;
import unnamed.qg;
import unnamed.tt;
import unnamed.tv;
import unnamed.xe;
import unnamed.xw;
import unnamed.za;

/**
 * A single instance holds the whole game state for every dimension, but worldTick only acts where
 * world.v.h is 0.
 */
public class TickHandlerServer implements ITickHandler {

    public void tickStart(EnumSet ticks, Object... data) {

    }

    public void tickEnd(EnumSet ticks, Object... data) {
        // EnumSet.equals compares the whole set, so a call that carries both tick types matches
        // neither branch.
        if (ticks.equals(EnumSet.of(TickType.WORLD))) {
            worldTick((xe) data[0]);
        } else if (ticks.equals(EnumSet.of(TickType.PLAYER))) {
            // data[0] is cast twice, once to qg to read its field p and once to ih; playerTick has
            // an empty body, so this branch changes nothing.
            playerTick(((qg) data[0]).p, (ih) data[0]);
        }
    }

    public EnumSet ticks() {
        return EnumSet.of(TickType.WORLD, TickType.PLAYER);
    }

    public String getLabel() {
        return "TickHandlerServerSlender";
    }

    public void worldTick(xe world) {
        if (world.v.h != 0) {
            return;
        }
        // While building or after endGame, every EntityPage in world.e gets x() and slender gets
        // x() and is cleared; returning here means no pages or slender are created again until
        // both flags are false.
        if (building || endGame) {
            for (int i = 0; i < world.e.size(); i++) {
                if (world.e.get(i) instanceof EntityPage) {
                    ((lb) world.e.get(i)).x();
                }
            }
            if (slender != null) {
                slender.x();
                slender = null;
            }
            return;
        }
        // In any nonzero gamemode the time from F() is pulled back to timeSet once it passes
        // timeSet + 2000, so with timeSet 18000 a value of 20001 is reset to 18000; every ln
        // entity other than qg and EntitySlender also gets x() on each tick.
        if (gamemode != 0) {
            if (world.F() > timeSet + 2000L) {
                world.b(timeSet);
            }
            for (int i = 0; i < world.e.size(); i++) {
                if (world.e.get(i) instanceof ln && !(world.e.get(i) instanceof qg) && !(world.e.get(i) instanceof EntitySlender)) {
                    ((ln) world.e.get(i)).x();
                }
            }
        }
        // reqInfo is set to 10 by postLoad and counts down once per tick; only on the tick it
        // reaches 0 are pages created for all of pageLocations, and the near-player respawn check
        // further down waits for it too.
        if (reqInfo > 0) {
            reqInfo--;
            if (reqInfo == 0) {
                for (int i = 0; i < pageLocations.size(); i++) {
                    int loc[] = (int[]) pageLocations.get(i);
                    // Page numbers run from 8 - pagesRemaining upward, so with 5 pages left the up
                    // to five placed locations are numbered 3 through 7.
                    EntityPage page = new EntityPage(world, loc[0], loc[1], loc[2], 8 - pagesRemaining + i, loc[3]);
                    world.d(page);
                }
            }
        }
        if (resetTimeout > 0) {
            resetTimeout--;
        }
        // Watchdog: lastUpdate is compared with F(), and 24000 is added when F() is smaller so
        // that a wrapped counter still gives a small gap; for example, lastUpdate 23999 and F() 2
        // give 24002 - 23999 = 3, which is not above 3, so nothing happens.
        if (slender != null && !slender.L) {
            if (slender != null && world.h.size() > 0) {
                long lastUp = world.F();
                if (lastUp < slender.lastUpdate) {
                    lastUp += 24000L;
                }
                if (lastUp - slender.lastUpdate > 3L) {
                    // A stale slender is dropped and a new one takes over its prey; it is placed by
                    // teleportToPlayer with 50D, aimed at that prey or, if prey is null, at a random
                    // entry of world.h.
                    qg prey = slender.prey;
                    slender.x();
                    slender = new EntitySlender(world);
                    slender.prey = prey;
                    slender.lastUpdate = world.F();
                    slender.teleportToPlayer(slender.prey == null ? (qg) world.h.get(world.u.nextInt(world.h.size())) : slender.prey, 50D, true, true);
                    world.d(slender);
                }
            }
        } else if (teleportLocations.size() > 1) {
            // With no live slender, one is created at a random recorded teleport point, offset by
            // 0.5 to the block centre and raised by 0.05; at least two recorded points are needed.
            int loc[] = (int[]) teleportLocations.get(rand.nextInt(teleportLocations.size()));
            slender = new EntitySlender(world, loc[0] + 0.5D, loc[1] + 0.05D, loc[2] + 0.5D);
            world.d(slender);
        }
        // Top-up: when placed pages plus pending random spots fall short of pagesRemaining, one
        // new location is added this tick, drawn first from pageSpawnsUnused and otherwise as a
        // random pending spot.
        if (pageLocations.size() + pageRandLoc.size() < pagesRemaining) {
            if (pageSpawnsUnused.size() > 0) {
                List list = new ArrayList();
                // Each drawn group is removed from pageSpawnsUnused even if it is empty, so empty
                // groups are thrown away until a non-empty one turns up or the list runs out.
                while (list.size() == 0 && pageSpawnsUnused.size() > 0) {
                    int index = rand.nextInt(pageSpawnsUnused.size());
                    list = (List) pageSpawnsUnused.get(index);
                    pageSpawnsUnused.remove(index);
                }
                if (list.size() > 0) {
                    int pick = rand.nextInt(list.size());
                    int loc[] = (int[]) list.get(pick);
                    EntityPage page = new EntityPage(world, loc[0], loc[1], loc[2], 8 - pagesRemaining + pageLocations.size(), loc[3]);
                    world.d(page);
                    pageLocations.add(loc);
                    saveAndUpdateAllPlayers((ie) world);
                }
            } else {
                k spawn = world.G();
                if (spawn == null) {
                    spawn = new k(0, 64, 0);
                }
                // The x and z offsets are each the truncated pageSpawnRange * nextFloat with a
                // random sign; with a range of 100 and a float of 0.37 the offset is ±37. The y of
                // 64 and the direction 0 are sent to clients, but the search below uses only x and
                // z.
                int[] spot = new int[]{spawn.a + ((int) (Slender.pageSpawnRange * rand.nextFloat())) * (rand.nextFloat() > 0.5F ? 1 : -1), 64, spawn.c + ((int) (Slender.pageSpawnRange * rand.nextFloat())) * (rand.nextFloat() > 0.5F ? 1 : -1), 0};
                pageRandLoc.add(spot);
                pageChunks.add(new HashMap());
                saveAndUpdateAllPlayers((ie) world);
            }
        }
        boolean close = false;
        // pageChunks must line up index for index with pageRandLoc, because both are removed at
        // the same index; on a mismatch the list is rebuilt with empty maps and any collected
        // chunks are lost.
        if (pageChunks.size() != pageRandLoc.size()) {
            pageChunks.clear();
            while (pageChunks.size() < pageRandLoc.size()) {
                pageChunks.add(new HashMap());
            }
        }
        for (int playerIndex = 0; playerIndex < world.h.size(); playerIndex++) {
            qg player = (qg) world.h.get(playerIndex);
            nextPageLoop:
            for (int i = pageRandLoc.size() - 1; i >= 0; i--) {
                int loc[] = (int[]) pageRandLoc.get(i);
                // Each spot gets a count in tries, one per pass over its chunks; at 200 the else
                // branch forces a page at y 4 instead of searching.
                if (getTries(loc) < 200) {
                    // Close means within 100 horizontal units of this player, and any close spot
                    // stops teleport points from being gathered later in this tick.
                    if (getDistance(loc, player) < 100D) {
                        close = true;
                        HashMap chunks = (HashMap) pageChunks.get(i);
                        if (!chunks.isEmpty()) {
                            // The keys are copied and shuffled so the chunks are tried in random
                            // order.
                            ArrayList tmp = new ArrayList(chunks.keySet());
                            Collections.shuffle(tmp);
                            Iterator chunkIterator = tmp.iterator();
                            setTries(loc, getTries(loc) + 1);
                            while (chunkIterator.hasNext()) {
                                za chunkPos = (za) chunkIterator.next();
                                xw spawnPoint = getRandomSpawningPointInChunk(world, chunkPos.g, chunkPos.h);
                                int pointX = spawnPoint.a;
                                int pointY = spawnPoint.b;
                                int pointZ = spawnPoint.c;
                                // A candidate point is skipped when world.s is true there or
                                // world.f does not return afg.a.
                                if (world.s(pointX, pointY, pointZ) || world.f(pointX, pointY, pointZ) != afg.a) {
                                    continue;
                                }
                                // Directions 2 to 5 are tried in random order without repeats;
                                // each moves one block (2: z+1, 3: z-1, 4: x+1, 5: x-1) and that
                                // neighbour is tested for a solid face on the ForgeDirection of
                                // the same number.
                                List dirs = new ArrayList();
                                dirs.add(2);
                                dirs.add(3);
                                dirs.add(4);
                                dirs.add(5);
                                while (dirs.size() > 0) {
                                    int randomDir = rand.nextInt(dirs.size());
                                    int dir = (Integer) dirs.get(randomDir);
                                    int coordX = pointX;
                                    int coordY = pointY;
                                    int coordZ = pointZ;
                                    switch (dir) {
                                        case 2:
                                            coordZ++;
                                            break;
                                        case 3:
                                            coordZ--;
                                            break;
                                        case 4:
                                            coordX++;
                                            break;
                                        case 5:
                                            coordX--;
                                            break;
                                    }
                                    if (world.isBlockSolidOnSide(coordX, coordY, coordZ, ForgeDirection.getOrientation(dir), false)) {
                                        // On the first solid neighbour the page is created facing
                                        // that direction, the spot moves from the pending lists to
                                        // pageLocations, and the scan goes on to the next spot.
                                        EntityPage page = new EntityPage(world, pointX, pointY, pointZ, 8 - pagesRemaining + pageLocations.size(), dir);
                                        world.d(page);
                                        int[] spot = new int[]{pointX, pointY, pointZ, dir};
                                        pageRandLoc.remove(i);
                                        pageChunks.remove(i);
                                        pageLocations.add(spot);
                                        saveAndUpdateAllPlayers((ie) world);
                                        continue nextPageLoop;
                                    }
                                    dirs.remove(randomDir);
                                }
                            }
                            // If no chunk gives a valid point, the spot stays pending and is tried
                            // again on a later tick.
                            continue nextPageLoop;
                        }
                        // On the first close visit the map is filled with the 3x3 chunks around
                        // the spot (keys from world.d at offsets of -16, 0 and 16 blocks), so the
                        // search itself starts on the next tick.
                        for (int x = -1; x <= 1; x++) {
                            for (int z = -1; z <= 1; z++) {
                                chunks.put(world.d((loc[0] + x * 16), (loc[2] + z * 16)), false);
                            }
                        }
                    }
                } else {
                    // Forced placement at y 4: the block is cleared with world.e(..., 0) if
                    // world.s is true, and alf.as.cm is set at x+1 unless that block is already
                    // solid on side 4, so the page facing direction 4 has a backing.
                    if (world.s(loc[0], 4, loc[2])) {
                        world.e(loc[0], 4, loc[2], 0);
                    }
                    if (!world.isBlockSolidOnSide(loc[0] + 1, 4, loc[2], ForgeDirection.WEST, false)) {
                        world.e(loc[0] + 1, 4, loc[2], alf.as.cm);
                    }
                    EntityPage page = new EntityPage(world, loc[0], 4.0D, loc[2], ((pageLocations.size()) + (8 - pagesRemaining)), 4);
                    // The spot is moved to pageLocations only when world.J is false; otherwise it
                    // stays pending and this branch runs again next tick.
                    if (!world.J) {
                        world.d(page);
                        int[] spot = new int[]{loc[0], 4, loc[2], 4};
                        pageRandLoc.remove(i);
                        pageChunks.remove(i);
                        pageLocations.add(spot);
                        saveAndUpdateAllPlayers((ie) world);
                    }
                }
            }
            // Each placed location within 100 units of the player is checked for an EntityPage in
            // its block box grown by 0.5 on each axis; if none is found, one is created, so a page
            // lost other than through takePage comes back while a player is near.
            if (reqInfo <= 0) {
                for (int i = 0; i < pageLocations.size(); i++) {
                    int loc[] = (int[]) pageLocations.get(i);
                    if (getDistance(loc, player) < 100D) {
                        List list = world.b(null, amr.a().a(loc[0], loc[1], loc[2], loc[0] + 1, loc[1] + 1, loc[2] + 1).b(0.5D, 0.5D, 0.5D));
                        boolean found = false;
                        if (list.size() > 0) {
                            for (int j = 0; j < list.size(); j++) {
                                if (list.get(j) instanceof EntityPage) {
                                    found = true;
                                    break;
                                }
                            }
                        }
                        if (!found) {
                            EntityPage page = new EntityPage(world, loc[0], loc[1], loc[2], 8 - pagesRemaining + i, loc[3]);
                            world.d(page);
                        }
                    }
                }
            }
        }
        // Teleport points are gathered only when no pending page spot was close; in gamemode 0
        // this needs the time of day, F() % 24000, strictly between 14000 and 22000, and in other
        // modes it runs at any time.
        if ((!close) && ((world.F() % 24000L > 14000L && world.F() % 24000L < 22000L && gamemode == 0) || gamemode != 0)) {
            // The oldest points are dropped while the list holds more than 50.
            while (teleportLocations.size() > 50) {
                teleportLocations.remove(0);
            }
            // With no entries in world.h, the search centres on world.G(), or on (0, 64, 0) when
            // that is null; otherwise each entry of world.h is searched around its t and v.
            if (world.h.size() <= 0) {
                k spawn = world.G();
                if (spawn == null) {
                    spawn = new k(0, 64, 0);
                }
                // The 9x9 chunks around the centre, out to ±64 blocks, are tried in shuffled
                // order.
                HashMap chunksForTeleport = new HashMap();
                for (int x = -4; x <= 4; x++) {
                    for (int z = -4; z <= 4; z++) {
                        chunksForTeleport.put(world.d(spawn.a + (x * 16), spawn.c + (z * 16)), false);
                    }
                }
                ArrayList tmp = new ArrayList(chunksForTeleport.keySet());
                Collections.shuffle(tmp);
                Iterator chunkIterator = tmp.iterator();
                while (chunkIterator.hasNext()) {
                    za chunkPos = (za) chunkIterator.next();
                    xw spawnPoint = getRandomSpawningPointInChunk(world, chunkPos.g, chunkPos.h);
                    int pointX = spawnPoint.a;
                    int pointY = spawnPoint.b;
                    int pointZ = spawnPoint.c;
                    // A point is accepted only when world.s is false at y, y+1 and y+2 and the
                    // block below is solid on its upward face (side 1); at most one point is added
                    // per centre.
                    if ((world.s(pointX, pointY, pointZ) || world.s(pointX, pointY + 1, pointZ)) || world.s(pointX, pointY + 2, pointZ) || (!world.isBlockSolidOnSide(pointX, pointY - 1, pointZ, ForgeDirection.UP, false))) {
                        continue;
                    }
                    teleportLocations.add(new int[]{pointX, pointY, pointZ});
                    break;
                }
            } else {
                for (int i = 0; i < world.h.size(); i++) {
                    qg player = (qg) world.h.get(i);
                    HashMap chunksForTeleport = new HashMap();
                    for (int x = -4; x <= 4; x++) {
                        for (int z = -4; z <= 4; z++) {
                            chunksForTeleport.put(world.d(((int) Math.floor(player.t)) + (x * 16), ((int) Math.floor(player.v)) + (z * 16)), false);
                        }
                    }
                    ArrayList tmp = new ArrayList(chunksForTeleport.keySet());
                    Collections.shuffle(tmp);
                    Iterator chunkIterator = tmp.iterator();
                    while (chunkIterator.hasNext()) {
                        za chunkPos = (za) chunkIterator.next();
                        xw spawnPoint = getRandomSpawningPointInChunk(world, chunkPos.g, chunkPos.h);
                        int pointX = spawnPoint.a;
                        int pointY = spawnPoint.b;
                        int pointZ = spawnPoint.c;
                        if (world.s(pointX, pointY, pointZ) || world.s(pointX, pointY + 1, pointZ) || world.s(pointX, pointY + 2, pointZ) || (!world.isBlockSolidOnSide(pointX, pointY - 1, pointZ, ForgeDirection.UP, false))) {
                            continue;
                        }
                        teleportLocations.add(new int[]{pointX, pointY, pointZ});
                        break;
                    }
                }
            }
        }
        // capturing counts up while capture is set inside the time window, or while it is
        // negative. When neither holds, the else branch sets it to -600, so with capture off it
        // cycles from -600 to 0 and back; if capture turns on at -300, step 32 comes 332 ticks
        // later.
        if ((capture && ((world.F() % 24000L > 14000L && world.F() % 24000L < 22000L && gamemode == 0) || gamemode != 0)) || capturing < 0) {
            capturing++;
            // At step 32 slender is teleported to captured with 1D and given a(captured, 180F,
            // 180F), and a type 1 packet carrying captured.k goes to every player in dimension
            // captured.p.v.h; slender and captured must both be non-null by this point.
            if (capturing == 32) {
                slender.teleportToPlayer(captured, 1D, false);
                slender.a(captured, 180F, 180F);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                DataOutputStream dataStream = new DataOutputStream(bytes);
                try {
                    dataStream.writeInt(captured.k);
                    PacketDispatcher.sendPacketToAllInDimension(new cr((short) Slender.getNetId(), (short) 1, bytes.toByteArray()), captured.p.v.h);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // At step 80 the sequence ends: capture is cleared, the slender teleports at once, and
            // an ih target is either the final page taker, which ends the game, or someone who
            // takes damage.
            if (capturing >= 80) {
                capture = false;
                capturing = 0;
                slender.teleportCooldown = 0;
                slender.teleport();
                if (captured instanceof ih) {
                    ih player = (ih) captured;
                    if (pagesRemaining <= 0 && player == lastTaker) {
                        if (gamemode == 0) {
                            // In gamemode 0, player.a.a is called with the slender's t, u, v and
                            // z, then a chest is placed in one of the four horizontal neighbours
                            // of the slender's block.
                            player.a.a(slender.t, slender.u, slender.v, slender.z, 0F);
                            List dirs = new ArrayList();
                            dirs.add(2);
                            dirs.add(3);
                            dirs.add(4);
                            dirs.add(5);
                            while (dirs.size() > 0) {
                                int randomDir = rand.nextInt(dirs.size());
                                int dir = (Integer) dirs.get(randomDir);
                                int coordX = (int) Math.floor(slender.t);
                                int coordY = (int) Math.floor(slender.u);
                                int coordZ = (int) Math.floor(slender.v);
                                switch (dir) {
                                    case 2:
                                        coordZ++;
                                        break;
                                    case 3:
                                        coordZ--;
                                        break;
                                    case 4:
                                        coordX++;
                                        break;
                                    case 5:
                                        coordX--;
                                        break;
                                }
                                // Place the chest in an empty neighbour, or in the last remaining one
                                if (world.c(coordX, coordY, coordZ) || dirs.size() == 1) {
                                    // Seven items go into distinct empty slots out of 27, each
                                    // slot found by re-rolling world.u until chest.a returns null;
                                    // the counts come from rand: 1 to 14 of tt.n and tt.bn, 1 to 8
                                    // of tt.bo, tt.at and tt.aT, and one each of tt.B and
                                    // Slender.pagePlacer.
                                    world.e(coordX, coordY, coordZ, alf.ax.cm);
                                    amb chest = (amb) world.p(coordX, coordY, coordZ);
                                    int index = world.u.nextInt(27);
                                    tv existing = chest.a(index);
                                    while (existing != null) {
                                        index = world.u.nextInt(27);
                                        existing = chest.a(index);
                                    }
                                    chest.a(index, new tv(tt.n, rand.nextInt(14) + 1));
                                    index = world.u.nextInt(27);
                                    existing = chest.a(index);
                                    while (existing != null) {
                                        index = world.u.nextInt(27);
                                        existing = chest.a(index);
                                    }
                                    chest.a(index, new tv(tt.bn, rand.nextInt(14) + 1));
                                    index = world.u.nextInt(27);
                                    existing = chest.a(index);
                                    while (existing != null) {
                                        index = world.u.nextInt(27);
                                        existing = chest.a(index);
                                    }
                                    chest.a(index, new tv(tt.bo, rand.nextInt(8) + 1));
                                    index = world.u.nextInt(27);
                                    existing = chest.a(index);
                                    while (existing != null) {
                                        index = world.u.nextInt(27);
                                        existing = chest.a(index);
                                    }
                                    chest.a(index, new tv(tt.at, rand.nextInt(8) + 1));
                                    index = world.u.nextInt(27);
                                    existing = chest.a(index);
                                    while (existing != null) {
                                        index = world.u.nextInt(27);
                                        existing = chest.a(index);
                                    }
                                    chest.a(index, new tv(tt.aT, rand.nextInt(8) + 1));
                                    index = world.u.nextInt(27);
                                    existing = chest.a(index);
                                    while (existing != null) {
                                        index = world.u.nextInt(27);
                                        existing = chest.a(index);
                                    }
                                    chest.a(index, new tv(tt.B, 1));
                                    index = world.u.nextInt(27);
                                    existing = chest.a(index);
                                    while (existing != null) {
                                        index = world.u.nextInt(27);
                                        existing = chest.a(index);
                                    }
                                    chest.a(index, new tv(Slender.pagePlacer, 1));
                                    // endGame makes the next worldTick clear all pages and the
                                    // slender.
                                    endGame = true;
                                    break;
                                }
                                dirs.remove(randomDir);
                            }
                            slender.teleportCooldown = 0;
                            slender.teleport();
                        } else {
                            // In other gamemodes the time is moved on by 12000 modulo 24000, so
                            // 18000 becomes 6000, before endGame is set and
                            // MinecraftServer.D().c(world.t) is called.
                            world.b((world.F() + 12000L) % 24000L);
                            endGame = true;
                            MinecraftServer.D().c(world.t);
                        }
                        saveAndUpdateAllPlayers((ie) world);
                    } else {
                        // The damage object is held in a static field of ks, so its q is set to
                        // "slender" only for the player.a call and then restored for later users
                        // of ks.g or ks.j.
                        ks damage = ks.g;
                        if (gamemode != 0) {
                            damage = ks.j;
                        }
                        String ds = damage.q;
                        damage.q = "slender";
                        // Gamemode 0 deals slenderAggression * 2, so starting from 5 that is 10,
                        // then 12, and so on, up to 20 once the value reaches its cap of 10; other
                        // modes always deal 100.
                        player.a(damage, gamemode == 0 ? slenderAggression * 2 : 100);
                        damage.q = ds;
                        slenderAggression++;
                        if (slenderAggression > 10) {
                            slenderAggression = 10;
                        }
                        slender.teleportCooldown = 0;
                        slender.teleport();
                    }
                }
            }
        } else {
            capture = false;
            capturing = -600;
        }
        if ((pagesRemaining > 0) && ((world.F() % 24000L > 14000L && world.F() % 24000L < 22000L && gamemode == 0) || gamemode != 0)) {
            // The per-tick gain is 500 / 288000 * (9 - pagesRemaining)^2, worked out in double and
            // narrowed to float: about 0.0017 with 8 pages left and about 0.111 with 1 left. It is
            // then held at getHostilityCap for the current count.
            slenderHostility += 500D / (12D * 24000D) * ((9 - pagesRemaining) * (9 - pagesRemaining));
            if (slenderHostility > getHostilityCap(pagesRemaining)) {
                slenderHostility = getHostilityCap(pagesRemaining);
            }
        }
    }

    public void playerTick(xe world, ih player) {
    }

    /**
     * x and z fall anywhere inside the 16x16 column of the chunk. y is drawn from 0 up to
     * chunk.h() + 15, exclusive, or up to world.O() when world.e returns null.
     */
    protected static xw getRandomSpawningPointInChunk(xe world, int chunkX, int chunkZ) {
        za chunk = world.e(chunkX, chunkZ);
        int x = chunkX * 16 + world.u.nextInt(16);
        int z = chunkZ * 16 + world.u.nextInt(16);
        int y = world.u.nextInt(chunk == null ? world.O() : chunk.h() + 16 - 1);
        return new xw(x, y, z);
    }

    /**
     * Horizontal distance only: loc[0] and loc[2] against the player's t and v, ignoring height.
     */
    public double getDistance(int[] loc, qg player) {
        double dx = loc[0] - player.t;
        double dz = loc[2] - player.v;
        return Math.sqrt(dx * dx + dz * dz);
    }

    /**
     * int[] keys hash by identity, so a count follows the same array object, not equal
     * coordinates; a missing key gives null, unboxing it throws, and the catch returns 0.
     */
    public int getTries(int[] loc) {
        try {
            return (Integer) tries.get(loc);
        } catch (Exception e) {
            return 0;
        }
    }

    public void setTries(int[] loc, int i) {
        tries.put(loc, i);
    }

    /**
     * Clears all page, teleport and capture state, sets pagesRemaining to 8, sets hostility and
     * aggression to 0, calls x() on the slender and every EntityPage, and marks each entry of
     * world.h as unseen; endGame, gamemode and timeSet are not changed here.
     */
    public void resetGame(xe world) {
        building = false;
        pageLocations.clear();
        pageSpawnsUnused.clear();
        pageRandLoc.clear();
        for (int i = 0; i < pageChunks.size(); i++) {
            HashMap chunks = (HashMap) pageChunks.get(i);
            chunks.clear();
        }
        pageChunks.clear();
        pagesRemaining = 8;

        slenderAggression = 0;
        slenderHostility = 0F;
        tries.clear();
        teleportLocations.clear();
        capturing = 0;
        capture = false;
        lastTaker = null;
        captured = null;
        if (slender != null) {
            slender.x();
        }
        slender = null;
        for (int i = 0; i < world.e.size(); i++) {
            if (world.e.get(i) instanceof EntityPage) {
                ((EntityPage) world.e.get(i)).x();
            }
        }
        for (int i = 0; i < world.h.size(); i++) {
            playerSeen.put(world.h.get(i), false);
        }
    }

    public void postLoad(xe world, boolean resuming) {
        // A fresh start picks eight page locations; a resumed load keeps the saved lists and only
        // schedules the page respawn and the sync.
        if (!resuming) {
            resetGame(world);
            // Each entry of pageSpawns is a List of int[4] (x, y, z, direction); up to eight
            // groups are drawn without repeats and one location is taken from each, while groups
            // not drawn stay in pageSpawnsUnused for later top-ups.
            if (pageSpawns.size() >= 8) {
                pageSpawnsUnused.clear();
                for (int i = 0; i < pageSpawns.size(); i++) {
                    pageSpawnsUnused.add(pageSpawns.get(i));
                }
                for (int i = 0; i < 8; i++) {
                    List list = new ArrayList();
                    while (list.size() == 0 && pageSpawnsUnused.size() > 0) {
                        int index = rand.nextInt(pageSpawnsUnused.size());
                        list = (List) pageSpawnsUnused.get(index);
                        pageSpawnsUnused.remove(index);
                    }
                    if (list.size() > 0) {
                        int pick = rand.nextInt(list.size());
                        int loc[] = (int[]) list.get(pick);
                        pageLocations.add(loc);
                    }
                }
            } else {
                k spawn = world.G();
                if (spawn == null) {
                    spawn = new k(0, 64, 0);
                }
                for (int i = 0; i < 8; i++) {
                    // Without eight groups, eight pending random spots are made around the spawn
                    // at y 32; worldTick then searches real positions for them.
                    int[] spot = new int[]{spawn.a + ((int) (Slender.pageSpawnRange * rand.nextFloat())) * (rand.nextFloat() > 0.5F ? 1 : -1), 32, spawn.c + ((int) (Slender.pageSpawnRange * rand.nextFloat())) * (rand.nextFloat() > 0.5F ? 1 : -1), 0};
                    pageRandLoc.add(spot);
                    pageChunks.add(new HashMap());
                }
            }
        }
        // Pages in pageLocations are created on the tenth worldTick after this call.
        reqInfo = 10;
        saveAndUpdateAllPlayers(world);
    }

    /**
     * The page is matched to the first placed location within 2 units of its t, u, v in three
     * dimensions.
     */
    public void takePage(EntityPage page, qg player) {
        int locInd = -1;
        for (int i = 0; i < pageLocations.size(); i++) {
            int loc[] = (int[]) pageLocations.get(i);
            double dx = loc[0] - page.t;
            double dy = loc[1] - page.u;
            double dz = loc[2] - page.v;
            double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (dist < 2D) {
                locInd = i;
                break;
            }
        }
        if (locInd != -1) {
            pageLocations.remove(locInd);
            // A null player drops the location without lowering pagesRemaining, so worldTick's
            // top-up chooses a replacement; the notice goes to every entry of
            // DimensionManager.getWorld(0).h.
            if (player == null) {
                for (int i = 0; i < DimensionManager.getWorld(0).h.size(); i++) {
                    qg onlinePlayer = (qg) DimensionManager.getWorld(0).h.get(i);
                    onlinePlayer.a("The Slenderman has reclaimed a page and placed it elsewhere...");
                }
            } else {
                // Hostility is raised at least to the cap for the count before the page is taken,
                // so taking the first of 8 lifts it to 125.
                if (slenderHostility < getHostilityCap(pagesRemaining)) {
                    slenderHostility = getHostilityCap(pagesRemaining);
                }
                lastTaker = player;
                pagesRemaining--;
                // Once the last page is taken, the slender's prey becomes the taker, and the
                // capture step compares against lastTaker to end the game.
                if (pagesRemaining <= 0 && slender != null) {
                    slender.prey = lastTaker;
                }
            }
        } else {
            if (player != null) {
                player.a("You pick up the paper... And discover it is a fake, childish drawing!");
            }
        }
        // Sound, x() and the sync run in every case, including for fake pages.
        page.p.a(page, "slender.takepage", 1.0F, 1.0F);
        page.x();
        saveAndUpdateAllPlayers((ie) page.p);
    }

    /**
     * A missing entry unboxes null, which throws, so the result is false.
     */
    public boolean isSeen(qg player) {
        try {
            return (Boolean) playerSeen.get(player);
        } catch (Exception e) {
            return false;
        }
    }

    public void saveAndUpdateAllPlayers(xe world) {
        Slender.saveList(world);
        // The packet is built once and reused for every entry of world.h.
        dx pkt = getPacketInfo();
        for (int i = 0; i < world.h.size(); i++) {
            ih player = (ih) world.h.get(i);
            sendPlayerServerInfo(player, pkt);
        }
    }

    public dx getPacketInfo() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream dataStream = new DataOutputStream(bytes);
        try {
            /*
             * Packet layout on channel "Slender":
             * byte: packet type (0: game info sync)
             * int: gamemode
             * boolean: endGame
             * int: number of page locations (random spots first, then placed pages)
             * per location: int x, int y, int z, int direction
             */

            dataStream.writeByte(0);

            dataStream.writeInt(gamemode);
            dataStream.writeBoolean(endGame);
            dataStream.writeInt(pageRandLoc.size() + pageLocations.size());
            for (int i = 0; i < pageRandLoc.size(); i++) {
                int[] loc = (int[]) pageRandLoc.get(i);
                dataStream.writeInt(loc[0]);
                dataStream.writeInt(loc[1]);
                dataStream.writeInt(loc[2]);
                dataStream.writeInt(loc[3]);
            }
            for (int i = 0; i < pageLocations.size(); i++) {
                int[] loc = (int[]) pageLocations.get(i);
                dataStream.writeInt(loc[0]);
                dataStream.writeInt(loc[1]);
                dataStream.writeInt(loc[2]);
                dataStream.writeInt(loc[3]);
            }
            return new da("Slender", bytes.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void sendPlayerServerInfo(qg player, dx pkt) {
        if (pkt == null) {
            pkt = getPacketInfo();
        }

        // The cast requires the qg instance to implement FML's Player interface.
        PacketDispatcher.sendPacketToPlayer(pkt, (Player) player);
    }

    public int getHostilityCap(int pagesLeft) {
        // level counts pages taken: level 0 gives 125 and level 6 gives 800; level 7 or more, and
        // any negative level (pagesLeft above 8), fall to 1000.
        int level = 8 - pagesLeft;

        switch (level) {
            case 0:
                return 125;
            case 1:
                return 175;
            case 2:
                return 250;
            case 3:
                return 350;
            case 4:
                return 475;
            case 5:
                return 625;
            case 6:
                return 800;
            default:
                return 1000;
        }
    }

    /**
     * Ticks left before pages are created after postLoad; 0 or less means idle.
     */
    public int reqInfo = 0;

    /**
     * While true, worldTick clears pages and the slender every tick and does nothing else.
     */
    public boolean building = false;
    /**
     * Starts the capture sequence in worldTick; captured must be set along with it.
     */
    public boolean capture = false;
    public boolean endGame = false;
    public boolean resuming = false;
    public boolean canSpawnAnimals = true;
    public boolean canSpawnMobs = true;
    /**
     * Set by takePage; at capture step 80 this entry decides between ending the game and dealing
     * damage.
     */
    public qg lastTaker = null;

    public qg captured = null;
    /**
     * The one live slender, replaced by worldTick when stale or missing.
     */
    public EntitySlender slender = null;

    /**
     * Search attempts per pending int[] spot, counted by array identity.
     */
    public HashMap tries = new HashMap();
    public HashMap playerSeen = new HashMap();
    /**
     * Groups of candidate page locations, each a List of int[4]; postLoad copies them into
     * pageSpawnsUnused, and each draw removes a group from that copy.
     */
    public List pageSpawns = new ArrayList();
    public List pageSpawnsUnused = new ArrayList();
    /**
     * Pending int[4] spots with direction 0, still being searched; indices match pageChunks.
     */
    public List pageRandLoc = new ArrayList();
    /**
     * Placed int[4] locations (x, y, z, direction); a page's number is its index plus 8 -
     * pagesRemaining.
     */
    public List pageLocations = new ArrayList();
    /**
     * Recorded int[3] standing points for the slender, gathered in worldTick.
     */
    public List teleportLocations = new ArrayList();

    public int pagesRemaining = 0;
    /**
     * Capture step counter: it counts up to 80 during a capture and cycles from -600 to 0 while no
     * capture is running.
     */
    public int capturing = 0;
    /**
     * Scales capture damage in gamemode 0; it starts at 5, resetGame sets it to 0, and each hit
     * raises it by one up to 10.
     */
    public int slenderAggression = 5;
    /**
     * In mode 0 the capture, teleport and hostility logic depends on the time window; any other
     * mode runs them at all times, pins the clock near timeSet and calls x() on other ln entities.
     */
    public int gamemode = 0;
    public int resetTimeout = 0;

    /**
     * Time that a nonzero gamemode holds the clock near, allowing up to 2000 past it.
     */
    public long timeSet = 18000;

    /**
     * Raised per tick and by takePage, and always held at or below getHostilityCap.
     */
    public float slenderHostility = 0F;

    public Random rand = new Random();
    /**
     * One chunk map per pending spot, keyed by world.d results; it is filled on the first close
     * visit and searched on later ones.
     */
    private List pageChunks = new ArrayList();
}
