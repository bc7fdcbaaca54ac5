// Stand-in for Minecraft's PathPoint (agi): block x a, y b, z c.
package unnamed;

public class agi
{
    public final int a, b, c;

    public agi(int x, int y, int z)
    {
        a = x;
        b = y;
        c = z;
    }
}
