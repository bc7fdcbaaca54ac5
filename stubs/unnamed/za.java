// Stand-in for Minecraft's Chunk (za): chunk x g and z h; h() is the base height of the topmost part that holds blocks.
package unnamed;

public class za
{
    public final xe world;
    public final int g, h;

    public za(xe world, int chunkX, int chunkZ)
    {
        this.world = world;
        g = chunkX;
        h = chunkZ;
    }

    public int h()
    {
        return world.chunkTop(g, h) >> 4 << 4;
    }
}
