/*
 * Models a page attached to a block face, storing its page number and a facing index from 0 to 3
 * in ag slots 16 and 17. The constructor turns the placing side into that index and nudges the
 * position toward the matching block edge. Every tenth tick, while p.J is false, it checks that
 * its own block is still open and that the block behind it is solid on the facing side, and
 * otherwise calls a(ks.j, 1) on itself. Interacting with it or damaging it passes it to the server
 * tick handler's takePage.
 */
package slender.common.entity;

import net.minecraftforge.common.ForgeDirection;

import slender.common.Slender;

import unnamed.afg;
import unnamed.bh;
import unnamed.ks;
import unnamed.lb;
import unnamed.qg;
import unnamed.qi;
import unnamed.qq;
import unnamed.xe;

public class EntityPage extends lb {

    public float randAngle;

    public EntityPage(xe world) {
        super(world);
        l = 5;
        al = true;
        // A magnitude below 20 with a sign picked by a second draw, so the value always lies
        // between -20 and 20.
        randAngle = aa.nextFloat() * 20 * (aa.nextFloat() > 0.5F ? 1 : -1);
        a(0.5F, 0.5F);
    }

    /**
     * Sides 4, 3 and 5 map to indices 1, 2 and 3, and every other side maps to 0. For example, dir
     * 4 becomes index 1, giving x + 0.95, y + 0.5, z + 0.5. Any unrecognised side lands at z +
     * 0.95 like index 0.
     */
    public EntityPage(xe world, double x, double y, double z, int page, int dir) {
        this(world);

        // Map the block side to a direction index; any other side becomes 0
        int side = 0;
        if (dir == 4)
            side = 1;
        if (dir == 3)
            side = 2;
        if (dir == 5)
            side = 3;
        dir = side;

        setPageNumber(page);
        setDirection(dir);
        y += 0.5;
        if (dir == 0) {
            z += 0.95;
            x += 0.5;
        } else if (dir == 2) {
            z += 0.05;
            x += 0.5;
        } else if (dir == 1) {
            x += 0.95;
            z += 0.5;
        } else if (dir == 3) {
            x += 0.05;
            z += 0.5;
        }
        b(x, y, z);
    }

    @Override
    public boolean M() {
        return false;
    }

    @Override
    public boolean L() {
        return !L;
    }

    @Override
    protected void a() {
        ag.a(16, Integer.valueOf(0));// Page number
        ag.a(17, Integer.valueOf(0));// Direction
    }

    public int getPageNumber() {
        return ag.c(16);
    }

    public void setPageNumber(int i) {
        ag.b(16, i);
    }

    public int getDirection() {
        return ag.c(17);
    }

    public void setDirection(int i) {
        ag.b(17, i);
        // B and z both become i * 90 + 180, so index 1 gives 270 and index 3 gives 450.
        B = z = i * 90 + 180;
    }

    @Override
    public void j_() {
        if (!p.J && p.F() % 10 == 0) {
            int direction = getDirection();

            // Reverses the constructor's mapping (0→2, 1→4, 2→3, 3→5), so the side value passed to
            // isBlockSolidOnSide matches the side the page was placed from.
            int side = 2;
            if (direction == 1)
                side = 4;
            if (direction == 2)
                side = 3;
            if (direction == 3)
                side = 5;

            int blockX = (int) Math.floor(this.t);
            int blockY = (int) Math.floor(this.u);
            int blockZ = (int) Math.floor(this.v);
            if (p.s(blockX, blockY, blockZ) || p.f(blockX, blockY, blockZ) != afg.a) {
                a(ks.j, 1);
                return;
            }

            // Steps one block toward the supporting block; index 0 sits at z + 0.95, so its
            // support is checked at blockZ + 1.
            if (side == 2)
                blockZ++;
            else if (side == 3)
                blockZ--;
            else if (side == 4)
                blockX++;
            else if (side == 5)
                blockX--;

            if (!p.isBlockSolidOnSide(blockX, blockY, blockZ, ForgeDirection.getOrientation(side), false)) {
                a(ks.j, 1);
                return;
            }
        }
    }

    @Override
    public void x() {
        super.x();
    }

    @Override
    public boolean c(qg player) {
        if (!p.J)
           Slender.proxy.tickHandlerServer.takePage(this, player);
        return true;
    }

    @Override
    public boolean a(ks source, int damage) {
        // Players are routed to c so a hit counts as picking the page up. qi and qq sources never
        // remove it, and any other source removes it only with positive damage, with no taker.
        if (L || p.J)
            return false;

        if (source.g() instanceof qg)
           return c((qg)source.g());

        if (source.g() instanceof qi || source.g() instanceof qq)
            return false;

        if (damage > 0) {
            Slender.proxy.tickHandlerServer.takePage(this, null);
            return true;
        }

        return false;
    }

    @Override
    public boolean c(bh nbttagcompound) {
        return false;
    }

    @Override
    protected void a(bh b) {
        setDirection(b.c("dir"));
        setPageNumber(b.c("page"));
    }

    @Override
    protected void b(bh b) {
        // Both values are written as bytes, so a page number outside -128..127 would not come back
        // unchanged on load; reading back through setDirection also restores the rotation.
        b.a("dir", (byte) getDirection());
        b.a("page", (byte) getPageNumber());
    }
}
