// Stand-in for Minecraft's Vec3 under its readable name (amw is the same vector under its obfuscated name).
package unnamed;

public class Vec3 extends amw
{
    public Vec3(double x, double y, double z)
    {
        super(x, y, z);
    }
}
