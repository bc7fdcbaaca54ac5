/*
 * Runs the Slender mob, with at most one tracked instance per side: a newer instance calls x() on
 * the previous one and replaces it as slender. Each tick, c() counts airborne ticks and
 * teleports after too many. Outside the time window it stops early in gamemode 0; otherwise it
 * decides whether any player sees it. On the server, at an interval that shrinks as pages run out,
 * it chooses prey and either paths toward it, teleports using a hostility-weighted strategy, or
 * catches it. Between decisions it walks the path when unseen and freezes when seen, and every
 * teleport broadcasts the new position and sets a cooldown.
 */
package slender.common.entity;

import cpw.mods.fml.common.Side;
import cpw.mods.fml.common.asm.SideOnly;
import cpw.mods.fml.common.network.PacketDispatcher;
import cpw.mods.fml.common.network.Player;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

import net.minecraft.client.Minecraft;

import slender.common.Slender;

import unnamed.agi;
import unnamed.agj;
import unnamed.amu;
import unnamed.amw;
import unnamed.bh;
import unnamed.cr;
import unnamed.jv;
import unnamed.ks;
import unnamed.lb;
import unnamed.ln;
import unnamed.qg;
import unnamed.xe;

public class EntitySlender extends ln {

    /**
     * Recomputed every tick in c(). While true, bk passes null to ay().a and c() calls freeze
     * instead of following the path.
     */
    public boolean canBeSeen;
    public boolean waitingForPath;

    // Who slender wants
    public qg prey;

    // Ticks spent off the ground; Slender teleports away when this grows too large
    public int airTime;
    /**
     * Grows once per decision tick only after pages reach zero, and goes to -20 after a catch.
     */
    public int catchTime;
    /**
     * Set by teleport from pagesRemaining and lowered once per c() tick past the time gate; while
     * positive it blocks every teleport made with nullPath true.
     */
    public int teleportCooldown;
    public long lastUpdate;
    /**
     * Built by findPathToEntity and read by followPath and teleportToNextPathPoint; any teleport
     * with nullPath true clears it.
     */
    public agj pathToEntity;

    public EntitySlender(xe world) {
        super(world);
        l = 10;
        al = true;
        a(0.4F, 2.40F);
        aF = "/slender/SlenderModel.png";
        canBeSeen = false;
        waitingForPath = false;
        prey = null;
        // c() later removes a server instance that is no longer slender, so an older entity that
        // survives replacement still disappears.
        if (world.J) {
            if (Slender.proxy.tickHandlerClient.slender != null)
                Slender.proxy.tickHandlerClient.slender.x();
            Slender.proxy.tickHandlerClient.slender = this;
        } else {
            if (Slender.proxy.tickHandlerServer.slender != null)
                Slender.proxy.tickHandlerServer.slender.x();
            Slender.proxy.tickHandlerServer.slender = this;
        }
        airTime = 0;
        catchTime = 0;
        this.pathToEntity = null;
        lastUpdate = world.F();
        teleportCooldown = 0;
    }

    public EntitySlender(xe world, double x, double y, double z) {
        this(world);
        b(x, y, z);
    }

    @Override
    public int aS() {
        return 100;
    }

    @Override
    protected void d(int i) {
        B();
    }

    @Override
    protected void a(float f) {
    }

    @Override
    protected void bk() {
        if (canBeSeen)
            ay().a((ln) null, 0.0F);
        ay().e();
        aw().c();
    }

    @Override
    public boolean L() {
        return !L;
    }

    @Override
    public boolean M() {
        return false;
    }

    @Override
    public void b_(qg player) {
    }

    // Silence

    @Override
    protected String aW() {
        return null;
    }

    @Override
    protected String aY() {
        return null;
    }

    @Override
    protected String aX() {
        return null;
    }

    @Override
    public void a(lb entity, int i, double x, double y) {
    }

    @Override
    public boolean bg() {
        return false;
    }

    @Override
    protected void bi() {
        super.bi();
    }

    /**
     * Any non-player source triggers a random teleport, which the cooldown can block. The method
     * always returns false.
     */
    @Override
    public boolean a(ks source, int i) {
        // Players cannot hurt Slender
        if (source.g() instanceof qg)
            return false;

        // Teleport away at the first sign of danger
        teleport();
        return false;
    }

    @Override
    public void c() {
        super.c();
        // Read from the server handler even on the client, and reused for the decision interval
        // and the page-based branches below.
        int pages = Slender.proxy.tickHandlerServer.pagesRemaining;
        if (!p.J) {
            lastUpdate = p.F();
            // Counts consecutive ticks with E, H and bG all false. On the 21st it tries to
            // teleport and resets, even if the cooldown stops the teleport.
            if (!(E || H || bG)) {
               airTime++;
                if (airTime > 20) {
                    teleport();
                    airTime = 0;
                }
            } else {
                airTime = 0;
            }
        }

        // Not midnight
        if (p.F() % 24000L <= 14000 || p.F() % 24000L >= 22000) {
            if (p.J && Slender.proxy.tickHandlerClient.gamemode == 0)
                return;
            if (!p.J && Slender.proxy.tickHandlerServer.gamemode == 0)
                return;
        }

        // Placed after the time gate, so in gamemode 0 outside the window the cooldown does not
        // count down.
        if (teleportCooldown > 0)
            teleportCooldown--;

        canBeSeen = false;
        // The first player that isSeen reports, or that is within a d() of 16 and passes the angle
        // test, marks it seen and ends the loop.
        for (int j = 0; j < p.h.size(); j++) {
            qg player = (qg) p.h.get(j);
            if (Slender.proxy.tickHandlerServer.isSeen(player)) {
                canBeSeen = true;
                break;
            }

            if (player.d(this) <= 16 && canSee(player, this)) {
                canBeSeen = true;
                break;
            }
        }

        if (!p.J) {
            if (Slender.proxy.tickHandlerServer.slender != this) {
                x();
                return;
            }

            // 160 / (9 - pages) is integer division before ceil: 8 pages gives every 160 ticks, 4
            // gives 32 and 0 gives 17. pagesRemaining must stay below 9 or the divisor reaches
            // zero.
            if (p.F() % ((int) Math.ceil(160 / (9 - pages))) == 0) {
                // Once no pages remain, the last page taker becomes prey and catchTime starts to
                // climb; before that, the player nearest the pages is chosen.
                if (pages <= 0) {
                    prey = Slender.proxy.tickHandlerServer.lastTaker;
                    catchTime++;
                }
                else {
                    prey = getClosestPlayerToPages();
                }

                if (prey != null) {
                    double dist = prey.d(this);
                    if (!canBeSeen)
                        findPathToEntity(prey);

                    // Before pages run out, catchTime stays put, so only a distance of 2.5 or less
                    // leads to the catch branch. Afterwards, a catchTime above a random 10–17 also
                    // does.
                    if (catchTime <= 10 + aa.nextInt(8) && !(dist <= 2.5)) {
                        if (pathToEntity == null) {
                            // With no path and hostility h, a probability of 1 - h splits evenly
                            // between an in-view and a radius teleport, using radius 60 - 54h (33
                            // at h = 0.5). Otherwise, with probability 1 - 0.3h, it lands that far
                            // in front of or behind the prey.
                            if (aa.nextFloat() > getHostility()) {
                                if (aa.nextFloat() > 0.5F)
                                    // Teleport somewhere in view of the player
                                    teleportInViewOfPlayer(prey);
                                else
                                    // Teleport somewhere random near the player
                                    teleportWithinPlayerRadius(prey, 60.0 - 54.0 * getHostility());
                            } else if (aa.nextFloat() > 0.3F * getHostility()) {
                                // Teleport in front of or behind the player
                                teleportToPlayer(prey, 60.0 - 54.0 * getHostility(), aa.nextInt(2) == 0, true);
                            }
                        } else if (!canBeSeen) {
                            // Leaves the path with probability 1 - sqrt(h), for example 50% at h =
                            // 0.25. A page teleport is only offered at 3 pages or fewer.
                            if (aa.nextFloat() > (float) Math.sqrt(getHostility())) {
                                if (aa.nextFloat() < 0.5F * getHostility())
                                    teleportInViewOfPlayer(prey);
                                else if (pages <= 3 && aa.nextFloat() < 0.5F * getHostility())
                                    // Teleport around page location
                                    teleportToClosestPage();
                                else
                                    teleportWithinPlayerRadius(prey, 60.0 - 54.0 * getHostility());
                            } else {
                                teleportToNextPathPoint();
                            }
                        }
                    } else {
                        // After closing to 2 blocks, catchTime is set to -20, so 31 to 38 more
                        // decision ticks must pass before the timer can trigger another catch.
                        // Packet 4 has an empty payload and is sent only to the prey.
                        if (dist > 2.0)
                            teleportToPlayer(prey, 2.0D, aa.nextInt(2) == 0, true);

                        catchTime = -20;// cooldown
                        PacketDispatcher.sendPacketToPlayer(new cr((short)Slender.getNetId(), (short)4, new byte[0]), (Player)prey);
                    }
                }
            }

            // The path is only walked while unseen; when seen, freeze cancels whatever w and y
            // followPath set earlier.
            if (!canBeSeen) {
                followPath();
                if (prey != null)
                    a(prey, 180F, 180F);
            } else {
                freeze();
            }
        }

        aw = ax = z;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public float c(float f) {
        if (Slender.proxy.tickHandlerClient.captured == Minecraft.x().g) {
            return 1.7F;
        }
        return super.c(f);
    }

    @Override
    protected void a(int i, int j, int k, int l) {
    }

    /**
     * Zeroes y and w, the two values followPath writes, together with bD and bE.
     */
    public void freeze() {
        y = 0.0D;
        w = 0.0D;
        bD = 0.0F;
        bE = 0.0F;
    }

    @Override
    public void x() {
        super.x();
    }

    public boolean canSee(ln seeer, ln seeing) {
        // Compared against the radian result of getAngle.
        double viewThreshold = 1.0995574287564276D;
        return canSee(seeer, seeing, viewThreshold);
    }

    public boolean canSee(ln seeer, ln seeing, double viewThreshold) {
        if (seeer == null || seeing == null)
            return false;

        return getAngle(seeer, seeing) < viewThreshold;
    }

    public static double getAngle(ln ent1, ln ent2) {
        // Targets the point at ent2.u + ent2.e(), not ent2.u.
        return getAngle(ent1, ent2.t, ent2.u + ent2.e(), ent2.v);
    }

    // Angle between the entity's look direction and the direction to the given point
    public static double getAngle(ln ent1, double x, double y, double z) {
        // Builds a unit look vector from z and A, normalises the offset to the point, and returns
        // the acos of their dot product, which lies between 0 and π. If the point matches the eye
        // position, len is 0 and the result is NaN, so canSee's comparison is false.
        float cosYaw = jv.b(-ent1.z * 0.01745329F - 3.141593F);
        float sinYaw = jv.a(-ent1.z * 0.01745329F - 3.141593F);
        float cosPitch = -jv.b(-ent1.A * 0.01745329F);
        float sinPitch = jv.a(-ent1.A * 0.01745329F);
        double lookx = sinYaw * cosPitch;
        double looky = sinPitch;
        double lookz = cosYaw * cosPitch;
        double dx = x - ent1.t;
        double dy = y - ent1.u - ent1.e();
        double dz = z - ent1.v;
        double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
        double dot = dx / len * lookx + dy / len * looky + dz / len * lookz;
        return Math.acos(dot);
    }

    /**
     * Returns without moving when there is no path or it is finished. With 8 pages it also waits
     * while prey is within 32, and with 7 pages within 16, so early pages give the prey room.
     */
    public void followPath() {
        if (pathToEntity == null || pathToEntity.b())
            return;

        int pagesRemaining = Slender.proxy.tickHandlerServer.pagesRemaining;
        if (prey != null) {
            if (prey.cf.d || prey.bt()) { // No prey if dead yo
                prey = null;
                return;
            }

            double dist = prey.d(this);
            if (pagesRemaining == 8) {
                if (dist < 32)
                    return;
            } else if (pagesRemaining == 7) {
                if (dist < 16)
                    return;
            }
        }

        // Skips path points whose squared distance is under (N * 1.2)^2. Each point is measured at
        // its own height, so only horizontal distance counts. Running out of points ends the
        // method.
        amw vec3d = this.pathToEntity.a(this);
        float reach = 1.2F;
        double radius = N * reach;
        if (vec3d != null) {
            for (double radiusSq = radius * radius; vec3d != null
                    && vec3d.d(t, vec3d.d, v) < radiusSq;) {
                this.pathToEntity.a();
                if (this.pathToEntity.b()) {
                    vec3d = null;
                    return;
                }
                vec3d = this.pathToEntity.a(this);
            }
        }

        bG = false;
        if (vec3d != null) {
            int yBlock = jv.c(D.b + 0.5D);
            double dx = vec3d.c - t;
            double dz = vec3d.e - v;
            double dy = vec3d.d - yBlock;
            // The second division by horizLength makes (w, y) a unit horizontal vector whatever f
            // returns. That vector is then scaled to 0.17 + base * sqrt(slenderHostility / 900),
            // so with base 0.35 and a hostility of 900 the speed is 0.52.
            if (!canBeSeen) {
                double dist = f(vec3d.c, vec3d.d - yBlock,
                        vec3d.e);
                w = dx / dist;
                y = dz / dist;
                double horizLength = jv.a((w * w) + (y * y));
                double baseSpeed = (Slender.proxy.tickHandlerServer.gamemode == 0 ? 0.25D
                        : 0.35D);
                double moveSpeed = 0.17D + baseSpeed
                        * Math.sqrt(Slender.proxy.tickHandlerServer.slenderHostility / 900D);
                w /= horizLength;
                y /= horizLength;
                w *= moveSpeed;
                y *= moveSpeed;
            }

            // bG is cleared every call and set only when the next point is above yBlock.
            if (dy > 0.0)
                bG = true;
        }

        return;
    }

    /**
     * Maps slenderHostility onto 0..1 for values 0..1000, so the 60 - 54h radius ranges from 60
     * down to 6.
     */
    public float getHostility() {
        return Slender.proxy.tickHandlerServer.slenderHostility / 1000.0F;
    }

    /**
     * For each eligible player, takes the minimum of the 3D distances to the fixed page locations
     * and the horizontal distances to the random ones. A player is kept only if that minimum is
     * below pageSpawnRange / 2 and below the best so far. The result is then dropped at random:
     * half the time with 8 pages, a quarter of the time with 7.
     */
    public qg getClosestPlayerToPages() {
        double bestDist = 5000D;
        qg closest = null;
        List pageLocs = Slender.proxy.tickHandlerServer.pageLocations;
        List randPageLocs = Slender.proxy.tickHandlerServer.pageRandLoc;

        for (int j = 0; j < p.h.size(); j++) {
            qg player = (qg) p.h.get(j);
            if (player.cf.d || player.bt())
                continue;

            // Skips the captured player while capturing is negative.
            if (Slender.proxy.tickHandlerServer.captured == player
                    && Slender.proxy.tickHandlerServer.capturing < 0)
                continue;

            double minDist = 5000D;
            for (int i = 0; i < pageLocs.size(); i++) {
                int[] loc = (int[]) pageLocs.get(i);

                double dx = loc[0] - player.t;
                double dy = loc[1] - player.u;
                double dz = loc[2] - player.v;
                double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
                if (distance < minDist)
                    minDist = distance;
            }

            for (int i = 0; i < randPageLocs.size(); i++) {
                int[] loc = (int[]) randPageLocs.get(i);

                double dx = loc[0] - player.t;
                double dz = loc[2] - player.v;
                double distance = Math.sqrt(dx * dx + dz * dz);
                if (distance < minDist)
                    minDist = distance;
            }

            if (minDist < bestDist && minDist < Slender.pageSpawnRange / 2) {
                bestDist = minDist;
                closest = player;
            }
        }

        int pagesRemaining = Slender.proxy.tickHandlerServer.pagesRemaining;
        if (pagesRemaining == 8) {
            if (aa.nextInt(2) == 0)
                closest = null;
        } else if (pagesRemaining == 7) {
            if (aa.nextInt(4) == 0)
                closest = null;
        }

        return closest;
    }

    public void teleport(double x, double y, double z) {
        teleport(x, y, z, true);
    }

    /**
     * Path steps pass false, which ignores the cooldown and keeps the path, but they still reset
     * the cooldown. t, u and v hold the target only while a(prey, …) runs and the packet is built,
     * and are restored before b(x, y, z) is called. The cooldown is ceil(50 * sqrt(pages)): 100
     * ticks at 4 pages, 0 at none.
     */
    public void teleport(double x, double y, double z, boolean nullPath) {
        if (nullPath && teleportCooldown > 0)
            return;

        double oriX = t;
        double oriY = u;
        double oriZ = v;
        t = x;
        u = y;
        v = z;

        if (prey != null)
            a(prey, 180F, 180F);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream dataStream = new DataOutputStream(bytes);

        try {
            dataStream.writeDouble(x);
            dataStream.writeDouble(y);
            dataStream.writeDouble(z);
            dataStream.writeFloat(this.z);
            dataStream.writeFloat(A);
            PacketDispatcher.sendPacketToAllInDimension(
                    PacketDispatcher.getTinyPacket(Slender.instance, (short) 0, bytes.toByteArray()),
                    p.v.h);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (nullPath)
            pathToEntity = null;

        t = oriX;
        u = oriY;
        v = oriZ;
        teleportCooldown = (int) Math.ceil(50 * Math.sqrt(Slender.proxy.tickHandlerServer.pagesRemaining));
        b(x, y, z);
    }

    /**
     * Picks a random teleportLocations entry, centred on the block and raised by 0.05; it does
     * nothing when the list is empty.
     */
    public void teleport() {
        List list = Slender.proxy.tickHandlerServer.teleportLocations;
        if (list.size() > 0) {
            int[] loc = (int[]) list.get(aa.nextInt(list.size()));
            teleport(loc[0] + 0.5D, loc[1] + 0.05D, loc[2] + 0.5D);
        }
    }

    public void teleportToNextPathPoint() {
        if (pathToEntity == null)
            return;

        // Returns without moving when the point at index e() is the same object as
        // pathToEntity.c().
        agi point = pathToEntity.a(pathToEntity.e());
        if (point == pathToEntity.c())
            return;

        teleport(point.a + 0.5, point.b + 0.05, point.c + 0.5, false);
    }

    /**
     * Makes list.size() random draws, possibly repeating entries, and uses the first whose distance
     * from the player is under the radius. If none qualifies, it falls back to a checked spot behind
     * the player at that distance.
     */
    public void teleportWithinPlayerRadius(qg player, double radius) {
        List list = Slender.proxy.tickHandlerServer.teleportLocations;
        if (list.size() > 0) {
            int[] loc;
            for (int j = 0; j < list.size(); j++) {
                loc = (int[]) list.get(aa.nextInt(list.size()));
                double dist = player.f(loc[0] + 0.5D, loc[1] + 0.05D, loc[2] + 0.5D);
                if (dist < radius) {
                    teleport(loc[0] + 0.5D, loc[1] + 0.05D, loc[2] + 0.5D);
                    return;
                }
            }
        }

        teleportToPlayer(player, radius, true, true);
    }

    public void teleportToClosestPage() {
        List list = Slender.proxy.tickHandlerServer.pageLocations;
        if (list.size() > 0) {
            double dist = 5000D;
            int index = -1;
            for (int j = 0; j < list.size(); j++) {
                int[] loc = (int[]) list.get(j);
                double distance = f(loc[0] + 0.5D, loc[1] + 0.05D, loc[2] + 0.5D);
                if (distance < dist) {
                    dist = distance;
                    index = j;
                }
            }

            if (index != -1) {
                int[] loc = (int[]) list.get(index);

                // The clearance check starts at the first uncovered height, but the teleport uses
                // loc[1].
                int yCoord = getFirstUncoveredBlock(loc[0], loc[2]);
                // Fall back to a spot near the prey when the column above the page isn't clear
                if (!p.c(loc[0], yCoord, loc[2])
                        || !p.c(loc[0], yCoord + 1, loc[2])
                        || !p.c(loc[0], yCoord + 2, loc[2])) {
                    if (prey != null)
                        teleportWithinPlayerRadius(prey, 60.0 - 54.0 * getHostility());

                    return;
                }

                teleport(loc[0] + 0.5D, loc[1] + 0.05D, loc[2] + 0.5D);
            }
        }
    }

    /**
     * Entries are tried in list order, tracing from the player's eye to the location raised by
     * this entity's e(). The first one with no hit is used; if every trace hits, the entity stays
     * where it is.
     */
    public void teleportInViewOfPlayer(qg player) {
        if (player == null) {
            teleport();
            return;
        }

        for (int j = 0; j < Slender.proxy.tickHandlerServer.teleportLocations.size(); j++) {
            int[] loc = (int[]) Slender.proxy.tickHandlerServer.teleportLocations.get(j);

            double px = player.t;
            double py = player.u + player.e();
            double pz = player.v;

            double x = loc[0] + 0.5D;
            double y = loc[1] + 0.05D + e();
            double z = loc[2] + 0.5D;

            amw start = player.p.R().a(px, py, pz);
            amw end = player.p.R().a(x, y, z);

            amu trace = Slender.rayTrace(start, end, true, false, p);

            // Nothing blocks the line of sight to this location
            if (trace == null) {
                teleport(loc[0] + 0.5D, loc[1] + 0.05D, loc[2] + 0.5D);
                return;
            }
        }
    }

    // Put Slender in front or at the back of a player
    public void teleportToPlayer(qg player, double dist, boolean behind) {
        teleportToPlayer(player, dist, behind, false);
    }

    // Put Slender in front or at the back of a player
    public void teleportToPlayer(qg player, double dist, boolean behind, boolean checkClear) {
        // Dividing by mag leaves a horizontal unit vector from player.z, so the A factor only
        // scales the vector and cancels out. Multiplying by dist then places the target dist
        // blocks along it.
        double offsetX = -jv.a(player.z / 180F * (float) Math.PI)
                * jv.b(player.A / 180F * (float) Math.PI);
        double offsetZ = jv.b(player.z / 180F * (float) Math.PI)
                * jv.b(player.A / 180F * (float) Math.PI);
        double mag = Math.sqrt(offsetX * offsetX + offsetZ * offsetZ);
        offsetX /= mag;
        offsetZ /= mag;
        offsetX *= dist;
        offsetZ *= dist;

        double targetX = player.t;
        double targetY = player.u - player.M;
        double targetZ = player.v;

        if (behind) {
            targetX -= offsetX;
            targetZ -= offsetZ;
        } else {
            targetX += offsetX;
            targetZ += offsetZ;
        }

        // The three-cell check starts at the first uncovered height in the target column. On
        // failure it falls back to a random teleport; on success the height becomes that y plus
        // 0.51.
        if (checkClear) {
            int xCoord = (int) Math.floor(targetX);
            int zCoord = (int) Math.floor(targetZ);

            int yCoord = getFirstUncoveredBlock(xCoord, zCoord);
            if (!p.c(xCoord, yCoord, zCoord)
                    || !p.c(xCoord, yCoord + 1, zCoord)
                    || !p.c(xCoord, yCoord + 2, zCoord)) {
                teleport();
                return;
            }

            targetY = yCoord + 0.51D;
        }

        teleport(targetX, targetY, targetZ);
    }

    /**
     * Scans upward from y = 1 until p.c is true, with no upper bound on the loop.
     */
    public int getFirstUncoveredBlock(int x, int z) {
        int y = 1;
        for (; !p.c(x, y, z); y++)
            ;
        return y;
    }

    @Override
    public float e() {
        return 2.7F;
    }

    @Override
    public boolean c(bh nbttagcompound) {
        return false;
    }

    /**
     * The search range is ent.d(this) plus 20. A path whose c() point ends more than 8 blocks from
     * (ent.t, ent.u - ent.M, ent.v) is discarded, so the next decision tick takes the no-path
     * teleport branch.
     */
    public void findPathToEntity(ln ent) {
        this.pathToEntity = this.p.a(this, ent, ent.d(this) + 20, true, true, false, true);

        // Drop paths that end too far from the target
        if (this.pathToEntity != null) {
            agi point = this.pathToEntity.c();
            double dx = ent.t - point.a;
            double dy = ent.u - ent.M - point.b;
            double dz = ent.v - point.c;
            double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (dist > 8.0D)
                this.pathToEntity = null;
        }
    }
}
