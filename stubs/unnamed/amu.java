// Stand-in for Minecraft's MovingObjectPosition (amu): the block hit (b, c, d), its side e and the hit point f.
package unnamed;

public class amu extends MovingObjectPosition
{
    public int b, c, d, e;
    public amw f;

    public amu(int x, int y, int z, int side, amw hit)
    {
        b = x;
        c = y;
        d = z;
        e = side;
        f = hit;
    }
}
