// Stand-in for Minecraft's ChunkPosition (xw): block x a, y b, z c.
package unnamed;

public class xw
{
    public int a, b, c;

    public xw(int x, int y, int z)
    {
        a = x;
        b = y;
        c = z;
    }
}
