// Stand-in for Minecraft's AxisAlignedBB under its readable name (the entity's bounding box; amr is the same box under its obfuscated names).
package unnamed;

public class AxisAlignedBB
{
    public final double minY;
    public final double maxY;

    public AxisAlignedBB(double minY, double maxY)
    {
        this.minY = minY;
        this.maxY = maxY;
    }
}
