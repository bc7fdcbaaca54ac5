// Stand-in for Minecraft's Vec3Pool: makes vectors, as a(..) (obfuscated) and getVector(..).
package unnamed;

public class Vec3Pool
{
    public Vec3 a(double x, double y, double z)
    {
        return new Vec3(x, y, z);
    }

    public Vec3 getVector(double x, double y, double z)
    {
        return a(x, y, z);
    }
}
