// Stand-in for Minecraft's Vec3 (amw): x c, y d, z e.
package unnamed;

public class amw
{
    public double c, d, e;

    public amw(double x, double y, double z)
    {
        c = x;
        d = y;
        e = z;
    }

    /** Squared distance to the point. */
    public double d(double x, double y, double z)
    {
        double dx = c - x, dy = d - y, dz = e - z;
        return dx * dx + dy * dy + dz * dz;
    }
}
