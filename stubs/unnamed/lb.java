// Stand-in for Minecraft's obfuscated Entity (lb): position, rotation, size, motion, data watcher, damage and the per-tick update.
package unnamed;

import java.util.Random;

public abstract class lb extends Entity
{
    private static int nextId = 1;

    public int k = nextId++;
    public xe p;
    public double t, u, v;
    public double q, r, s;
    public double T, U, V;
    public float z, A, B;
    /** Motion x, y, z. */
    public double w, x, y;
    public float M;
    public float N = 0.6F;
    public float O = 1.8F;
    public boolean L;
    public boolean E, H;
    public int l;
    public boolean al;
    public int ap;
    public amr D;
    public DataWatcher ag = new DataWatcher();
    public Random aa = new Random();

    public lb(xe world)
    {
        p = world;
        worldObj = (World) world;
        ap = world.v.h;
        b(0D, 0D, 0D);
        a();
    }

    protected abstract void a();

    protected abstract void a(bh tag);

    protected abstract void b(bh tag);

    /** Sets the hit-box width and height. */
    public void a(float width, float height)
    {
        N = width;
        O = height;
        b(t, u, v);
    }

    /** Sets the position under both names, and the box. */
    public void b(double x, double y, double z)
    {
        t = posX = x;
        u = posY = y;
        v = posZ = z;
        D = new amr(x - N / 2F, y - M, z - N / 2F, x + N / 2F, y - M + O, z + N / 2F);
        boundingBox = D;
    }

    /** Sets the rotation under both names. */
    public void setRotation(float yaw, float pitch)
    {
        z = rotationYaw = yaw;
        A = rotationPitch = pitch;
    }

    public void x()
    {
        L = true;
    }

    public float d(lb entity)
    {
        return (float) f(entity.t, entity.u, entity.v);
    }

    public double f(double x, double y, double z)
    {
        double dx = t - x, dy = u - y, dz = v - z;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public float e()
    {
        return O * 0.85F;
    }

    public float getEyeHeight()
    {
        return e();
    }

    public float getDistanceToEntity(Entity entity)
    {
        return d((lb) entity);
    }

    /** Marks the entity as hit; the stand-in keeps no knock-back state for it. */
    public void B()
    {
    }

    /** Damage: a plain entity has no health and ignores it. */
    public boolean a(ks source, int amount)
    {
        return false;
    }

    public boolean L()
    {
        return false;
    }

    public boolean M()
    {
        return false;
    }

    /** Writes the entity to the compound; false means it is not saved. */
    public boolean c(bh tag)
    {
        b(tag);
        return true;
    }

    /** A player right-clicks the entity. */
    public boolean c(qg player)
    {
        return false;
    }

    /** Per-tick update: remembers the last position. */
    public void j_()
    {
        q = T = t;
        r = U = u;
        s = V = v;
    }

    /** Moves by the given amounts, stopping at solid blocks; sets E (on ground) and H (collided). */
    public void move(double dx, double dy, double dz)
    {
        double nx = t, ny = u, nz = v;
        H = false;
        if (dx != 0 && !p.collides(this, nx + dx, ny, nz))
            nx += dx;
        else if (dx != 0)
            H = true;
        if (dz != 0 && !p.collides(this, nx, ny, nz + dz))
            nz += dz;
        else if (dz != 0)
            H = true;
        E = false;
        if (dy != 0 && !p.collides(this, nx, ny + dy, nz))
            ny += dy;
        else if (dy < 0)
        {
            ny = Math.floor(ny + dy) + 1D;
            while (p.collides(this, nx, ny, nz))
                ny += 1D;
            E = true;
        }
        b(nx, ny, nz);
    }
}
