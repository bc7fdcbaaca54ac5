// Stand-in for Minecraft's obfuscated AxisAlignedBB (amr): a box from (a, b, c) to (d, e, f).
package unnamed;

public class amr extends AxisAlignedBB
{
    private static final Pool POOL = new Pool();

    public final double a, b, c, d, e, f;

    public amr(double minX, double minY, double minZ, double maxX, double maxY, double maxZ)
    {
        super(minY, maxY);
        a = minX;
        b = minY;
        c = minZ;
        d = maxX;
        e = maxY;
        f = maxZ;
    }

    public static Pool a()
    {
        return POOL;
    }

    /** The box grown by the given amounts on each side. */
    public amr b(double x, double y, double z)
    {
        return new amr(a - x, b - y, c - z, d + x, e + y, f + z);
    }

    public boolean intersects(amr o)
    {
        return o.d > a && o.a < d && o.e > b && o.b < e && o.f > c && o.c < f;
    }

    public static class Pool
    {
        public amr a(double minX, double minY, double minZ, double maxX, double maxY, double maxZ)
        {
            return new amr(minX, minY, minZ, maxX, maxY, maxZ);
        }
    }
}
