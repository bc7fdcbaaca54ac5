// Stand-in for Minecraft's ChunkCoordinates (k): block x a, y b, z c.
package unnamed;

public class k
{
    public int a, b, c;

    public k(int x, int y, int z)
    {
        a = x;
        b = y;
        c = z;
    }
}
